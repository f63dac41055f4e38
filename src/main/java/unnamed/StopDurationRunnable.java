/*
 * Dismisses the owner's conference window and clears the reference that the duration tick checks
 * before it writes its label; the window must be set when this runs.
 */
package unnamed;

import com.alibaba.Disappear;

final class StopDurationRunnable implements Runnable {
    final ConfPushHandler owner;

    StopDurationRunnable(ConfPushHandler owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void run() {
        this.owner.confWindow.dismiss();
        this.owner.confWindow = null;
    }
}
