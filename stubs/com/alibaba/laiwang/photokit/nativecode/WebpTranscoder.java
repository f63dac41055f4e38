/*
 * Any picture BitmapFactory can decode is re-encoded, WebP or not, and a failed decode or compress
 * throws IOException.
 */
package com.alibaba.laiwang.photokit.nativecode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the vendor photo kit's native WebP transcoder, over the host's bitmap codecs.
 */
public final class WebpTranscoder {
    private WebpTranscoder() {
    }

    public static void transcodeWebpToJpeg(InputStream input, OutputStream output, int quality) throws IOException {
        transcode(input, output, Bitmap.CompressFormat.JPEG, quality);
    }

    public static void transcodeWebpToPng(InputStream input, OutputStream output) throws IOException {
        transcode(input, output, Bitmap.CompressFormat.PNG, 100);
    }

    private static void transcode(InputStream input, OutputStream output, Bitmap.CompressFormat format, int quality)
            throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        if (bitmap == null || !bitmap.compress(format, quality, output)) {
            throw new IOException("not a WebP picture");
        }
    }
}
