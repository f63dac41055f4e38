/*
 * When run, marks the owner's avatar layout active and notifies the owner's listener with state 2,
 * skipping either step whose target is null.
 */
package unnamed;

import com.alibaba.Disappear;

final class ShowDelayRunnable implements Runnable {
    final AvatarAnimationView owner;

    ShowDelayRunnable(AvatarAnimationView owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public void run() {
        if (this.owner.ownerAvatarLayout != null) {
            this.owner.ownerAvatarLayout.setActive(true);
        }
        if (this.owner.listener != null) {
            this.owner.listener.onStateChanged(2);
        }
    }
}
