/*
 * Adds the listType and showDingTalkId values given at construction to the intent as the list-type
 * and show-id extras, and returns the same intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class MailListIntentRewriter implements IntentRewriter {
    final int listType;
    final boolean showDingTalkId;

    MailListIntentRewriter(int listType, boolean showDingTalkId) {
        this.listType = listType;
        this.showDingTalkId = showDingTalkId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // Both values are fixed when the rewriter is built, so one instance always writes the same
        // extras.
        intent.putExtra("mail_list_type", listType);
        intent.putExtra("mail_list_showdingtalkid", showDingTalkId);
        return intent;
    }
}
