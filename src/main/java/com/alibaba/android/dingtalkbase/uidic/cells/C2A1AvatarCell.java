/*
 * Adds an AvatarImageView before the cell's title and keeps contentInset in step with it, so a
 * content-aligned divider starts where the title does.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import unnamed.R;
import unnamed.ToastUtils;

/**
 * A cell with an avatar before its title, for a person.
 */
public class C2A1AvatarCell extends Cell {
    private final AvatarImageView avatarView;

    public C2A1AvatarCell(Context context) {
        super(context, null);
        avatarView = new AvatarImageView(context);
        avatarView.setDefaultRes(R.drawable.icon_contact_default);
        row.addView(avatarView, 0);
        // A size of 0 falls back to 40 dp.
        setAvatarSize(0, ImageSize.SIZE_M);
    }

    /** A size in dp, or the given standard size when it is not positive. */
    public void setAvatarSize(float size, ImageSize imageSize) {
        int px = ToastUtils.dipToPixel(getContext(), size > 0 ? size : 40);
        LayoutParams params = new LayoutParams(px, px);
        params.rightMargin = row.getPaddingLeft();
        avatarView.setLayoutParams(params);
        // The inset is the left padding, the avatar, and the same gap again as margin: with 16 dp
        // padding and a 40 dp avatar that is 72 dp. Call setBottomDivider after this so it uses
        // the new inset.
        contentInset = row.getPaddingLeft() * 2 + px;
    }

    public void setAvatar(String name, String mediaId, AbsListView listView) {
        avatarView.loadAvatar(name, mediaId);
    }
}
