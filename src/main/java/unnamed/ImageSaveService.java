/*
 * One call saves a picture to a gallery directory and reports back through a string callback.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/**
 * Saves a picture (by URL or local path) into a directory of the device's gallery.
 */
public interface ImageSaveService {
    void saveImage(String url, String path, String filename, Callback<String> callback);
}
