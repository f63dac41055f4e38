/*
 * Each instance wraps the text view whose drawables it changes, so swapping an image also redraws
 * that view. The static download fetches and decodes an image over HTTP and never throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts images into the drawables a text view shows, and downloads them from the image host.
 */
public final class ImageUtil {
    /** An image's display size in pixels. */
    public static final class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final TextView host;

    ImageUtil(TextView host) {
        this.host = host;
    }

    /** Shows image in the wrapper, or fallback when image is null, and redraws the host view. */
    public void setImageDrawable(DrawableWrapper wrapper, Drawable image, Drawable fallback) {
        // A null image is replaced by fallback, so the wrapper is left empty only when both are
        // null.
        wrapper.imageDrawable = image != null ? image : fallback;
        host.invalidate();
    }

    /** The image at url, or null when it cannot be fetched or decoded. */
    public static Drawable download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read limits keep a stalled host from holding a download
            // thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data it cannot decode, and that null is passed on to
                // the caller.
                return bitmap == null ? null
                        : new BitmapDrawable(AppContext.getInstance().getContext().getResources(), bitmap);
            } finally {
                // The connection is released whether decoding succeeded or not.
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.error("Markdown-Image", null, "image load failed " + url + ": " + e);
            return null;
        }
    }
}
