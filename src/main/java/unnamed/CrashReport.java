/*
 * Wraps one crash log file: the constructor parses product, version and id from the file name,
 * buildContent reads the whole file as UTF-8 text, and delete removes the file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * One crash log file waiting to be sent. Its name is "<product>_<version>_<id>.log"; the content is
 * complete once the catcher has written its closing "log end:" line.
 */
public final class CrashReport {
    public final File file;
    public String id;
    public String product;
    public String version;
    public String content;
    public final StringPropertyBag properties = new StringPropertyBag();
    public final ReporterContext reporterContext;
    public boolean keepIncomplete;

    public CrashReport(File file, ReporterContext reporterContext) {
        this.file = file;
        this.reporterContext = reporterContext;
        // Only a trailing ".log" is cut; the split limit of 3 keeps later underscores in the id,
        // so "app_1.0_abc_def.log" gives product "app", version "1.0" and id "abc_def".
        String name = file.getName().endsWith(".log")
                ? file.getName().substring(0, file.getName().length() - 4) : file.getName();
        String[] parts = name.split("_", 3);
        // A name with fewer than two underscores leaves product, version and id null.
        if (parts.length == 3) {
            product = parts[0];
            version = parts[1];
            id = parts[2];
        }
    }

    public String buildContent() throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public void delete() {
        file.delete();
    }
}
