/*
 * Wraps a Dialog that shows a title and one tappable row per share unit. The owner creates it,
 * sets the public fields, then calls show and setupView. Each row tap dismisses the dialog,
 * reports the tap, and asks the unit to share shareInfo with shareListener.
 */
package com.alibaba.dingtalk.share.share.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.StatsReporter;

/**
 * The share box: a dialog at the bottom with its title and one row per share unit. A tapped unit
 * shares the box's content, and the tap is reported under the box's statistic key.
 */
public class ShareActionBox {
    private final Dialog dialog;
    private final List<BaseShareUnit> units;
    public ShareInfo shareInfo;
    public String title;
    public ShareListener shareListener;
    public String clickShareItemStatisticKey;
    public String shareKey;

    public ShareActionBox(Context context, List<BaseShareUnit> units) {
        // A null list becomes an empty one, so getCount and setupView never meet null.
        this.units = units == null ? new ArrayList<>() : units;
        this.dialog = new Dialog(context);
        // A default title; the owner may overwrite it before setupView reads it.
        this.title = context.getString(R.string.share_box_title);
    }

    public int getCount() {
        return units.size();
    }

    public void show() {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /** Fills the box with its title and units as they are now. */
    public void setupView() {
        // Builds a fresh layout on every call and replaces the content view, so calling it again
        // after changing the title or units redraws the box without duplicating rows.
        LinearLayout layout = new LinearLayout(dialog.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(dialog.getContext());
        titleView.setText(title);
        layout.addView(titleView);
        for (final BaseShareUnit unit : units) {
            TextView row = new TextView(dialog.getContext());
            row.setText(unit.title);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                // The statistic key goes through String.valueOf, so an unset key is reported as
                // the text null. The label is share alone when there is no shareKey, and share:
                // plus the key when there is one, e.g. share:abc.
                StatsReporter.report(String.valueOf(clickShareItemStatisticKey), unit.target, "share" + (shareKey == null ? "" : ":" + shareKey));
                // The fields are read at tap time, so changes to shareInfo or shareListener made
                // after setupView still apply.
                unit.share(shareInfo, shareListener);
            });
            layout.addView(row);
        }
        dialog.setContentView(layout);
    }
}
