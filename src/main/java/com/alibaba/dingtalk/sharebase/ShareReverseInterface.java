/*
 * A settable global entry point: other modules call getInstance and use the abstract share
 * methods, which the instance given to setInstance implements.
 */
package com.alibaba.dingtalk.sharebase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import unnamed.DataCallback;
import unnamed.ShareModel;

/**
 * The share module's entry for other modules; the Application sets the instance.
 */
public abstract class ShareReverseInterface {
    /**
     * volatile, so an instance set on one thread is seen by others without locking.
     */
    private static volatile ShareReverseInterface instance;

    /**
     * Returns null until setInstance runs, so callers must check the result.
     */
    public static ShareReverseInterface getInstance() {
        return instance;
    }

    public static void setInstance(ShareReverseInterface shareInterface) {
        instance = shareInterface;
    }

    public abstract void parseUrl(String url, DataCallback<ShareModel> listener);

    public abstract int shareNativeImageWithSave(Activity activity, Bitmap bitmap, String title, boolean saveToDevice);

    public abstract void shareCustomContent(Activity activity, String url, String thumbUrl, String title, String msg,
            String shareTitle, boolean isShowShareDingtalk, String key);

    public abstract void doShareTextToWeiXin(Context context, String title, String text, boolean isTimeline);
}
