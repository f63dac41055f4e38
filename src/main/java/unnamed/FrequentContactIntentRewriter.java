/*
 * Fills the profile page intent with the uid of the contact held by the click listener that
 * created it.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Adds the frequent contact's uid so the profile page opens that user.
 */
final class FrequentContactIntentRewriter implements IntentRewriter {
    final FrequentContactClickListener outer;

    FrequentContactIntentRewriter(FrequentContactClickListener outer) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.outer = outer;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // The contact is reached through the listener's item, so that item's contact must not be
        // null.
        intent.putExtra("user_id", this.outer.item.contact.uid);
        return intent;
    }
}
