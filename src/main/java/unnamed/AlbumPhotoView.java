/*
 * Shows one album photo in a relative layout: a GIF-capable image view, a video play button and a
 * progress bar, with the image loaded from a URL through the image loader passed in. A click
 * listener set on the layout is also set on the image view, while a long-click listener goes only
 * to the image view. setImageUrl posts the load to a handler created with the view, so the load
 * runs on a later pass of that thread's looper, never inside the call itself.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.Disappear;
import com.alibaba.doraemon.image.ImageMagician;

import pl.droidsonroids.gif.GifImageView;

public final class AlbumPhotoView
        extends RelativeLayout {

    public GifImageView photoView;
    private ImageMagician imageMagician;
    private View videoPlayButton;
    private Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * A null URL gives an empty string. Any other URL is passed to the shared URL builder, with
     * false as the last argument when it ends in ".gif" and true otherwise.
     */
    private static String buildPhotoUrl(String url) {
        return url != null ? url.endsWith(".gif") ? ImageUrlBuilder.getInstance().buildUrl(url, 790, 10000, false)
                : ImageUrlBuilder.getInstance().buildUrl(url, 790, 10000, true) : "";
    }

    public AlbumPhotoView(Context context, ImageMagician imageMagician) {
        super(context);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.imageMagician = imageMagician;
        LayoutInflater.from(getContext()).inflate(R.layout.album_photo_view, this);
        photoView = (GifImageView) findViewById(R.id.album_photo);
        // With the MATRIX scale type, the image is drawn through the view's image matrix instead
        // of being fitted, so any zoom or pan comes from whatever sets that matrix.
        photoView.setScaleType(ImageView.ScaleType.MATRIX);
        videoPlayButton = findViewById(R.id.video_play_btn);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The progress bar starts hidden. It is also kept as the photo view's
        // tag.
        progressBar.setVisibility(View.GONE);
        photoView.setTag(progressBar);
    }

    @Override
    public final void setOnClickListener(View.OnClickListener listener) {
        // The listener goes on both the layout and the inner image view, so a tap on the image
        // reaches the same listener as a tap elsewhere.
        super.setOnClickListener(listener);
        photoView.setOnClickListener(listener);
    }

    public final void setAlbumPhotoOnLongClickListener(View.OnLongClickListener listener) {
        photoView.setOnLongClickListener(listener);
    }

    /**
     * A null URL is ignored. A GIF URL goes to the loader unchanged. Any other URL is first
     * rewritten by buildPhotoUrl and uses a different mode value.
     */
    public final void setImageUrl(final String url) {
        if (url != null) {
            handler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void run() {
                    if (url != null && url.endsWith(".gif")) {
                        imageMagician.setImageDrawable(photoView, url, null,
                                2, true, false, null);
                    } else {
                        imageMagician.setImageDrawable(photoView, buildPhotoUrl(url), null,
                                6, true, false, null);
                    }
                }
            });
        }
    }

    /**
     * This view never changes the button's visibility itself, so callers that show the button or
     * attach listeners to it do so through this getter.
     */
    public final View getVideoPlayButton() {
        return this.videoPlayButton;
    }
}
