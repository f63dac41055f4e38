/*
 * Holds a space file's model, admin flag, transfer source, space type and org, then navigates to
 * the preview page; PreviewNavRewriter reads these fields when it fills the intent.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the preview page of a space file with the space's menu.
 */
public final class PreviewNavTask {
    /**
     * Shared with PicPreviewOpenTask, so both kinds of preview open the same page.
     */
    static final String PREVIEW = "https://qr.dingtalk.com/space/preview.html";
    final DentryModel model;
    final boolean isSpaceAdmin;
    final String transferSrc;
    final int spaceType;
    final long orgId;

    public PreviewNavTask(DentryModel model, boolean isSpaceAdmin, String transferSrc, int spaceType, long orgId) {
        this.model = model;
        this.isSpaceAdmin = isSpaceAdmin;
        this.transferSrc = transferSrc;
        this.spaceType = spaceType;
        this.orgId = orgId;
    }

    /**
     * The Navigator is fetched from the Doraemon artifact registry on each call.
     */
    public void start(Context context) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(PREVIEW, ActivityRunner.getNavOptions(),
                new PreviewNavRewriter(this));
    }
}
