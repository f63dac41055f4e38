/*
 * A share-box entry whose share step runs the caller's CustomShareListener instead of a built-in
 * channel.
 */
package unnamed;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;

/**
 * A share unit that hands the content to the caller's own action.
 */
public class CustomShareUnit extends BaseShareUnit {
    private final CustomShareListener customListener;

    public CustomShareUnit(Context context, CustomShareListener listener) {
        // Without a title, the entry uses the share_to_custom string.
        this(context, listener, context.getString(R.string.share_to_custom));
    }

    public CustomShareUnit(Context context, CustomShareListener listener, String title) {
        super(context, title, "custom");
        this.customListener = listener;
    }

    @Override
    public void share(ShareInfo info, ShareListener listener) {
        // Success is reported right after onShare returns, whatever the caller's action did; a
        // null share listener is allowed.
        customListener.onShare(info);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
