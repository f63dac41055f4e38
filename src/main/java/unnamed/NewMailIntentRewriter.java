/*
 * Builds the new-mail compose intent from conversation compose data. It sets the NEW_MAIL action
 * and the app package, and replaces all flags with NEW_TASK. It adds the account name, the
 * conversation and the uuid, plus every recipient as an AddressModel parcelable list and a short
 * tip of up to three recipient names.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.performance.DDStringBuilder;

import java.util.ArrayList;
import java.util.Map;

final class NewMailIntentRewriter
        implements IntentRewriter {
    final ComposeDataLoader.ComposeData composeData;
    final ImComposeCallback owner;

    NewMailIntentRewriter(ImComposeCallback owner, ComposeDataLoader.ComposeData composeData) {
        this.owner = owner;
        this.composeData = composeData;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("from_within_app", true);
        intent.setAction("com.alibaba.alimei.intent.action.NEW_MAIL");
        intent.setPackage(AppContext.getInstance().getContext().getPackageName());
        // setFlags replaces rather than adds, so any flags set before this rewrite are dropped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_name", MailSessionHelper.getAccountName());
        // The conversation is read from the ConversationComposeCallback reached through
        // owner.owner.
        intent.putExtra("conversation", owner.owner.conversation);
        intent.putExtra("mail_send_im_uuid", composeData.uuid);
        ArrayList<AddressModel> addressList = new ArrayList<AddressModel>();
        DDStringBuilder ddUserTip = new DDStringBuilder();
        int index = 0;
        // at most three non-empty recipient names go into the tip
        for (Map.Entry<String, String> entry : composeData.addresses.entrySet()) {
            // Every entry becomes an address, with the key as the first and the value as the
            // second constructor argument, including entries whose value is empty.
            addressList.add(new AddressModel(entry.getKey(), entry.getValue()));
            // Empty values do not count toward the three names. For example, values "", A, B, C, D
            // give the tip "A,B,C", and all five still become addresses.
            if (index < 3 && !TextUtils.isEmpty(entry.getValue())) {
                // A comma goes before each name but the first. Example: names A, B, C, D give
                // "A,B,C".
                if (index > 0)
                    ddUserTip.append(",");
                // index counts names appended, not entries visited.
                index++;
                ddUserTip.append(entry.getValue());
            }
        }
        intent.putExtra("mail_to_tip", ddUserTip.toString());
        intent.putParcelableArrayListExtra("mail_address_list", addressList);
        return intent;
    }
}
