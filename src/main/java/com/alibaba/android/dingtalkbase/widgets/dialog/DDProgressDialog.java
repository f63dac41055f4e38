/*
 * Adds nothing to ProgressDialog; message, show and dismiss are the inherited methods.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog: a message while a call runs.
 */
public class DDProgressDialog extends ProgressDialog {
    public DDProgressDialog(Context context) {
        super(context);
    }
}
