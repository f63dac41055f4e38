/*
 * Share target that saves to favorites: it registers under the "favorite" key with a title, and
 * when sharing it puts its own extras on the share info before the base unit handles it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;

/**
 * Keeps the content in the user's favorites, with the caller's extras.
 */
public class FavoriteShareUnit extends BaseShareUnit {
    private final Bundle extras;

    public FavoriteShareUnit(Context context, Bundle extras) {
        // With no title given, the localized share-to-favorite string is used.
        this(context, extras, context.getString(R.string.share_to_favorite));
    }

    public FavoriteShareUnit(Context context, Bundle extras, String title) {
        super(context, title, "favorite");
        this.extras = extras;
    }

    @Override
    public void share(ShareInfo info, ShareListener listener) {
        // Any extras the info already had are replaced.
        info.extras = extras;
        super.share(info, listener);
    }
}
