/*
 * A frame holding one full-size avatar image. startAnimation queues a 400 ms scale-up from half
 * size, and queues a ShowDelayRunnable to run after the same 400 ms, so the runnable comes once
 * the animation's duration has passed.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The avatar of the user on the other end of a call: it grows in, then turns active and reports
 * state 2 (shown) to its listener.
 */
public class AvatarAnimationView extends FrameLayout {
    /**
     * The only state value defined here.
     */
    public static final int STATE_SHOWN = 2;
    /**
     * Used both as the animator set's duration and as the ShowDelayRunnable delay, so changing it
     * keeps the two in step.
     */
    static final long ANIMATION_MILLIS = 400;

    public interface StateListener {
        void onStateChanged(int state);
    }

    /** The avatar picture; active once it is shown. */
    static final class AvatarLayout extends ImageView {
        AvatarLayout(Context context) {
            super(context);
            setImageResource(R.drawable.icon);
        }

        /**
         * Sets the view's activated state, which state-list drawables on the image can react to.
         */
        void setActive(boolean active) {
            setActivated(active);
        }
    }

    AvatarLayout ownerAvatarLayout;
    /**
     * Null until setStateListener is called.
     */
    StateListener listener;

    public AvatarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ownerAvatarLayout = new AvatarLayout(context);
        // The avatar fills the whole frame.
        addView(ownerAvatarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        // setDuration on the set overrides each child animator, so both scale animators last 400
        // ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_MILLIS);
        // Both axes go from 0.5 to 1, so the avatar grows from half to full size. View.post queues
        // the start on the UI thread rather than starting it inside this call.
        post(new PlayAnimatorRunnable(this, animatorSet, ObjectAnimator.ofFloat(ownerAvatarLayout, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(ownerAvatarLayout, "scaleY", 0.5f, 1f)));
        // Nothing cancels earlier posts: calling startAnimation twice queues two animations and
        // two ShowDelayRunnables.
        postDelayed(new ShowDelayRunnable(this), ANIMATION_MILLIS);
    }
}
