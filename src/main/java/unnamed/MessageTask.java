/*
 * A Callable run by TaskRunner: enqueue submits it under its task name at normal priority, and
 * call repeats the work until the first success. Subclasses choose the type, name and retry
 * settings. Only type 10 does work, sending mail id through the account's data provider.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.alimei.framework.task.AutoTryTaskPolicy;
import com.alibaba.alimei.sdk.threadpool.ThreadPriority;

import java.util.concurrent.Callable;

/**
 * A queued task on one of an account's mails, run on the mail SDK's task runner: the task type
 * says what it does to the mail (10 sends the draft), tried again up to the retry limit when it
 * supports retries. The callback (may be null) gets whether it succeeded.
 */
public abstract class MessageTask implements Callable<Boolean> {
    static final int TYPE_SEND_MAIL = 10;
    protected AutoTryTaskPolicy.AutoTryNetwork autoTryNetwork;
    protected String accountName;
    protected long accountId;
    protected long id;

    protected MessageTask() {
    }

    protected MessageTask(String accountName, long accountId, long id) {
        this.accountName = accountName;
        this.accountId = accountId;
        this.id = id;
    }

    protected abstract String getTaskName();

    protected abstract boolean supportsRetry();

    protected abstract int getRetryLimit();

    public abstract int getTaskType();

    public void enqueue(Handler.Callback callback) {
        TaskRunner.getInstance().submit(this, callback, getTaskName(), ThreadPriority.NORMAL);
    }

    @Override
    public Boolean call() {
        // With retries and a limit of 3, sendMail is tried up to three times with no wait between
        // tries. A limit of 0 means no try and a false result.
        int tries = supportsRetry() ? getRetryLimit() : 1;
        for (int i = 0; i < tries; i++) {
            // Any other task type never succeeds, so call returns false after the loop.
            if (getTaskType() == TYPE_SEND_MAIL && MailAccountManager.getMailDataProvider(accountName).sendMail(id)) {
                return true;
            }
        }
        return false;
    }
}
