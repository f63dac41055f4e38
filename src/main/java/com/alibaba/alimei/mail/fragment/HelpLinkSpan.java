/*
 * Clickable span laid over the whole help text below the form. The fragment gives the help view a
 * LinkMovementMethod, which is what routes taps here. A tap opens the fragment's helpUrl through
 * ConfNavigator in the fragment's activity. The span draws in the colour given at construction and
 * without underline, through ClickSpan.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;

import com.alibaba.Disappear;

import unnamed.ConfNavigator;

/**
 * Clickable span in the help text that opens helpUrl.
 */
final class HelpLinkSpan extends MailLoginNativeFragment.ClickSpan {
    final MailLoginNativeFragment fragment;

    HelpLinkSpan(MailLoginNativeFragment fragment, int color) {
        super(color);
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View widget) {
        // A transparent highlight stops the tapped text from staying tinted after the click.
        MailLoginNativeFragment.getHelpTextView(this.fragment).setHighlightColor(this.fragment.getResources().getColor(android.R.color.transparent));
        ConfNavigator.getInstance().open(this.fragment.getActivity(), this.fragment.helpUrl, null, false, false);
    }
}
