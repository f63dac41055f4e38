/*
 * Returns the navigator's intent unchanged, adding no extras and holding no state.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class PassThroughIntentRewriter implements IntentRewriter {
    PassThroughIntentRewriter() {
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // Returning the same object keeps any extras the caller already set.
        return intent;
    }
}
