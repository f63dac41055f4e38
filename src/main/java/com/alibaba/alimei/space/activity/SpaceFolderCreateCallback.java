/*
 * Carries the server's answer to a folder-creation request back to the page's result listener, as
 * long as the page is still alive. A success passes the service's Boolean through; a failure
 * passes false with the error code.
 */
package com.alibaba.alimei.space.activity;

import com.alibaba.Disappear;

import unnamed.DataCallback;

final class SpaceFolderCreateCallback implements DataCallback {
    final SpaceFolderCreator outer;

    SpaceFolderCreateCallback(SpaceFolderCreator outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Object result) {
        // The result arrives as a plain Object and is cast to Boolean, which matches the Boolean
        // answer wrapper this callback is registered through.
        Boolean data = (Boolean) result;
        // The activity may be destroyed before the result arrives, and the listener is optional;
        // in either case the result is dropped without notice.
        if (!this.outer.activity.isDestroyed() && this.outer.activity.resultListener != null) {
            this.outer.activity.resultListener.onResult(data.booleanValue(), null);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        if (!this.outer.activity.isDestroyed() && this.outer.activity.resultListener != null) {
            // Errors are reported as false, with the first error string as the message.
            this.outer.activity.resultListener.onResult(false, code);
        }
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }
}
