/*
 * After login is ensured, opens the space creation page through the Navigator artifact from the
 * stored activity. A SpaceCreateIntentRewriter built from this task supplies the intent's extras.
 * The constructor only captures the creation arguments, and handleData runs the base class
 * handling first. Progress and exceptions go to the base class unchanged.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;

final class SpaceCreateTask extends CallbackAdapter {
    final Activity activity;
    final String name;
    final String description;
    final long spaceId;
    final int orgId;
    final String shareUrl;
    final ArrayList members;
    final boolean flag1;
    final boolean flag2;
    final int role;
    final boolean flag3;
    final boolean flag4;
    /**
     * Initialized to null and, being final, stays null for every instance.
     */
    final DataCallback callback = null;

    SpaceCreateTask(Activity activity, String name, String description, long spaceId, int orgId, String shareUrl, ArrayList members, boolean flag1, boolean flag2, int role, boolean flag3, boolean flag4) {
        this.activity = activity;
        this.name = name;
        this.description = description;
        this.spaceId = spaceId;
        this.orgId = orgId;
        this.shareUrl = shareUrl;
        this.members = members;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.role = role;
        this.flag3 = flag3;
        this.flag4 = flag4;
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
        // The base handling runs before navigation, so anything it does happens before the
        // creation page is requested.
        super.handleData(data);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.dingtalk.com/space/create.html", ActivityRunner.getNavOptions(), new SpaceCreateIntentRewriter(this));
    }

    @Override
    public final void onProgress(Object object, int progress) {
        super.onProgress(object, progress);
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
    }
}
