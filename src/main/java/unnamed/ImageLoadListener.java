package unnamed;

/**
 * Listens to a markdown image being tapped.
 */
public interface ImageLoadListener {
}
