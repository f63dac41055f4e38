/*
 * Extends the cell with an 8 dp indicator after the title and optional icons on the title's sides.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;

import unnamed.ToastUtils;

/**
 * A cell with icons beside its title and a mark (AdsView) at its end.
 */
public class C3I1ImageCell extends Cell {
    private final AdsView indicatorView;

    public C3I1ImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorView = new AdsView(context);
        // The indicator stays hidden until AdsView.update, reached through getIndicatorView, makes
        // it visible.
        indicatorView.setVisibility(GONE);
        int size = ToastUtils.dipToPixel(context, 8);
        row.addView(indicatorView, new LayoutParams(size, size));
    }

    public AdsView getIndicatorView() {
        return indicatorView;
    }

    public void setIcons(int leftRes, int rightRes) {
        // These are resource ids; 0 leaves that side without an icon.
        titleView.setCompoundDrawablesWithIntrinsicBounds(leftRes, 0, rightRes, 0);
    }
}
