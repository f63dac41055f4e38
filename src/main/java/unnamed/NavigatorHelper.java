/*
 * Looks up the shared navigator artifact on every call and binds it to the given context for one
 * navigation.
 */
package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * The app's navigator (the "NAVIGATOR" artifact) from a context.
 */
public final class NavigatorHelper {
    private NavigatorHelper() {
    }

    public static Navigator from(Context context) {
        return ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context);
    }
}
