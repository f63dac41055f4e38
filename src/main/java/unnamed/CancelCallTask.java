/*
 * Runnable that blocks its own thread for the configured delay and then asks ConferenceIService to
 * cancel the call for the params' conference and user ids.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;

/**
 * 延迟若干秒后取消呼叫
 */
final class CancelCallTask implements Runnable {

    final ConfCallManager.CancelCallParams params;

    CancelCallTask(ConfCallManager.CancelCallParams params) {
        this.params = params;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        try {
            // Seconds are turned into milliseconds: a delaySeconds of 3 sleeps for 3000 ms on
            // whichever thread runs this task.
            Thread.sleep(this.params.delaySeconds * 1000);
            ConferenceIService service = ServiceLocator.getService(ConferenceIService.class);
            service.cancelCall(params.conferenceId, params.userId, new CancelCallCallback(this));
        } catch (InterruptedException e) {
            // If interrupted while sleeping, the cancel request is never sent; only the stack
            // trace is printed.
            e.printStackTrace();
        }
    }

}
