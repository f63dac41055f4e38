/*
 * Keeps the VoIP support setting in sync between local preferences and a remote setting, both
 * stored under "sosupport" as "1" or "0". setVoipSupport compares the new value with the stored
 * one; when they differ, it sends a remote update and then writes the new value locally.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;

public class VoipSupportManager {
    private static final String logTag = VoipSupportManager.class.getSimpleName();
    private static volatile VoipSupportManager instance = null;
    private SettingRequester requester = new SettingRequester();

    public VoipSupportManager() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public static VoipSupportManager getInstance() {
        if (instance == null) {
            synchronized (VoipSupportManager.class) {
                if (instance == null) {
                    instance = new VoipSupportManager();
                }
            }
        }
        return instance;
    }

    public final void setVoipSupport(boolean support) {
        String voipSupport;
        if (support) {
            voipSupport = "1";
        } else {
            voipSupport = "0";
        }
        // Example: stored "1" with support false gives "0", which differs, so both copies are
        // updated; stored "" with support true returns early, while stored "" with support false
        // writes "0".
        String voipValue = PreferenceUtils.getString(AppContext.getInstance().getApplication(), "sosupport", "");
        // Nothing to sync when unchanged, or when enabling without a stored value
        if (voipSupport.equals(voipValue) || (TextUtils.isEmpty(voipValue) && support)) {
            return;
        }
        Logger.log("tele_conf", logTag, "Set voip support " + support + ", " + voipValue);
        if (this.requester != null) {
            SettingRequester.updateSetting("sosupport", voipSupport, new VoipSupportSaveCallback(this));
            // The local value is written as soon as the request is started, without waiting for
            // its callback.
            PreferenceUtils.putString(AppContext.getInstance().getApplication(), "sosupport", voipSupport);
        }
    }
}
