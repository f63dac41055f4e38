/*
 * Looks up a space file's entry by space and file id, then hands it on. On success the entry gets
 * its plain and encrypted local paths from DentryDownloader.localPathOf before
 * DentryDownloadCallback receives it, so later steps use the same paths the downloader writes. A
 * lookup failure goes to that callback's onException.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;

/**
 * Gets a space file onto the device: asks the server for the file's entry, gives it its local
 * paths, then the listener gets the local path (downloading it first when it is not there).
 */
public final class DentryInfoRequest {
    final ConfigHolder configHolder;
    final DataCallback listener;
    final String spaceId;
    final String fileId;

    public DentryInfoRequest(Context context, String spaceId, String fileId, DataCallback<String> listener) {
        // Built from the application context; ConfigHolder supplies the context used for the local
        // paths.
        this.configHolder = ConfigHolder.getInstance(context.getApplicationContext());
        this.spaceId = spaceId;
        this.fileId = fileId;
        this.listener = listener;
    }

    public void execute() {
        final DentryDownloadCallback callback = new DentryDownloadCallback(this);
        ServiceLocator.getService(CSpaceIService.class).getDentry(spaceId, fileId, new ServiceCallback<DentryModel>() {
            @Override
            public void onSuccess(DentryModel dentry) {
                dentry.localUrl = DentryDownloader.localPathOf(configHolder.appContext, dentry, false);
                dentry.cryptLocalUrl = DentryDownloader.localPathOf(configHolder.appContext, dentry, true);
                callback.onDataReceived(dentry);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }
        });
    }
}
