/*
 * One shared instance appends w and h query parameters to remote URLs, and can add a WebP format
 * flag.
 */
package unnamed;

/**
 * Image URLs that ask the image host for a picture of a given size.
 */
public final class ImageUrlBuilder {
    private static final ImageUrlBuilder INSTANCE = new ImageUrlBuilder();

    private ImageUrlBuilder() {
    }

    public static ImageUrlBuilder getInstance() {
        return INSTANCE;
    }

    /** A remote picture at the size (a WebP one when asked); a local path stays as it is. */
    public String buildUrl(String url, int width, int height, boolean webp) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return url;
        }
        return buildUrl(url, width, height) + (webp ? "&format=webp" : "");
    }

    public String buildUrl(String url, int width, int height) {
        // For example, "a.jpg" at 40 by 30 gives "a.jpg?w=40&h=30", and "a.jpg?x=1" gives
        // "a.jpg?x=1&w=40&h=30".
        return url + (url.indexOf('?') < 0 ? '?' : '&') + "w=" + width + "&h=" + height;
    }
}
