package com.alibaba.doraemon.image;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import unnamed.ImageCacheManager;

/**
 * Stand-in for the Doraemon image loader (the image CDN client): a picture is read from its local
 * path, or fetched from its URL once and kept in the app's image cache (one file per URL); the view
 * gets it decoded.
 */
public class ImageMagicianStandIn implements ImageMagician {
    @Override
    public void setImageDrawable(final ImageView view, final String url, AbsListView list, final int type,
                                 boolean fade, boolean round, Object options) {
        new Thread(() -> {
            byte[] bytes = load(url, type);
            if (bytes != null) {
                new Handler(Looper.getMainLooper()).post(
                        () -> view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
            }
        }).start();
    }

    @Override
    public InputStream getImageCache(String url) {
        File cached = url == null ? null : ImageCacheManager.getInstance().cacheFileOf(url);
        try {
            return cached != null && cached.exists() ? new FileInputStream(cached) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The picture's bytes: a local file, the cached copy, or the download (then cached). */
    byte[] load(String url, int type) {
        try {
            if (url == null || url.isEmpty()) {
                return null;
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return Files.readAllBytes(new File(url).toPath());
            }
            File cached = ImageCacheManager.getInstance().cacheFileOf(url);
            if (!cached.exists()) {
                try (InputStream in = new URL(url).openStream()) {
                    byte[] bytes = in.readAllBytes();
                    cached.getParentFile().mkdirs();
                    Files.write(cached.toPath(), bytes);
                }
            }
            return Files.readAllBytes(cached.toPath());
        } catch (Exception e) {
            return null;
        }
    }
}
