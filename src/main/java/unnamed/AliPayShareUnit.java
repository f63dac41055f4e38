/*
 * A share target that takes its title and channel key from type: 1 selects the Alipay timeline and
 * every other value selects a friend.
 */
package unnamed;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;

/**
 * Shares to an Alipay friend (type 0) or the Alipay timeline.
 */
public class AliPayShareUnit extends BaseShareUnit {
    public static final int TIMELINE = 1;

    public AliPayShareUnit(Context context, int type) {
        // The default title comes from a string resource picked by the same type test. Use the
        // three-argument constructor to give a title instead.
        this(context, type, context.getString(type == TIMELINE ? R.string.share_to_alipay_timeline : R.string.share_to_alipay));
    }

    public AliPayShareUnit(Context context, int type, String title) {
        super(context, title, type == TIMELINE ? "alipay_timeline" : "alipay");
    }
}
