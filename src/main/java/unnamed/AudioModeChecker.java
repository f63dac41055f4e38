/*
 * Decides whether the device ringer is set to silent, as the silence check for call-state
 * monitoring, and reports the result to the audio/video service. It returns false without checking
 * anything when no service is registered, or when the current session is being called, calling or
 * talking. Otherwise it reads the ringer mode from the system AudioManager and, under the current
 * account's uid, reports either a speaker-muted error code or an empty status.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.Disappear;
import com.alibaba.wukong.openav.external.IAVSession;
import com.taobao.conf.ITBConfCallback;

final class AudioModeChecker implements CallStateMonitor.SilenceChecker {
    final ConfRingerCheckTask owner;

    AudioModeChecker(ConfRingerCheckTask owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public boolean isSilent() {
        boolean result = false;
        AudioService avService = (AudioService) CallManager.getService(AVSessionService.class);
        if (avService != null) {
            IAVSession session = avService.getSession(null);
            if (session != null) {
                // During an active call the ringer setting does not matter here, so the check
                // returns early and nothing is reported.
                IAVSession.AVCallState callState = session.h();
                if (callState == IAVSession.AVCallState.CALLED || callState == IAVSession.AVCallState.CALLING
                        || callState == IAVSession.AVCallState.TALKING) {
                    return false;
                }
            }
            Logger.log("tele_conf", ContactActions.getLogTag(), "checkContactRelation sound mode success");
            ContactActions.postDelayed(null, 3000L);
            boolean isSilentMode = false;
            AudioManager audioManager = (AudioManager) AppContext.getInstance().getApplication().getSystemService(Context.AUDIO_SERVICE);
            // If the AudioManager is unavailable, result stays false and the empty status is
            // reported.
            if (audioManager != null) {
                int ringerMode = audioManager.getRingerMode();
                // Only RINGER_MODE_SILENT counts as silent; vibrate mode is reported as not
                // silent.
                if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                    isSilentMode = true;
                }
                result = isSilentMode;
            }
            String uid = String.valueOf(AccountManager.getInstance().getUid());
            if (result) {
                avService.reportStatus(String.valueOf(ITBConfCallback.ErrorCode.Err_SignalSpeakerMuted.Value()), uid);
            } else {
                avService.reportStatus("", uid);
            }
            return result;
        }
        return false;
    }
}
