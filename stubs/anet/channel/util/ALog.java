package anet.channel.util;

import android.util.Log;

/**
 * Stand-in for the vendor network SDK's log: debug lines go to android.util.Log.
 */
public final class ALog {
    private ALog() {
    }

    public static void d(String tag, String msg, String seq, Object... kv) {
        Log.d(tag, seq == null ? msg : "[" + seq + "] " + msg);
    }
}
