/*
 * Task for sending one stored message by id: it sets the auto-try network policy to All, names
 * itself basic_SendMail, reports TYPE_SEND_MAIL, and declares retry unsupported with a limit of 8.
 */
package unnamed;

import com.alibaba.alimei.framework.task.AutoTryTaskPolicy;

public final class SendMailTask extends MessageTask {
	protected SendMailTask() {

	}

	public SendMailTask(String accountName, long accountId, long id) {
		super(accountName, accountId, id);
		autoTryNetwork = AutoTryTaskPolicy.AutoTryNetwork.All;
	}

	@Override
	protected final String getTaskName() {
		return "basic_SendMail";
	}

	@Override
	protected final boolean supportsRetry() {
		return false;
	}
	
	@Override
    protected final int getRetryLimit(){
        return 8;
    }

	// get the task type
	@Override
	public final int getTaskType() {
		return TYPE_SEND_MAIL;
	}
}
