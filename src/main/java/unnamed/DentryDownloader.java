/*
 * Fetches cloud space file content through CSpaceIService and writes it to the dentry's plain or
 * encrypted local path. Waiting dentries are grouped by DentryKeyUtils.getDownloadKey in
 * pendingDentries, with one callback each in callbacks; when a download ends, finish takes the
 * key's whole group out under the lock, and every callback gets the path or the error. Images,
 * small files and large files run on three separate single-thread workers, so a long download on
 * one queue does not hold back the others.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Downloads cloud space files (dentries) for the app; made once with the app's context. Each
 * download key is fetched once (images, small files and large files each on their own queue), and
 * every dentry waiting for that key then gets the local path.
 */
public class DentryDownloader {
    final Context context;
    /** Download key to the dentries waiting for it; also the lock of {@link #callbacks}. */
    final Map<String, Set<DentryModel>> pendingDentries = new HashMap<>();
    /**
     * One callback per waiting dentry, removed in finish together with its dentry's key entry.
     */
    final Map<DentryModel, DataCallback> callbacks = new HashMap<>();
    final DownloadQueue imageQueue = new DownloadQueue("dentry_image");
    final DownloadQueue smallFileQueue = new DownloadQueue("dentry_small");
    final DownloadQueue largeFileQueue = new DownloadQueue("dentry_large");

    public DentryDownloader(Context context) {
        this.context = context;
    }

    /** Where a dentry's local copy is kept: the encrypted one for an encrypted space. */
    static String localPathOf(Context context, DentryModel dentry, boolean crypt) {
        // For space "s1", file "f9" and name "a.pdf" this is files/cspace/s1/f9_a.pdf, or
        // f9_a.pdf.crypt for the encrypted copy.
        return new File(context.getFilesDir(), "cspace/" + dentry.spaceId + "/" + dentry.fileId + "_" + dentry.name
                + (crypt ? ".crypt" : "")).getPath();
    }

    /** One download thread: fetches a dentry's content and answers all that wait for its key. */
    final class DownloadQueue {
        private final TaskExecutor worker;

        DownloadQueue(String name) {
            worker = ToastUtils.createWorker(name, 1);
        }

        void enqueue(final DentryModel dentry) {
            worker.start(() -> ServiceLocator.getService(CSpaceIService.class).download(dentry.spaceId, dentry.fileId,
                    new ServiceCallback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] content) {
                            // The dentry's crypt flag picks which copy is written, matching the
                            // "/crypt" part of its download key.
                            String path = dentry.isCrypt() ? dentry.getCryptLocalUrl() : dentry.getLocalUrl();
                            try {
                                File file = new File(path);
                                // Parent folders are made first; a write failure is routed through
                                // onException, so every waiter gets the error instead of a path.
                                file.getParentFile().mkdirs();
                                Files.write(file.toPath(), content);
                            } catch (Exception e) {
                                onException("13020006", "write error " + e.getMessage());
                                return;
                            }
                            for (DataCallback callback : finish(dentry)) {
                                callback.onDataReceived(path);
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                            for (DataCallback callback : finish(dentry)) {
                                callback.onException(code, reason);
                            }
                        }
                    }));
        }

        private java.util.List<DataCallback> finish(DentryModel dentry) {
            java.util.List<DataCallback> waiting = new java.util.ArrayList<>();
            synchronized (pendingDentries) {
                // Removing the key ends this round: every dentry gathered under it is answered
                // once, and the callbacks run only after the lock is released.
                Set<DentryModel> dentries = pendingDentries.remove(DentryKeyUtils.getDownloadKey(dentry));
                if (dentries != null) {
                    for (DentryModel waitingDentry : dentries) {
                        waiting.add(callbacks.remove(waitingDentry));
                    }
                }
            }
            return waiting;
        }
    }
}
