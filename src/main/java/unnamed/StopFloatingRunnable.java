/*
 * Dismisses the talker floating window if one exists and clears the owner's reference, so a later
 * start builds a fresh window and does not reuse the dismissed one.
 */
package unnamed;

import com.alibaba.Disappear;

final class StopFloatingRunnable implements Runnable {
    final TalkerFloatingManager owner;

    StopFloatingRunnable(TalkerFloatingManager owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void run() {
        if (TalkerFloatingManager.getFloatingWindow(this.owner) != null) {
            TalkerFloatingManager.getFloatingWindow(this.owner).dismiss();
            TalkerFloatingManager.setFloatingWindow(this.owner, null);
        }
    }
}
