/*
 * Base for mail cleanup jobs. A subclass supplies runCleanup, call() boxes its result, and submit
 * hands the task to TaskRunner at low priority under the "mail_cleanup" name.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;

import java.util.concurrent.Callable;

/**
 * A mail SDK cleanup task, run on the SDK's task runner; the callback (may be null) gets whether
 * it finished.
 */
public abstract class BaseTask implements Callable<Boolean> {
    protected abstract boolean runCleanup();

    @Override
    public Boolean call() {
        // Autoboxing turns the boolean into the Boolean that Callable requires.
        return runCleanup();
    }

    public void submit(Handler.Callback callback) {
        TaskRunner.getInstance().submit(this, callback, "mail_cleanup", ThreadPriority.LOW);
    }
}
