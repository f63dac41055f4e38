/*
 * Holds everything an upload needs while the crypt-space check is pending, then hands the answer
 * to a named background thread that does the upload.
 */
package com.alibaba.alimei.space.activity;

import com.alibaba.doraemon.image.ImageMagician;

import java.util.List;

import unnamed.DataCallback;
import unnamed.ToastUtils;

/**
 * An upload waiting for the server to say whether the space is encrypted; then it runs on an upload
 * thread.
 */
final class SpaceUploadCryptCallback implements DataCallback<Boolean> {
    final SpaceBaseActivity activity;
    final List<String> paths;
    /**
     * Null when originals were asked for. The cast from Object throws at construction if any other
     * non-null type is passed.
     */
    final ImageMagician imageLoader;
    final List<String> noticeTargets;
    final boolean withNotice;

    SpaceUploadCryptCallback(SpaceBaseActivity activity, List<String> paths, Object imageLoader, List<String> noticeTargets,
                        boolean withNotice) {
        this.activity = activity;
        this.paths = paths;
        this.imageLoader = (ImageMagician) imageLoader;
        this.noticeTargets = noticeTargets;
        this.withNotice = withNotice;
    }

    @Override
    public void onDataReceived(Boolean encrypted) {
        // Moves the upload work off the callback onto its own thread, passing the answer along
        // unchanged even when it is null.
        ToastUtils.newThread("space_upload").start(new SpaceUploadRunnable(this, encrypted));
    }

    @Override
    public void onException(String code, String reason) {
        // A failed check only shows the error. The upload is dropped and not retried.
        ToastUtils.showError(code, reason);
    }
}
