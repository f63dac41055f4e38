/*
 * Fills a navigation intent with the talker's user id, name and media id, the fixed message
 * "conf_talker" and two boolean flags, and launches it in a new task. Its keys match the bundle
 * given to the talker floating window.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class TeleConfTalkerIntentRewriter implements IntentRewriter {
    final long userId;
    final String userName;
    final String mediaId;
    final boolean from;
    final boolean voipToPstn;

    TeleConfTalkerIntentRewriter(long id, String name, String media, boolean isFrom, boolean isVoipToPstn) {
        this.userId = id;
        this.userName = name;
        this.mediaId = media;
        this.from = isFrom;
        this.voipToPstn = isVoipToPstn;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public Intent onIntentRewrite(Intent intent) {
        // addFlags keeps any flags the intent already has.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("user_id", this.userId);
        intent.putExtra("user_name", this.userName);
        intent.putExtra("media_id", this.mediaId);
        intent.putExtra("message", "conf_talker");
        intent.putExtra("from", this.from);
        intent.putExtra("conf_voip_to_pstn", this.voipToPstn);
        return intent;
    }
}
