/*
 * Creates and shows the talker floating window from the call details the owner holds, and does
 * nothing if the owner already has a window.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.Disappear;

final class StartFloatingRunnable implements Runnable {
    final TalkerFloatingManager owner;

    StartFloatingRunnable(TalkerFloatingManager owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void run() {
        Context application = AppContext.getInstance().getApplication();
        // This null check keeps repeated posts from stacking a second window on top of the first.
        if (TalkerFloatingManager.getFloatingWindow(this.owner) == null) {
            TalkerFloatingManager.setFloatingWindow(this.owner, new TalkerFloatingWindow(application));
            // The bundle uses the same keys as the talker intent rewriter's extras: user_id,
            // user_name, media_id, from and conf_voip_to_pstn.
            Bundle data = new Bundle();
            data.putLong("user_id", TalkerFloatingManager.getUserId(this.owner));
            data.putString("user_name", TalkerFloatingManager.getUserName(this.owner));
            data.putString("media_id", TalkerFloatingManager.getMediaId(this.owner));
            data.putBoolean("from", TalkerFloatingManager.isFrom(this.owner));
            data.putBoolean("conf_voip_to_pstn", TalkerFloatingManager.isVoipToPstn(this.owner));
            TalkerFloatingManager.getFloatingWindow(this.owner).setExtraInfo(data);
            TalkerFloatingManager.getFloatingWindow(this.owner).show();
        }
    }
}
