/*
 * Click handler for the login button. It reads the typed account and password and reports the
 * click under an org or a plain event. It then passes both, with the current loginMode and the
 * IMAP and SMTP settings, to submitLogin, which decides whether to prompt first or log in at once.
 */
package com.alibaba.alimei.mail.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import unnamed.ReportManager;
import unnamed.StringUtils;

/**
 * Login button handler. It builds the full address, reports the click, then submits with the
 * current mode and server settings.
 */
final class LoginButtonClickListener implements View.OnClickListener {
    final MailLoginNativeFragment fragment;

    LoginButtonClickListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        String account = MailLoginNativeFragment.getAccountView(this.fragment).getText().toString();
        // When emailSuffix is set, the user types only part of the address and the suffix is
        // joined to it.
        if (!TextUtils.isEmpty(this.fragment.emailSuffix)) {
            account = StringUtils.concat(new String[]{account, this.fragment.emailSuffix});
        }
        String password = MailLoginNativeFragment.getPasswordView(this.fragment).getText().toString();
        // Counts as an org login whenever the fragment received a non-empty employee list, even if
        // no employee in it has an org email.
        boolean isOrgEmail = MailLoginNativeFragment.getOrgList(this.fragment) != null && MailLoginNativeFragment.getOrgList(this.fragment).size() > 0;
        // Organization and plain logins are reported under different event names and through
        // different reporters.
        if (isOrgEmail) {
            ReportManager.getInstance().ctrlClicked("mail_mailbind_orglogin_login_click");
        } else {
            ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked("mail_login_login_mailbox_click", this.fragment.statisticsSource);
        }
        // The server settings are read at click time: the opener's settings if given, else ones
        // built from the server field, or null when neither gives a host.
        MailLoginNativeFragment.submitLogin(this.fragment, account, password, this.fragment.loginMode, MailLoginNativeFragment.getImapSetting(this.fragment), MailLoginNativeFragment.getSmtpSetting(this.fragment));
    }
}
