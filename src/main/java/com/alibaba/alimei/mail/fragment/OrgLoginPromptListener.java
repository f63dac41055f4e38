/*
 * Handles the choice in the organization login prompt. It keeps the account and password that were
 * typed before the prompt opened, plus an employee record that may be null. The prompt is always
 * closed before the choice is acted on. After that, item 0 reports a click and asks for manager
 * configuration with the employee's orgId, item 1 logs in directly, and any other index only
 * closes the prompt.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

import unnamed.ToastUtils;
import unnamed.ReportManager;

/**
 * Organization login prompt. Item 0 asks the organization's manager to configure mail, and item 1
 * logs in with the captured credentials anyway.
 */
final class OrgLoginPromptListener implements DialogInterface.OnClickListener {
    final MailLoginNativeFragment fragment;
    final CustomDialog dialog;
    /**
     * The record may be null. Item 0 checks for this before it reads orgId.
     */
    final OrgEmployeeExtensionObject employee;
    /**
     * The account and password are captured when the prompt is built, so later edits to the fields
     * do not change what item 1 logs in with.
     */
    final String account;
    final String password;

    OrgLoginPromptListener(MailLoginNativeFragment fragment, CustomDialog customDialog, OrgEmployeeExtensionObject employee, String account, String password) {
        this.fragment = fragment;
        this.dialog = customDialog;
        this.employee = employee;
        this.account = account;
        this.password = password;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The captured CustomDialog is dismissed before the switch, so every choice closes the
        // prompt.
        this.dialog.dismiss();
        switch (which) {
            case 0:
                // The click is reported before the null check, so it is counted even when no
                // request is sent.
                ReportManager.getInstance().ctrlClicked("mail_mailbind_orglogin_managercofigure_click");
                // Without employee data there is no orgId to send, so a failure toast is shown
                // instead.
                if (this.employee != null) {
                    MailLoginNativeFragment.requestManagerConfig(this.fragment, this.employee.orgId);
                    return;
                } else {
                    ToastUtils.showToast(R.string.dt_cmail_org_info_get_failed);
                    return;
                }
            case 1:
                MailLoginNativeFragment.performLogin(this.fragment, this.account, this.password);
                return;
            default:
                return;
        }
    }
}
