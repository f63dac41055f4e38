/*
 * Puts the owner's mail id into the meeting detail intent as "mail_id" and adds
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class MeetingDetailIntentRewriter
        implements IntentRewriter {
    final MeetingDetailOpenCallback owner;

    MeetingDetailIntentRewriter(MeetingDetailOpenCallback owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("mail_id", owner.mailId);
        // With CLEAR_TOP, if the target already runs in the task, the activities above it are
        // finished and it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
