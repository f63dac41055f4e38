/*
 * Receives a list of mails. When the list is non-empty, it stores the first mail and the MailDo
 * class on the float dialog data. It then navigates to the home route with
 * FloatDialogIntentRewriter, which can read this object's dialog data, context and mail id.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.models.dos.FloatDialogDo;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.List;

final class FloatDialogCallback
        implements DataCallback<List<MailDo>> {
    final String mailId;
    final FloatDialogDo dialogData;
    final Context context;

    FloatDialogCallback(FloatDialogDo dialogData, Context context, String mailId) {
        this.dialogData = dialogData;
        this.context = context;
        this.mailId = mailId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(List<MailDo> list) {
        // A null or empty list does nothing. With several mails, only the one at index 0 is used
        // and the rest are ignored.
        if (list != null && list.size() > 0) {
            // Unlike the other navigations, this one passes no package name.
            dialogData.sendMsgObject = list.get(0);
            dialogData.clazz = MailDo.class;
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/ding/home.html", new FloatDialogIntentRewriter(this));
        }
    }

    /**
     * Failures are ignored, so no dialog opens and nothing is reported.
     */
    @Override
    public final void onException(String code, String reason) {
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
