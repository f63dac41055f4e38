package unnamed;

import java.io.File;

/**
 * Local file checks.
 */
final class LocalFileUtils {
    private LocalFileUtils() {
    }

    /**
     * True only for an existing regular file; null, empty and directory paths give false.
     */
    static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }
}
