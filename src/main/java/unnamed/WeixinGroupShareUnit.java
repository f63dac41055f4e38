/*
 * Sets up a share entry titled from a string resource or a given title.
 */
package unnamed;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;

/**
 * Shares to the WeChat timeline.
 */
public class WeixinGroupShareUnit extends BaseShareUnit {
    public WeixinGroupShareUnit(Context context) {
        this(context, context.getString(R.string.share_to_weixin_timeline));
    }

    public WeixinGroupShareUnit(Context context, String title) {
        // Passes the key "weixin_timeline" with the title to BaseShareUnit.
        super(context, title, "weixin_timeline");
    }
}
