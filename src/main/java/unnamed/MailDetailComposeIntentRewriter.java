/*
 * The navigator calls this just before the compose page starts; it turns the loaded chat-member
 * addresses into AddressModel objects and attaches them, the mail being replied to and the chat
 * uuid as intent extras.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gives the compose page the mail to reply to, and the chat members it goes to with the chat's id
 * for the mail.
 */
final class MailDetailComposeIntentRewriter implements IntentRewriter {
    final MailDetailComposeCallback owner;
    final MailDetailModel detail;

    MailDetailComposeIntentRewriter(MailDetailComposeCallback owner, MailDetailModel detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        ArrayList<AddressModel> addresses = new ArrayList<>();
        // Each map entry becomes one AddressModel built from the key and the value, in that order;
        // with an empty map the extra is still put, as an empty list.
        for (Map.Entry<String, String> entry : owner.composeData.addresses.entrySet()) {
            addresses.add(new AddressModel(entry.getKey(), entry.getValue()));
        }
        return intent.putExtra("mail_reply_detail", detail)
                .putExtra("mail_send_im_uuid", owner.composeData.uuid)
                .putParcelableArrayListExtra("mail_address_list", addresses);
    }
}
