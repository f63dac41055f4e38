package com.alibaba.laiwang.tide.share.business;

import android.os.Bundle;

/**
 * Stand-in for the vendor share SDK's content to share: a link card (title, text, link, picture)
 * or a picture of its own (encoded bytes), with the sharer's extras.
 */
public class ShareInfo {
    public String title;
    public String content;
    public String linkUrl;
    public String imageUrl;
    public Bundle extras;
    public byte[] data;

    /** There is something to share. */
    public boolean isReady() {
        return linkUrl != null || content != null;
    }
}
