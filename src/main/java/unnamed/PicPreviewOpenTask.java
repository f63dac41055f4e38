/*
 * Holds a chat file's org, message, conversation and caller options, then navigates to the shared
 * preview page, where PreviewRewriter reads these fields together with the file model.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the preview page of a file sent in a chat, with the chat's menu and the caller's options.
 */
public final class PicPreviewOpenTask {
    final long orgId;
    final long messageId;
    final String conversationId;
    final Bundle extras;

    public PicPreviewOpenTask(long orgId, long messageId, String conversationId, Bundle extras) {
        this.orgId = orgId;
        this.messageId = messageId;
        this.conversationId = conversationId;
        this.extras = extras;
    }

    /**
     * This uses the same preview address and nav options as PreviewNavTask; only the rewriter
     * passed differs.
     */
    public void open(Context context, DentryModel model) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(PreviewNavTask.PREVIEW,
                ActivityRunner.getNavOptions(), new PreviewRewriter(this, model));
    }
}
