/*
 * Run on the worker for a retry. It sends the cancel for the params' conference and user to the
 * conference service, with a request wrapping this task so that a refusal can retry through the
 * same params.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;

/**
 * Sends a refused cancel again, at once; its refusal is tried again too (CancelCallRequest).
 */
final class ConfCallRetryTask implements Runnable {
    /**
     * Shared with earlier attempts, so the retry count carries over and stays capped.
     */
    final ConfCallManager.CancelCallParams params;

    ConfCallRetryTask(ConfCallManager.CancelCallParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        ServiceLocator.getService(ConferenceIService.class).cancelCall(params.conferenceId, params.userId, new CancelCallRequest(this));
    }
}
