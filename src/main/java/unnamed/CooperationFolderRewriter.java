/*
 * Copies a cooperation folder's name, cid, organization id, share role and share link into extras
 * of the intent the navigator is building. All five values are captured at construction and
 * written on every rewrite, nulls included. The same intent object is returned.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class CooperationFolderRewriter implements IntentRewriter {
    final String folderName;
    final String folderCid;
    final long orgId;
    final int shareRole;
    final String shareUrl;

    CooperationFolderRewriter(String folderName, String folderCid, long orgId, int shareRole, String shareUrl) {
        this.folderName = folderName;
        this.folderCid = folderCid;
        this.orgId = orgId;
        this.shareRole = shareRole;
        this.shareUrl = shareUrl;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("cooperation_folder_name", this.folderName);
        intent.putExtra("cooperation_folder_cid", this.folderCid);
        // orgId is a long and shareRole an int, so a receiver must read them with getLongExtra and
        // getIntExtra respectively.
        intent.putExtra("space_org_id", this.orgId);
        intent.putExtra("space_share_role", this.shareRole);
        intent.putExtra("space_link_share_url", this.shareUrl);
        return intent;
    }
}
