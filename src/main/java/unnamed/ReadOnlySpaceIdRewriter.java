/*
 * Adds the generated space id as a long "space_id" extra to the read-only setting intent and
 * returns the same intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ReadOnlySpaceIdRewriter implements IntentRewriter {
    final ReadOnlySettingCallback owner;
    final long spaceId;

    ReadOnlySpaceIdRewriter(ReadOnlySettingCallback owner, long spaceId) {
        this.owner = owner;
        // Captured from ReadOnlySettingCallback after its positive check, so the id is above 0
        // there.
        this.spaceId = spaceId;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("space_id", this.spaceId);
        return intent;
    }
}
