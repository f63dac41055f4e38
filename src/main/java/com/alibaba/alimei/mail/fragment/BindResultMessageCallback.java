/*
 * Turns the outcome of saving a session into messages for the fragment's main handler, so the
 * fragment's result handler deals with it on the main thread. A received code becomes the
 * message's what, and the activity result is then set to OK. An exception becomes what 4, with its
 * code and message in a bundle. Neither path does anything once the fragment reports itself
 * destroyed.
 */
package com.alibaba.alimei.mail.fragment;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.Disappear;

import unnamed.DataCallback;

/**
 * Moves the login result onto the main handler as the message codes its switch expects.
 */
final class BindResultMessageCallback implements DataCallback<Integer> {
    final MailLoginNativeFragment fragment;

    BindResultMessageCallback(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Integer integer) {
        if (!this.fragment.isDestroyed()) {
            // obtainMessage binds the message to this same handler, so the sendMessage call below
            // delivers it back there.
            Message msg = MailLoginNativeFragment.getMainHandler(this.fragment).obtainMessage();
            // A null result becomes -1, which the handler treats like any unknown code.
            msg.what = integer == null ? -1 : integer.intValue();
            MailLoginNativeFragment.getMainHandler(this.fragment).sendMessage(msg);
            // Runs after the message is queued and whatever code arrived, including -1, so the
            // activity result is RESULT_OK on every received result.
            MailLoginNativeFragment.onLoginFinished(this.fragment);
        }
    }

    @Override
    public final void onProgress(Object key, int percent) {
    }

    @Override
    public final void onException(String code, String message) {
        if (!this.fragment.isDestroyed()) {
            Message msg = MailLoginNativeFragment.getMainHandler(this.fragment).obtainMessage();
            // Failures always use what 4. The bundle keys must match the ones the handler reads
            // back.
            msg.what = 4;
            Bundle data = new Bundle();
            data.putString("error_code", code);
            data.putString("error_mgs", message);
            msg.setData(data);
            MailLoginNativeFragment.getMainHandler(this.fragment).sendMessage(msg);
        }
    }
}
