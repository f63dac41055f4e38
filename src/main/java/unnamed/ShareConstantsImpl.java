/*
 * Gives the share library the app id from the share_app_id string resource, read on every call
 * from the context it was given.
 */
package unnamed;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.excutor.common.Constants;

/**
 * The app's share settings: the id it is registered under at the share target apps.
 */
public class ShareConstantsImpl implements Constants {
    private final Context context;

    public ShareConstantsImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getAppId() {
        return context.getString(R.string.share_app_id);
    }
}
