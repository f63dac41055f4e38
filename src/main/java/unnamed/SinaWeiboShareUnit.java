/*
 * A share unit registered under the key "weibo". The one-argument constructor uses the
 * share_to_weibo string as its title.
 */
package unnamed;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;

/**
 * Shares to Weibo.
 */
public class SinaWeiboShareUnit extends BaseShareUnit {
    public SinaWeiboShareUnit(Context context) {
        this(context, context.getString(R.string.share_to_weibo));
    }

    public SinaWeiboShareUnit(Context context, String title) {
        super(context, title, "weibo");
    }
}
