/*
 * Copies the owner's account name, cid, subject, folder and item count into the intent for the
 * mail session page and returns the same intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SessionIntentRewriter
        implements IntentRewriter {
    final SessionNavigateCallback owner;

    SessionIntentRewriter(SessionNavigateCallback owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("account_name", owner.accountName);
        intent.putExtra("mail_cid", owner.cid);
        intent.putExtra("mail_subject", owner.subject);
        // For this putExtra call to compile, FolderModel must be Parcelable or Serializable, so
        // the folder travels as a whole object.
        intent.putExtra("mail_folder", owner.folder);
        intent.putExtra("mail_session_item_count", owner.itemCount);
        return intent;
    }
}
