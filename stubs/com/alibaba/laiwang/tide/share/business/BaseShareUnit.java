package com.alibaba.laiwang.tide.share.business;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;

/**
 * Stand-in for the vendor share SDK's share unit: one place to share to, shown by its title. By
 * default it hands the content to the share target app of its name (see ShareToManager).
 */
public abstract class BaseShareUnit {
    protected final Context context;
    public final String title;
    public final String target;

    protected BaseShareUnit(Context context, String title, String target) {
        this.context = context;
        this.title = title;
        this.target = target;
    }

    public void share(ShareInfo info, ShareListener listener) {
        ShareToManager.getInstance().share(target, info, listener);
    }
}
