/*
 * Adds one long extra, "space_id", holding the id given at construction, to the navigator's intent
 * and returns the same intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SpaceIdExtraRewriter implements IntentRewriter {
    final long spaceId;

    SpaceIdExtraRewriter(long spaceId) {
        this.spaceId = spaceId;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // Stored as a long, so readers need getLongExtra.
        intent.putExtra("space_id", this.spaceId);
        return intent;
    }
}
