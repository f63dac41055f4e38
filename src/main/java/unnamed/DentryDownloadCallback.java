/*
 * Handles the dentry info fetched for a DentryInfoRequest. If the file is already on disk, its
 * local path goes straight to the request's listener; otherwise the listener is registered with
 * the shared DentryDownloader and the dentry is queued. Dentries are grouped by download key, so
 * only the first one for a key is enqueued and later ones just join its set. Errors become
 * localized messages chosen by code, go to the listener and are logged.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.HashSet;
import java.util.Set;

final class DentryDownloadCallback implements DataCallback<DentryModel> {
    DentryDownloadCallback(DentryInfoRequest request) {
        this.outer = request;
    }

    @Override
    public final void onDataReceived(DentryModel model) {
        DentryDownloader downloader = this.outer.configHolder.downloader;
        DataCallback listener = this.outer.listener;
        String key = DentryKeyUtils.getDownloadKey(model);
        String localUrl;
        // Encrypted dentries are checked at their crypt local URL, others at the plain one.
        if(model.isCrypt()) {
            localUrl = model.getCryptLocalUrl();
        } else {
            localUrl = model.getLocalUrl();
        }

        if(LocalFileUtils.exists(localUrl)) {
            listener.onDataReceived(localUrl);
        } else {
            // Holding the pendingDentries lock makes the check-then-put on a key atomic, so two
            // arrivals for one key cannot both enqueue it.
            synchronized(downloader.pendingDentries) {
                downloader.callbacks.put(model, listener);
                Set<DentryModel> dentries;
                if(downloader.pendingDentries.containsKey(key)) {
                    dentries = downloader.pendingDentries.get(key);
                    dentries.add(model);
                } else {
                    dentries = new HashSet<DentryModel>();
                    dentries.add(model);
                    downloader.pendingDentries.put(key, dentries);
                    // 按文件类型和大小（是否小于 1MB）分配到不同的下载队列
                    if(FileTypeUtils.isImage(model.getExtension())) {
                        downloader.imageQueue.enqueue(model);
                    } else if(model.getSize() / 1048576L < 1L) {
                        downloader.smallFileQueue.enqueue(model);
                    } else {
                        downloader.largeFileQueue.enqueue(model);
                    }
                }
            }
        }

    }

    @Override
    public final void onProgress(Object key, int progress) {
    }

    @Override
    public final void onException(String code, String message) {
        String errorMsg;
        if("13020005".equals(code)) {
            errorMsg = this.outer.configHolder.appContext.getString(R.string.cspace_no_auth);
        } else if("13023000".equals(code)) {
            errorMsg = this.outer.configHolder.appContext.getString(R.string.cspace_file_not_exist);
        } else {
            errorMsg = this.outer.configHolder.appContext.getString(R.string.cspace_download_failed);
        }

        this.outer.listener.onException(code, errorMsg);
        Logger.log("CSpace", this.outer.configHolder.tag, TicketErrorFormatter.format("infoDentry", code, errorMsg, null));
    }

    final DentryInfoRequest outer;
}
