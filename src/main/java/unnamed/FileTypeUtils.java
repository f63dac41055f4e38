/*
 * Tells image extensions from other extensions, using the picker's comma-separated image list.
 */
package unnamed;

import com.alibaba.alimei.filepicker.AppsFileFilterFragment;

import java.util.Arrays;
import java.util.List;

/**
 * File kinds by extension.
 */
final class FileTypeUtils {
    private static final List<String> IMAGES = Arrays.asList(AppsFileFilterFragment.IMAGES.split(","));

    private FileTypeUtils() {
    }

    static boolean isImage(String extension) {
        // Lowercasing lets "JPG" match a lowercase list entry, and a null extension is never an
        // image.
        return extension != null && IMAGES.contains(extension.toLowerCase());
    }
}
