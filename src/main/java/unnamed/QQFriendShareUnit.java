/*
 * Share unit with a fixed type string; the one-argument constructor takes its title from a string
 * resource, and the other takes the title from the caller.
 */
package unnamed;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;

/**
 * Shares to a QQ friend.
 */
public class QQFriendShareUnit extends BaseShareUnit {
    public QQFriendShareUnit(Context context) {
        this(context, context.getString(R.string.share_to_qq));
    }

    public QQFriendShareUnit(Context context, String title) {
        super(context, title, "qq");
    }
}
