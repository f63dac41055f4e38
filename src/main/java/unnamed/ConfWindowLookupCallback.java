/*
 * Receives the conference looked up after a floating window tap. An ended conference clears the
 * session, dismisses the big show and posts a termination runnable to the push handler. Otherwise
 * the call screen is started from the application context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

/**
 * The conference looked up when its floating window is clicked: an ended one is left with a
 * toast, a running one opens its screen.
 */
final class ConfWindowLookupCallback implements ConfCallbacks.ListCallback<ConferenceModel> {
    final ConfPushHandler owner;

    ConfWindowLookupCallback(ConfPushHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ConferenceModel conference) {
        if (conference.status == ConferenceModel.ENDED) {
            ConfSessionManager.getInstance().leave();
            BigShowManager.getInstance().dismiss();
            ConfPushHandler.getHandler(owner).post(new ConfTerminatedRunnable(this));
            return;
        }
        Context context = AppContext.getInstance().getApplication();
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // the screen from it.
        context.startActivity(new Intent(context, TeleConfCallActivity.class)
                .putExtra(TeleConfCallActivity.EXTRA_CONFERENCE_ID, conference.conferenceId.longValue())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onFail(String code, String reason) {
        Logger.log("tele_conf", "ConfPushHandler", "Conference lookup fail " + code + "," + reason);
    }
}
