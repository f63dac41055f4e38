/*
 * When the rename page is opened, adds the task's model to its intent under "dentry_model" and
 * returns that same intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Puts the space file being renamed on the rename page's intent.
 */
final class DentryModelRewriter implements IntentRewriter {
    final DentryRenameTask task;

    DentryModelRewriter(DentryRenameTask task) {
        this.task = task;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        return intent.putExtra("dentry_model", task.model);
    }
}
