/*
 * Static helpers for search rows. showAvatar sets the default contact image and then loads the
 * avatar for the icon's name and media id.
 */
package com.alibaba.android.search.utils;

import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchUserIconObject;

import unnamed.R;

/**
 * Search result helpers.
 */
public final class SearchUtils {
    private SearchUtils() {
    }

    public static void showAvatar(AvatarImageView avatarView, SearchUserIconObject icon, AbsListView listView) {
        // icon must not be null; its name and mediaId are passed straight to loadAvatar after the
        // default image is set.
        avatarView.setDefaultRes(R.drawable.icon_contact_default);
        avatarView.loadAvatar(icon.name, icon.mediaId);
    }
}
