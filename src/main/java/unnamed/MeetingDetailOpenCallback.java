/*
 * Opens the meeting detail route for the app's own package once a prior step reports success. It
 * gives MeetingDetailIntentRewriter this object so the stored mail id can be added. Errors and
 * progress are ignored, so a failed prior step opens nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class MeetingDetailOpenCallback
        implements DataCallback<Void> {
    final Context context;
    final String mailId;
    final DataCallback fallback;

    MeetingDetailOpenCallback(Context context, String mailId) {
        fallback = null;
        this.context = context;
        this.mailId = mailId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/mail/meetingdetail.html", AppContext.getInstance().getContext().getPackageName(), new MeetingDetailIntentRewriter(this));
    }

    @Override
    public final void onException(String code, String reason) {
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
