/*
 * Builds its content from the public fields each time show is called, so those fields must be set
 * before show, and a later change needs another show.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's dialog: a title, a message and either its items or a positive and a negative button.
 * A tap tells the click listener the index of what was tapped (items in order, else 0 for the
 * positive and 1 for the negative button); the listener dismisses the dialog. Without a listener a
 * tap only dismisses it.
 */
public class CustomDialog extends Dialog {
    public CharSequence title;
    public CharSequence message;
    public CharSequence[] items;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public boolean negativeButtonVisible = true;
    public boolean cancelable = true;
    public DialogInterface.OnClickListener clickListener;

    public CustomDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(getContext());
            messageView.setText(message);
            content.addView(messageView);
        }
        // Items take precedence: when they are set, the buttons and negativeButtonVisible are
        // ignored. For items {"A","B"} a tap on "B" passes 1; without items OK passes 0 and Cancel
        // passes 1, so a listener must know which layout it is reading.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                content.addView(button(items[i], i));
            }
        } else {
            // A null text falls back to the platform's OK and Cancel strings.
            content.addView(button(positiveText == null ? getContext().getString(android.R.string.ok) : positiveText, 0));
            if (negativeButtonVisible) {
                content.addView(button(negativeText == null ? getContext().getString(android.R.string.cancel) : negativeText, 1));
            }
        }
        setTitle(title);
        setContentView(content);
        // cancelable governs only back and outside taps; the buttons always act.
        setCancelable(cancelable);
        super.show();
    }

    private Button button(CharSequence text, final int which) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            // With a listener, the dialog stays open unless the listener dismisses it.
            if (clickListener != null) {
                clickListener.onClick(this, which);
            } else {
                dismiss();
            }
        });
        return button;
    }
}
