/*
 * Keeps one loading dialog per activity, made on first use and reused; show and dismiss may be
 * called any number of times.
 */
package com.alibaba.android.dingtalkbase;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's screens (they may hold support fragments): shows and closes a loading
 * dialog while a call runs.
 */
public class DingtalkBaseActivity extends FragmentActivity {
    private ProgressDialog loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // The dialog is not cancelable, so back cannot close it and every show needs a
            // matching dismissLoadingDialog.
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
