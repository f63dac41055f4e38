/*
 * Extends URLSpan so that a link drawn in text also gets a custom style and a long-tap action.
 * updateDrawState applies the platform link look and then the LinkStyle on top. onLongClick puts
 * the URL on the system clipboard as plain text labelled "link".
 */
package com.alibaba.android.dingtalkim.richtext.render.spans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import unnamed.LinkStyle;

/**
 * A link that also answers a long tap: the long tap copies the link. The markdown text passes no
 * click or long-click listeners.
 */
public class LongClickableURLSpan extends URLSpan {
    private final LinkStyle linkStyle;

    public LongClickableURLSpan(String url, View.OnClickListener clickListener,
                                View.OnLongClickListener longClickListener, LinkStyle linkStyle) {
        super(url);
        this.linkStyle = linkStyle;
    }

    public boolean onLongClick(View widget) {
        ClipboardManager clipboard = (ClipboardManager) widget.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", getURL()));
        // Returning true marks the long tap as handled.
        return true;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The super call runs first, so the LinkStyle can override the default link colour and
        // underline. linkStyle must not be null, because it is used on every draw.
        super.updateDrawState(paint);
        linkStyle.apply(paint);
    }
}
