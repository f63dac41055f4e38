/*
 * Runs resource loads through one shared instance. loadResource starts a FestivalResourceLoadTask
 * on the Doraemon thread artifact. That task reaches the manager's state through the static
 * helpers here: the in-memory result map, a disk image cache under the app's files dir, file
 * writing and unzipping.
 */
package unnamed;

import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads festival red-packet resources (a package of manifest.json and images, by media id) on a
 * worker thread, keeping the results in memory and on disk.
 */
public final class FestivalResourceManager {
    private static final FestivalResourceManager INSTANCE = new FestivalResourceManager();
    /**
     * A plain HashMap keyed by media id, shared with the load task through getResultCache.
     */
    private final Map<String, FestivalRedPacketsResource> resultCache = new HashMap<>();

    public static FestivalResourceManager getInstance() {
        return INSTANCE;
    }

    /** The listener hears the resource, or onException("", reason), on the main thread. */
    public void loadResource(String mediaId, DataCallback<FestivalRedPacketsResource> listener) {
        ((Thread) Doraemon.getArtifact("THREAD")).start(new FestivalResourceLoadTask(this, mediaId, listener));
    }

    static Map<String, FestivalRedPacketsResource> getResultCache(FestivalResourceManager manager) {
        return manager.resultCache;
    }

    static FestivalImageCache getImageCache(FestivalResourceManager manager) {
        // Builds a new cache object on each call, and every one points at the same festival_images
        // directory.
        return new FestivalImageCache(new File(AppContext.getInstance().getContext().getFilesDir(), "festival_images"));
    }

    static void writeToFile(byte[] data, File file) throws Exception {
        // FileOutputStream truncates an existing file, and the stream is closed even when the
        // write fails.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** Unpacks every entry of the zip under dir; an entry that points outside dir fails. */
    static void unzipPackage(File zip, String dir) throws Exception {
        // The canonical form resolves links and dot segments, so the prefix check below compares
        // real locations.
        File root = new File(dir).getCanonicalFile();
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                // Path.startsWith matches whole name parts. With root /data/pkg, an entry ../evil
                // resolves to /data/evil and is refused, and /data/pkg2 would not pass either.
                if (!target.toPath().startsWith(root.toPath())) {
                    throw new SecurityException("zip entry outside the package: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A zip may leave out directory entries, so each file's parent directory is
                // created here.
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry)) {
                    // REPLACE_EXISTING lets a package be unpacked again over its earlier files.
                    Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
