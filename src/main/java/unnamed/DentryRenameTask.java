/*
 * After login is ensured, notifies the optional callback with null and then opens the space rename
 * page through the Navigator artifact. A DentryModelRewriter built from this task fills in the
 * intent. Exceptions are forwarded to the callback when one is present, and progress is ignored.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class DentryRenameTask extends CallbackAdapter {
    final DataCallback callback;
    final Context context;
    final DentryModel model;

    DentryRenameTask(DataCallback callback, Context context, DentryModel model) {
        this.callback = callback;
        this.context = context;
        this.model = model;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void data) {
        handleData(data);
    }

    @Override
    public final void handleData(Void data) {
        if (this.callback != null) {
            // The callback is told of success before navigation starts, so it cannot tell whether
            // the rename page actually opened.
            this.callback.onDataReceived(null);
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/rename.html", ActivityRunner.getNavOptions(), new DentryModelRewriter(this));
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        if (this.callback != null) {
            this.callback.onException(errorCode, errorMsg);
        }
    }
}
