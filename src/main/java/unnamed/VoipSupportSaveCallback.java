/*
 * Implements the Callback for saving the VoIP support flag. Success and failure each write one
 * line to the tele_conf log, and failure adds its code and reason.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/**
 * The settings server's answer to the VoIP support flag: only logged.
 */
final class VoipSupportSaveCallback implements Callback<Void> {
    final VoipSupportManager owner;

    VoipSupportSaveCallback(VoipSupportManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void result) {
        Logger.log("tele_conf", "VoipSupportManager", "Voip support saved");
    }

    @Override
    public void onException(String code, String reason) {
        Logger.log("tele_conf", "VoipSupportManager", "Voip support not saved " + code + "," + reason);
    }

    /**
     * Progress reports are ignored.
     */
    @Override
    public void onProgress(Object data, int progress) {
    }
}
