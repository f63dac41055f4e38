/*
 * Plain album folder model; count starts at -1 so that an unknown count differs from an empty
 * folder.
 */
package unnamed;

/**
 * A picture folder of the album: its cover, name, number of items (below 0 when unknown) and
 * media type (1 videos).
 */
public class FolderInfo {
    public String coverPath;
    public String name;
    public int count = -1;
    public int mediaType;
}
