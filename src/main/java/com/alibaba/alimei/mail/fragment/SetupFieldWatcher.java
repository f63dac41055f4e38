/*
 * One watcher is attached per setup field. It compares its own setupView with the fragment's
 * account and password views to know which field it serves. On each change it sets the clear
 * button. For the account field in mode 6 it also creates the shared suggestion helper on first
 * use, builds or reshows its popup, refills the adapter's items from the typed text, and closes
 * the popup when nothing matches. The helper, popup, adapter and holder live on the fragment and
 * are reused by every later change, and afterTextChanged keeps the login button in step with every
 * edit.
 */
package com.alibaba.alimei.mail.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.SetupEditView;

import unnamed.EmailSuggestionAdapter;
import unnamed.EmailSuggestionHelper;
import unnamed.EmailSuggestionClickListener;

/**
 * Watches one setup field. It updates the field's clear button, drives email suggestions for the
 * account field in login mode 6, and refreshes the login button after every change.
 */
final class SetupFieldWatcher implements TextWatcher {
    final MailLoginNativeFragment fragment;
    /**
     * Compared by identity with the fragment's account and password views to tell which field this
     * watcher serves.
     */
    final SetupEditView setupView;

    SetupFieldWatcher(MailLoginNativeFragment fragment, SetupEditView setupEditView) {
        this.fragment = fragment;
        this.setupView = setupEditView;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button follows the text whenever input is locked, and always for the password
        // field. For example, unlocked account text "a" falls to the next branch and hides the
        // button, while locked text "" also hides it.
        if (MailLoginNativeFragment.isInputLocked(this.fragment) || MailLoginNativeFragment.getPasswordView(this.fragment) == this.setupView) {
            if (s == null || TextUtils.isEmpty(s)) {
                this.setupView.setClearViewVisible(View.GONE);
            } else {
                this.setupView.setClearViewVisible(View.VISIBLE);
            }
        } else if (!MailLoginNativeFragment.isInputLocked(this.fragment)) {
            this.setupView.setClearViewVisible(View.GONE);
        }
        // Suggestions apply only to the account field in mode 6. Emptying the field hides the
        // popup.
        if (MailLoginNativeFragment.getAccountView(this.fragment) == this.setupView && this.fragment.loginMode == MailLoginNativeFragment.MODE_IMAP) {
            if (!TextUtils.isEmpty(s)) {
                // The helper is created on the first non-empty input and kept for later changes.
                if (MailLoginNativeFragment.getSuggestionHelper(this.fragment) == null) {
                    // The helper is built from the activity, the suggestion domains and both edit
                    // texts.
                    MailLoginNativeFragment.setSuggestionHelper(this.fragment, new EmailSuggestionHelper(this.fragment.getActivity(), MailLoginNativeFragment.getSuggestionDomains(this.fragment), MailLoginNativeFragment.getAccountView(this.fragment).getEditText(), MailLoginNativeFragment.getPasswordView(this.fragment).getEditText()));
                }
                EmailSuggestionHelper suggestionHelper = MailLoginNativeFragment.getSuggestionHelper(this.fragment);
                // The popup is built once and reused. Later changes only show it again if it is
                // hidden.
                if (suggestionHelper.popup != null) {
                    if (!suggestionHelper.popup.isShowing()) {
                        suggestionHelper.popup.showAsDropDown(suggestionHelper.anchor);
                    }
                } else {
                    // The layout is inflated with no parent; the popup's own size arguments set
                    // its width and height.
                    View layout = LayoutInflater.from(suggestionHelper.context).inflate(R.layout.space_main_layout, null);
                    ListView listView = (ListView) layout.findViewById(R.id.list_view);
                    suggestionHelper.adapter = new EmailSuggestionAdapter(suggestionHelper.context);
                    listView.setOnItemClickListener(new EmailSuggestionClickListener(suggestionHelper));
                    listView.setAdapter(suggestionHelper.adapter);
                    // false keeps the popup unfocusable, so typing stays in the field.
                    suggestionHelper.popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    suggestionHelper.popup.setBackgroundDrawable(new BitmapDrawable());
                    suggestionHelper.popup.setTouchable(true);
                    // The keyboard stays up while the list shows.
                    suggestionHelper.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    suggestionHelper.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    suggestionHelper.popup.setAnimationStyle(R.style.PopupDialogAnimation);
                    suggestionHelper.popup.showAsDropDown(suggestionHelper.anchor);
                }
                // The adapter is assigned in the same branch that builds the popup, so within this
                // watcher it exists whenever the popup does.
                EmailSuggestionAdapter adapter = suggestionHelper.adapter;
                // The holder is created the first time it is needed, as an inner instance of this
                // adapter.
                if (adapter.holder == null) {
                    adapter.holder = adapter.new Holder();
                }
                EmailSuggestionAdapter.Holder holder = adapter.holder;
                if (s != null) {
                    String email = s.toString();
                    // Text before the first "@" is the name and text after it is the domain hint.
                    // For example, "li@gm" gives "li" and "gm". With no "@" the whole text is the
                    // name and the domain is null.
                    int index = email.indexOf("@");
                    if (index == -1) {
                        EmailSuggestionAdapter.fill(holder.items, email, null);
                    } else {
                        EmailSuggestionAdapter.fill(holder.items, email.substring(0, index), email.substring(index + 1));
                    }
                    // The item list is refreshed only when entries exist. With zero entries the
                    // popup is closed below instead.
                    if (holder.items.getCount() != 0) {
                        holder.items.notifyDataSetChanged();
                    }
                }
                // The popup closes when no entries match.
                if (holder.items.getCount() == 0) {
                    suggestionHelper.dismiss();
                }
            } else if (MailLoginNativeFragment.getSuggestionHelper(this.fragment) != null) {
                MailLoginNativeFragment.getSuggestionHelper(this.fragment).dismiss();
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after every field's change, the password field included, so the login button always
        // reflects the current text.
        MailLoginNativeFragment.updateLoginButton(this.fragment);
    }
}
