package mtopsdk.common.util;

import android.util.Log;

/**
 * Stand-in for the vendor MTOP SDK's log: every level is enabled and goes to android.util.Log.
 */
public final class TBSdkLog {
    public enum LogEnable { DebugEnable, ErrorEnable }

    private TBSdkLog() {
    }

    public static boolean a(LogEnable level) {
        return true;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void a(String tag, String seqNo, String msg) {
        Log.d(tag, "[" + seqNo + "] " + msg);
    }
}
