/*
 * Runs as a timer tick that keeps the conference duration label in the floating window up to date.
 * On each tick it first checks that a conference is still in progress and the user is logged in;
 * if either check fails, it stops the owner's timer and dismisses the big-show view. While the
 * owner's window is showing, it formats the time elapsed since the owner's start time and posts
 * the text to the owner's handler, because a TimerTask runs on the Timer's own thread and the
 * label is set from there.
 */
package unnamed;

import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.TimerTask;

final class DurationTimerTask extends TimerTask {
    final ConfPushHandler owner;

    DurationTimerTask(ConfPushHandler owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void run() {
        if (!ConfSessionManager.getInstance().isInConference() || !AppContext.getInstance().getApplication().isLogin()) {
            ConfPushHandler.stopTimer(this.owner);
            BigShowManager.getInstance().dismiss();
        } else if (ConfPushHandler.isShowing(this.owner)) {
            // Integer division by 1000 gives whole elapsed seconds and drops the milliseconds.
            long interval = System.currentTimeMillis() - this.owner.startTime;
            long duration = interval / 1000;
            // The clock went backwards: restart counting from now
            if (duration < 0) {
                this.owner.startTime = System.currentTimeMillis();
                ConfSessionManager.getInstance().setStartTime(this.owner.startTime);
                duration = 0;
            }
            // Example: 3725 s gives 1 h, 2 min and 5 s and the label 01:02:05; 125 s has no hour
            // part and gives 02:05.
            long hrs = duration / 3600;
            long mins = (duration % 3600) / 60;
            // duration is reused to hold the leftover seconds.
            duration = (duration % 3600) % 60;
            DDStringBuilder durationStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            if (hrs > 0) {
                durationStringBuilder.append(String.format("%02d:", new Object[]{Long.valueOf(hrs)}));
            }
            durationStringBuilder.append(String.format("%02d:%02d", new Object[]{Long.valueOf(mins), Long.valueOf(duration)}));
            final String information = durationStringBuilder.toString();
            ConfPushHandler.getHandler(this.owner).post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                public final void run() {
                    // The window may have been cleared between posting and running, so it is
                    // checked again when the posted code runs.
                    if (DurationTimerTask.this.owner.confWindow != null) {
                        AppContext.getInstance().getApplication();
                        ConfFloatingWindow floatingWindow = DurationTimerTask.this.owner.confWindow;
                        ((TextView) floatingWindow.findViewById(R.id.floating_tv_avatar)).setText(information);
                    }
                }
            });
        }
    }
}
