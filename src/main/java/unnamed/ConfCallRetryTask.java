package unnamed;

import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;

/**
 * Sends a refused cancel again, at once; its refusal is tried again too (CancelCallRequest).
 */
final class ConfCallRetryTask implements Runnable {
    final ConfCallManager.CancelCallParams task;

    ConfCallRetryTask(ConfCallManager.CancelCallParams task) {
        this.task = task;
    }

    @Override
    public void run() {
        ServiceLocator.get(ConferenceIService.class).cancelCall(task.conferenceId, task.userId, new CancelCallRequest(this));
    }
}
