/*
 * An immutable row holding an icon resource, a title, an optional list of user avatars and a
 * description, each returned as given.
 */
package com.alibaba.android.search.model;

import android.content.Context;

import com.alibaba.android.search.SearchUserIconObject;

import java.util.List;

/**
 * A search result row: an icon (or users' avatars), a title and a description.
 */
public class BaseModel {
    private final int iconRes;
    private final CharSequence title;
    /**
     * This is the same list object the caller passed, so the caller's later changes to it show in
     * the row.
     */
    private final List<SearchUserIconObject> userIcons;
    private final CharSequence description;

    public BaseModel(int iconRes, CharSequence title, List<SearchUserIconObject> userIcons, CharSequence description) {
        this.iconRes = iconRes;
        this.title = title;
        this.userIcons = userIcons;
        this.description = description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public CharSequence getTitle() {
        return title;
    }

    public List<SearchUserIconObject> getUserIcons() {
        return userIcons;
    }

    public CharSequence getDescription(Context context) {
        return description;
    }
}
