/*
 * Builds a horizontal row of an EditText, weighted to fill the width, and a clear button; callers
 * reach the text through getText, setText or getEditText.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A setup form field: a text field (hint and input type from the layout) and a button that clears
 * it, shown only when the form asks for it.
 */
public class SetupEditView extends LinearLayout {
    private final EditText editText;
    private final TextView clearView;

    public SetupEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes into the TypedArray follow this array: 0 is the hint and 1 is the input type.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint, android.R.attr.inputType});
        editText = new EditText(context);
        editText.setHint(a.getText(0));
        // Without an inputType in the layout, the field keeps the EditText's own default.
        editText.setInputType(a.getInt(1, editText.getInputType()));
        a.recycle();
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearView = new TextView(context);
        clearView.setText("\u00d7");
        // Starts hidden; only setClearViewVisible shows it, and nothing here ties it to the text
        // being empty.
        clearView.setVisibility(View.GONE);
        clearView.setOnClickListener(v -> editText.setText(null));
        addView(clearView);
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setClearViewVisible(int visibility) {
        clearView.setVisibility(visibility);
    }

    public void showSoftInput() {
        // Focus comes first so the keyboard opens for this field; SHOW_IMPLICIT marks the request
        // as not made directly by the user.
        editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
