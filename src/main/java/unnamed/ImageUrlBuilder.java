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

    public String buildUrl(String url, int width, int height) {
        return url + (url.indexOf('?') < 0 ? '?' : '&') + "w=" + width + "&h=" + height;
    }
}
