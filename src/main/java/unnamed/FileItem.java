/*
 * Row model for the file picker; an item's identity is its path alone.
 */
package unnamed;

/**
 * One row of the file picker: a folder (type 0) or a file (type 1) on the device.
 */
public class FileItem {
    public int type;
    public String name;
    public long lastModified;
    public String path;

    /** The same file, whichever listing it came from. */
    @Override
    public boolean equals(Object other) {
        // Type, name and time are ignored, and two items with null paths are equal.
        return other instanceof FileItem && java.util.Objects.equals(path, ((FileItem) other).path);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(path);
    }
}
