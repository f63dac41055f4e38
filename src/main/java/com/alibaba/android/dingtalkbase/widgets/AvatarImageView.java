/*
 * Shows a default picture at once, then downloads the avatar on a Doraemon worker thread and posts
 * it back to the UI thread. The mediaId field records the avatar asked for last, and
 * setImageResource clears it. A finished download is shown only if its id still matches, so a
 * reused view keeps the newest request.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;
import com.selrovel.protocol.media.MediaIdManager;

import unnamed.ImageUtil;

/**
 * A user's or group's picture: the default picture until the avatar (a media id or an image URL)
 * is downloaded; the name is the view's description.
 */
public class AvatarImageView extends ImageView {
    private int defaultRes;
    private String mediaId;

    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultRes(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    public String getMediaId() {
        return mediaId;
    }

    @Override
    public void setImageResource(int resId) {
        mediaId = null;
        super.setImageResource(resId);
    }

    public void loadAvatar(String name, final String mediaId) {
        setContentDescription(name);
        if (defaultRes != 0) {
            // This must run before mediaId is stored, because setImageResource clears the field.
            setImageResource(defaultRes);
        }
        this.mediaId = mediaId;
        // An empty or null id stops here, leaving the default picture, or the old image when no
        // default is set.
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }
        // A media id URI is turned into an HTTP URL; anything else is used as the URL itself.
        final String url = MediaIdManager.isMediaIdUri(mediaId) ? MediaIdManager.transferToHttpUrl(mediaId) : mediaId;
        ((Thread) Doraemon.getArtifact("THREAD")).start(() -> {
            final Drawable image = ImageUtil.download(url);
            // a recycled view may show another avatar by now
            post(() -> {
                if (image != null && mediaId.equals(this.mediaId)) {
                    setImageDrawable(image);
                }
            });
        });
    }
}
