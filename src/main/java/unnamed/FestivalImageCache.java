/*
 * Maps each image URL to a file in one cache directory, and copies unpacked images there.
 */
package unnamed;

import com.alibaba.doraemon.utils.FileUtils;

import java.io.File;

/**
 * Festival images on disk by their http URL: fillImage2Cache copies an unpacked image into the
 * cache dir, so it outlives the package's temp dir.
 */
public final class FestivalImageCache {
    private final File dir;

    FestivalImageCache(File dir) {
        this.dir = dir;
    }

    public void fillImage2Cache(String url, String path) {
        // Creates the directory first so that the copy has a place to land.
        dir.mkdirs();
        FileUtils.copyFile(new File(path), get(url));
    }

    /** The cached image file of the URL (it may not exist). */
    public File get(String url) {
        // The name joins the URL's hash in hex with its length: "ab" hashes to 3105, which gives
        // "c21_2".
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }
}
