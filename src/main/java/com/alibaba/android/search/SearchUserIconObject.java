/*
 * An immutable pair of a name and a media id, which SearchUtils.showAvatar loads an avatar from.
 */
package com.alibaba.android.search;

/**
 * A user's avatar in a search result.
 */
public class SearchUserIconObject {
    public final String name;
    public final String mediaId;

    public SearchUserIconObject(String name, String mediaId) {
        this.name = name;
        this.mediaId = mediaId;
    }
}
