/*
 * Prepares a navigation intent to start in a new task, copying a given bundle of extras and, when
 * non-empty, a list of chosen user identities.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;
import java.util.List;

final class ExtrasIntentRewriter implements IntentRewriter {
    final List userIdentities;
    final Bundle extras;

    ExtrasIntentRewriter(Bundle bundle, List identities) {
        this.extras = bundle;
        this.userIdentities = identities;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public Intent onIntentRewrite(Intent intent) {
        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        if (!(this.userIdentities == null || this.userIdentities.isEmpty())) {
            // The cast needs an ArrayList of Parcelable elements.
            intent.putParcelableArrayListExtra("choose_user_identities", (ArrayList) this.userIdentities);
        }
        return intent;
    }
}
