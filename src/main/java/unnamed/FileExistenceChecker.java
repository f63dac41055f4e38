/*
 * Joins the directory and file name into one path and asks LocalFileUtils whether it exists; if
 * either part is null, the answer is false.
 */
package unnamed;

import java.io.File;

/**
 * Whether a file is in a directory.
 */
final class FileExistenceChecker {
    private FileExistenceChecker() {
    }

    static boolean check(String directory, String fileName) {
        return directory != null && fileName != null && LocalFileUtils.exists(new File(directory, fileName).getPath());
    }
}
