/*
 * Hands the call state monitor an audio mode checker bound to this task;
 * ContactActions.checkContactRelation runs it synchronously.
 */
package unnamed;

/**
 * The ringer check of an incoming conference call, run by the phone's call state monitor.
 */
final class ConfRingerCheckTask implements Runnable {
    @Override
    public void run() {
        CallStateMonitor.getInstance().check(new AudioModeChecker(this));
    }
}
