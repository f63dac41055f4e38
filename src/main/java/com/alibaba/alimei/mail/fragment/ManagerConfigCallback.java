/*
 * Gets the result of the manager configuration request. A success does no UI work here: it posts a
 * ManagerConfigNoticeRunnable to the fragment's main handler, and that runnable builds the notice
 * on the handler's looper. A failure toasts only the reason text.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.Disappear;

import unnamed.AbstractCallback;
import unnamed.ToastUtils;

/**
 * Callback for the manager configuration request. Success posts the notice to the main handler,
 * and failure only toasts the reason.
 */
final class ManagerConfigCallback extends AbstractCallback<Void> {
    /**
     * Read by ManagerConfigNoticeRunnable as callback.fragment to reach the activity and its
     * strings.
     */
    final MailLoginNativeFragment fragment;

    ManagerConfigCallback(MailLoginNativeFragment fragment) {
        super();
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(Void obj) {
        MailLoginNativeFragment.getMainHandler(this.fragment).post(new ManagerConfigNoticeRunnable(this));
    }

    /**
     * Only the reason is shown. The error code and the exception are ignored.
     */
    public final void onException(String errorCode, String reason, Throwable exception) {
        ToastUtils.show(reason);
    }
}
