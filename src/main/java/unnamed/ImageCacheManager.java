/*
 * One shared instance maps picture URLs to cache files. For uploads, it copies a loader's cached
 * stream into a file under the upload folder of the app cache directory.
 */
package unnamed;

import com.alibaba.doraemon.image.ImageMagician;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's picture cache: where the image loader keeps the pictures it fetched, and a file copy of
 * a cached picture for an upload.
 */
public final class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    /** The cache file of a picture URL. */
    public File cacheFileOf(String url) {
        // The name is the hex form of the URL's hash code, so URLs with equal hash codes map to
        // one file; a null url throws.
        return new File(AppContext.getInstance().getContext().getCacheDir(), "images/" + Integer.toHexString(url.hashCode()));
    }

    /**
     * A file holding the loader's cached copy of the picture at path, or null when the loader (none
     * when null) has none; an empty path is refused.
     */
    public File getCachedFile(String path, ImageMagician loader) throws Exception {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty path");
        }
        InputStream cached = loader == null ? null : loader.getImageCache(path);
        if (cached == null) {
            return null;
        }
        // The file is named by the path's last segment, so two paths ending alike write to the
        // same file. mkdirs creates the upload folder on first use.
        File file = new File(AppContext.getInstance().getContext().getCacheDir(), "upload/" + android.net.Uri.parse(path).getLastPathSegment());
        file.getParentFile().mkdirs();
        // try-with-resources closes the loader's stream even when the copy fails, and the
        // exception still reaches the caller.
        try (InputStream in = cached) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}
