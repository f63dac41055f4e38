/*
 * Holds everything needed to open a space file, then asks the registered CSpaceIService whether
 * the user subscribes to that file. The answer goes through a CallbackHandler to
 * SpaceAccessCallback, which receives this task and the file id. The values fixed at construction
 * are therefore the ones the answer is handled with.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the space of a file once the server said whether the user subscribes to it.
 */
public final class SpaceAccessTask {
    final Context context;
    final long orgId;
    final int entryType;
    final String dentryPath;
    final String dentryName;
    final String title;
    final Bundle extras;
    final DataCallback callback;
    final boolean allowChat;
    final boolean allowShare;
    final Object extraData;
    final int flags;

    public SpaceAccessTask(Context context, long orgId, int entryType, String dentryPath, String dentryName, String title,
                    Bundle extras, DataCallback callback, boolean allowChat, boolean allowShare, Object extraData,
                    int flags) {
        this.context = context;
        this.orgId = orgId;
        this.entryType = entryType;
        this.dentryPath = dentryPath;
        this.dentryName = dentryName;
        this.title = title;
        this.extras = extras;
        this.callback = callback;
        this.allowChat = allowChat;
        this.allowShare = allowShare;
        this.extraData = extraData;
        this.flags = flags;
    }

    /**
     * Nothing guards against repeat calls; each call sends its own subscription check.
     */
    public void start(String fileId) {
        ServiceLocator.getService(CSpaceIService.class).checkSubscribe(fileId,
                new CallbackHandler<Boolean>(new SpaceAccessCallback(this, fileId)) {
                });
    }
}
