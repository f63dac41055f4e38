/*
 * Lays out a vertical LinearLayout that holds a horizontal row and a 1-pixel divider under it;
 * subclasses insert their views into the row around the title.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import unnamed.ToastUtils;

/**
 * A list cell: a row with a title (android:text in a layout) and a divider below it.
 */
public class Cell extends LinearLayout {
    public enum ImageSize {
        SIZE_M
    }

    public enum DividerAlign {
        AlignContent, AlignParent
    }

    protected final LinearLayout row;
    protected final TextView titleView;
    private final View divider;
    /** How far content starts from the cell's left edge. */
    protected int contentInset;

    public Cell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The 16 dp inset is the row's side padding, with half of it above and below, and it is
        // also the divider's content offset until a subclass changes it.
        contentInset = ToastUtils.dipToPixel(context, 16);
        row.setPadding(contentInset, contentInset / 2, contentInset, contentInset / 2);
        titleView = new TextView(context);
        // With no attrs, as C2A1AvatarCell passes, the title simply starts empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        titleView.setText(array.getText(0));
        array.recycle();
        // Width 0 with weight 1 lets the title take the row's free space, so views added after it
        // sit at the end.
        row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.cell_divider));
        addView(divider, LayoutParams.MATCH_PARENT, 1);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** visibility is a View visibility; the divider starts under the content or at the edge. */
    public void setBottomDivider(int visibility, DividerAlign align) {
        divider.setVisibility(visibility);
        ((LayoutParams) divider.getLayoutParams()).leftMargin = align == DividerAlign.AlignContent ? contentInset : 0;
        divider.requestLayout();
    }
}
