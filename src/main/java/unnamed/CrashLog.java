/*
 * Static helpers that write a warning or an error message, with its throwable, to the Android log
 * under the fixed tag MotuCrashSDK.
 */
package unnamed;

import android.util.Log;

import com.alibaba.Disappear;

final public class CrashLog {

    public CrashLog() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public static void warn(String message, Throwable throwable) {
        Log.w("MotuCrashSDK", message, throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e("MotuCrashSDK", message, throwable);
    }

}
