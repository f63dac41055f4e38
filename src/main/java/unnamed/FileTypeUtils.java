package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * File kinds by extension.
 */
final class FileTypeUtils {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    private FileTypeUtils() {
    }

    static boolean isImage(String extension) {
        return extension != null && IMAGES.contains(extension.toLowerCase());
    }
}
