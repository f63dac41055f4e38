/*
 * Copies the fields of a SpaceCreateTask onto the create page's intent under fixed keys, which the
 * page must read back by the same names.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Puts what the new space is made of on the create page's intent.
 */
final class SpaceCreateIntentRewriter implements IntentRewriter {
    final SpaceCreateTask task;

    SpaceCreateIntentRewriter(SpaceCreateTask task) {
        this.task = task;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        // putExtra returns the same intent, so the chain edits the given intent and returns it.
        return intent.putExtra("space_name", task.name).putExtra("space_description", task.description)
                .putExtra("space_id", task.spaceId).putExtra("org_id", task.orgId)
                .putExtra("space_link_share_url", task.shareUrl).putExtra("space_members", task.members)
                .putExtra("space_flag1", task.flag1).putExtra("space_flag2", task.flag2)
                .putExtra("space_share_role", task.role).putExtra("space_flag3", task.flag3)
                .putExtra("space_flag4", task.flag4);
    }
}
