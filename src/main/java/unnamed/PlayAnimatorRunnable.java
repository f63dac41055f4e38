/*
 * Starts two given animators together inside the given set when run, so the start can be posted
 * and deferred.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.alibaba.Disappear;

final class PlayAnimatorRunnable implements Runnable {
    final AvatarAnimationView owner;
    final AnimatorSet animatorSet;
    final ObjectAnimator firstAnimator;
    final ObjectAnimator secondAnimator;

    PlayAnimatorRunnable(AvatarAnimationView owner, AnimatorSet animatorSet, ObjectAnimator firstAnimator, ObjectAnimator secondAnimator) {
        this.owner = owner;
        this.animatorSet = animatorSet;
        this.firstAnimator = firstAnimator;
        this.secondAnimator = secondAnimator;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public void run() {
        // play(...).with(...) makes the second animator begin at the same moment as the first;
        // start then runs both.
        this.animatorSet.play(this.firstAnimator).with(this.secondAnimator);
        this.animatorSet.start();
    }
}
