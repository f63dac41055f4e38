/*
 * Sets up a share entry titled from a string resource or a given title.
 */
package unnamed;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;

/**
 * Shares to a WeChat friend.
 */
public class WeixinFriendShareUnit extends BaseShareUnit {
    public WeixinFriendShareUnit(Context context) {
        this(context, context.getString(R.string.share_to_weixin));
    }

    public WeixinFriendShareUnit(Context context, String title) {
        // Passes the key "weixin" with the title to BaseShareUnit.
        super(context, title, "weixin");
    }
}
