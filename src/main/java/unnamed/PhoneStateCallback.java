/*
 * Reacts to telephony events for the talker floating window: a ringing or off-hook system call
 * ends the owner's call, hides its window and cancels its timer. Bluetooth headset changes are
 * only logged, and check results and speakerphone changes are ignored.
 */
package unnamed;

import android.telephony.TelephonyManager;

import com.alibaba.Disappear;

final class PhoneStateCallback implements CallStateMonitor.Listener {
    final TalkerFloatingManager owner;

    PhoneStateCallback(TalkerFloatingManager owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onCheckResult(boolean success, boolean timeout) {
    }

    public final void onSpeakerphoneChanged(boolean enabled) {
    }

    @Override
    public void onBluetoothHeadsetChanged(boolean connect) {
        // The connect flag is logged as true or false through string concatenation.
        Logger.log("tele_conf", TalkerFloatingManager.getLogTag(), "Bluetooth headset " + connect);
    }

    @Override
    public void onCallStateChanged(int state, String number) {
        // Ringing and off-hook get one teardown: end the call, hide the window, cancel the timer,
        // in that order. Other states are ignored.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                TalkerFloatingManager.endCall(this.owner);
                TalkerFloatingManager.hideFloatingWindow(this.owner);
                TalkerFloatingManager.cancelTimer(this.owner);
                Logger.log("tele_conf", TalkerFloatingManager.getLogTag(), "receive a system call, hide floating window. ");
                return;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                TalkerFloatingManager.endCall(this.owner);
                TalkerFloatingManager.hideFloatingWindow(this.owner);
                TalkerFloatingManager.cancelTimer(this.owner);
                // The number that comes with the state is logged as given; the ringing branch
                // above does not log it.
                Logger.log("tele_conf", TalkerFloatingManager.getLogTag(), "Phone offhook: " + number);
                return;
            default:
                return;
        }
    }
}
