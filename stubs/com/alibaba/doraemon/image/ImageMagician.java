package com.alibaba.doraemon.image;

import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for the Doraemon image loader's interface (artifact "IMAGE"): loads a picture by URL or
 * local path into a view, and gives the bytes it has cached for a URL.
 */
public interface ImageMagician {
    void setImageDrawable(ImageView view, String url, AbsListView list, int type, boolean fade, boolean round,
                          Object options);

    /** The cached picture of the URL, or null. */
    InputStream getImageCache(String url);
}
