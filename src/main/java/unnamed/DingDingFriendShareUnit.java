/*
 * Share target that opens SendToChatActivity with the shared title, summary, link and picture as
 * intent extras, then reports success at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;

/**
 * Shares to a chat of the app itself: the send-to-chat screen with the content.
 */
public class DingDingFriendShareUnit extends BaseShareUnit {
    public DingDingFriendShareUnit(Context context) {
        // The one-argument form takes its title from the share_to_dingtalk string resource.
        this(context, context.getString(R.string.share_to_dingtalk));
    }

    public DingDingFriendShareUnit(Context context, String title) {
        super(context, title, "dingtalk");
    }

    @Override
    public void share(ShareInfo info, ShareListener listener) {
        context.startActivity(new Intent(context, SendToChatActivity.class)
                .putExtra(SendToChatActivity.EXTRA_TITLE, info.title)
                .putExtra(SendToChatActivity.EXTRA_SUMMARY, info.content)
                .putExtra(SendToChatActivity.EXTRA_TEXT, info.linkUrl)
                .putExtra(SendToChatActivity.EXTRA_PICTURE, info.data));
        // Success means only that the screen was started; whether anything was actually sent is
        // not known here. A null listener is allowed.
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
