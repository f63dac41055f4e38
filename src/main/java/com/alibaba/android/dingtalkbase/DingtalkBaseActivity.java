package com.alibaba.android.dingtalkbase;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The base of the app's screens: shows and closes a loading dialog while a call runs.
 */
public class DingtalkBaseActivity extends Activity {
    private ProgressDialog loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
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
