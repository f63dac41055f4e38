/*
 * Shares by opening the messaging app with no recipient and a body made of the title, a space and
 * the link.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;

/**
 * Shares by text message: the messaging app with the title and link.
 */
public class SmsShareUnit extends BaseShareUnit {
    public SmsShareUnit(Context context) {
        this(context, context.getString(R.string.share_to_sms));
    }

    public SmsShareUnit(Context context, String title) {
        super(context, title, "sms");
    }

    @Override
    public void share(ShareInfo info, ShareListener listener) {
        // smsto: without a number leaves the recipient to the user. NEW_TASK is needed because the
        // context need not be an activity.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                .putExtra("sms_body", info.title + " " + info.linkUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (listener != null) {
            // Success here means the messaging app was started, not that a message was sent.
            listener.onSuccess();
        }
    }
}
