/*
 * Fills a space preview intent from its owning PreviewNavTask: the dentry model, the space preview
 * menu mode, the admin flag, the transfer source, the space type and the organization id. These
 * are read from the owner when the navigator rewrites, not when this rewriter is built.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class PreviewNavRewriter implements IntentRewriter {
    final PreviewNavTask owner;

    PreviewNavRewriter(PreviewNavTask owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("dentry_model", this.owner.model);
        intent.putExtra("preview_menu_mode", PreviewMenuMode.MODE_SPACE);
        intent.putExtra("is_space_admin", this.owner.isSpaceAdmin);
        intent.putExtra("space_transfer_src", this.owner.transferSrc);
        intent.putExtra("space_type", this.owner.spaceType);
        intent.putExtra("org_id", this.owner.orgId);
        return intent;
    }
}
