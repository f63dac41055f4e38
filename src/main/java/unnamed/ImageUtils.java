/*
 * Static helpers around the platform bitmap decoder; nothing is kept between calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image helpers.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** The image encoded in the bytes (PNG, JPEG...), or null. */
    public static Bitmap toBitmap(byte[] data) {
        // Null bytes give null without calling the decoder.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
