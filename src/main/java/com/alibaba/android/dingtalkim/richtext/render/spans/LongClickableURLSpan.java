package com.alibaba.android.dingtalkim.richtext.render.spans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import unnamed.LinkStyle;

/**
 * A link that also answers a long tap: by default the long tap copies the link.
 */
public class LongClickableURLSpan extends URLSpan {
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;
    private final LinkStyle linkStyle;

    public LongClickableURLSpan(String url, View.OnClickListener clickListener,
                                View.OnLongClickListener longClickListener, LinkStyle linkStyle) {
        super(url);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.linkStyle = linkStyle;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        } else {
            super.onClick(widget);
        }
    }

    public boolean onLongClick(View widget) {
        if (longClickListener != null) {
            return longClickListener.onLongClick(widget);
        }
        ClipboardManager clipboard = (ClipboardManager) widget.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", getURL()));
        return true;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        if (linkStyle != null) {
            linkStyle.apply(paint);
        }
    }
}
