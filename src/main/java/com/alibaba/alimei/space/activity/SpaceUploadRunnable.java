/*
 * Runs on the upload thread. It turns each picked path into a URI, preferring the cached image
 * file, then hands the whole batch to the encrypted-upload store together with the page's current
 * location, the notice choice and the crypt answer.
 */
package com.alibaba.alimei.space.activity;

import android.net.Uri;

import com.alibaba.Disappear;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityRunner;
import unnamed.CryptionStore;
import unnamed.ImageCacheManager;

final class SpaceUploadRunnable implements Runnable {
    /**
     * The crypt-space answer as the server gave it, possibly null.
     */
    final Boolean result;
    final SpaceUploadCryptCallback outer;

    SpaceUploadRunnable(SpaceUploadCryptCallback outer, Boolean encrypted) {
        this.outer = outer;
        this.result = encrypted;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // Capacity is the path count, but a path whose lookup throws is skipped, so the list can
        // end up shorter.
        ArrayList<Uri> uriList = new ArrayList<>(this.outer.paths.size());
        for (String localPath : this.outer.paths) {
            try {
                // When originals were asked for, imageLoader is null and is passed through as is.
                File file = ImageCacheManager.getInstance().getCachedFile(localPath, this.outer.imageLoader);
                // Falls back to the original path when no cached copy exists.
                if (file == null) {
                    uriList.add(Uri.parse(localPath));
                } else {
                    uriList.add(Uri.parse(file.getAbsolutePath()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null result is treated as false. withNotice is sent as the text "true" or "false".
        CryptionStore.getInstance(ActivityRunner.getContext()).upload(uriList, this.outer.noticeTargets, this.outer.activity.spaceId, this.outer.activity.parentId, this.outer.withNotice ? "true" : "false", this.outer.activity.uploadSource, this.result != null && this.result.booleanValue());
    }
}
