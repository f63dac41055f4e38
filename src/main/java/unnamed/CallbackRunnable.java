/*
 * Wraps the owner's update call as a Runnable so it can be posted or scheduled to run later.
 */
package unnamed;

import com.alibaba.Disappear;

public final class CallbackRunnable implements Runnable {
    final VideoControlHelper owner;

    public CallbackRunnable(VideoControlHelper owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void run() {
        this.owner.update();
    }
}
