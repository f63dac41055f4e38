/*
 * Adds a conversation id and a list of chosen user identities to a navigation intent, and skips
 * each extra when it is empty or absent.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;
import java.util.List;

final class ChooseUsersIntentRewriter implements IntentRewriter {
    final List userIdentities;
    final String conversationId;

    ChooseUsersIntentRewriter(String id, List identities) {
        this.conversationId = id;
        this.userIdentities = identities;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public Intent onIntentRewrite(Intent intent) {
        if (!TextUtils.isEmpty(this.conversationId)) {
            intent.putExtra("conversation_id", this.conversationId);
        }
        // The list is cast to ArrayList for the parcelable extra, so the caller must pass an
        // ArrayList of Parcelable elements or the cast fails.
        if (this.userIdentities != null) {
            intent.putParcelableArrayListExtra("choose_user_identities", (ArrayList) this.userIdentities);
        }
        return intent;
    }
}
