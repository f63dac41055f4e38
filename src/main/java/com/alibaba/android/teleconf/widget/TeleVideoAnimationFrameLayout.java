/*
 * Flips the tile about its vertical axis with an ObjectAnimator and relays the animator's start,
 * end and cancel events to one listener. The direction is passed along, so the listener knows
 * which face ends up showing. Each playSwitchAnimation call builds and starts a fresh animator,
 * and nothing here stops one that is already running.
 */
package com.alibaba.android.teleconf.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A video member's tile that switches between its video (forward) and its avatar (backward) with a
 * flip, telling its listener when the flip starts, ends or is cancelled.
 */
public class TeleVideoAnimationFrameLayout extends FrameLayout {
    public interface AnimationListener {
        void onAnimationStart(boolean show);

        void onAnimationEnd(boolean show);

        void onAnimationCancel();
    }

    /**
     * Read when each event fires, not when the flip starts, so a listener replaced during a flip
     * receives the later events.
     */
    private AnimationListener animationListener;

    public TeleVideoAnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public void playSwitchAnimation(final boolean forward) {
        // Forward turns rotationY from 180 to 360 and backward from 0 to 180. Each flip is half a
        // turn, and each direction ends where the other starts, since 360 looks the same as 0.
        ObjectAnimator flip = ObjectAnimator.ofFloat(this, "rotationY", forward ? 180f : 0f, forward ? 360f : 180f);
        // Each flip lasts 300 ms.
        flip.setDuration(300);
        flip.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart(forward);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd(forward);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animator also reports its end, so the listener gets
                // onAnimationCancel followed by onAnimationEnd(forward).
                if (animationListener != null) {
                    animationListener.onAnimationCancel();
                }
            }
        });
        flip.start();
    }
}
