/*
 * Holds a single size constant; the class cannot be instantiated.
 */
package unnamed;

/**
 * Picture sizes asked of the image host, in pixels.
 */
public final class ImageSizeConstants {
    public static final int DEFAULT_SIZE = 160;

    private ImageSizeConstants() {
    }
}
