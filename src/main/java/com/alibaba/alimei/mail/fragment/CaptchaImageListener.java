/*
 * Callback for a captcha image request that the fragment's showCaptchaRequired starts each time
 * the mail server asks for a captcha. On success it decodes the model's Base64 text to bytes,
 * turns them into a bitmap and puts it in the fragment's captcha ImageView, so the newest image
 * replaces the one shown.
 */
package com.alibaba.alimei.mail.fragment;

import android.util.Base64;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.ImageCheckCodeModel;

import unnamed.ImageUtils;
import unnamed.LoginListener;

/**
 * Receives the captcha image and shows it. Failures are ignored and leave the current image in
 * place.
 */
final class CaptchaImageListener implements LoginListener<ImageCheckCodeModel> {
    final MailLoginNativeFragment fragment;

    CaptchaImageListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onException(AlimeiSdkException alimeiSdkException) {
    }

    @Override
    public final void onSuccess(ImageCheckCodeModel imageCheckCodeModel) {
        if (!this.fragment.isDestroyed() && imageCheckCodeModel != null) {
            // The image arrives Base64 encoded. This is skipped once
            // the fragment is destroyed or the model is null.
            MailLoginNativeFragment.getCaptchaImage(this.fragment).setImageBitmap(ImageUtils.toBitmap(Base64.decode(imageCheckCodeModel.getImgBase64(), Base64.DEFAULT)));
        }
    }
}
