/*
 * Static helpers for the UI: toasts shown with the application context from AppContext, worker
 * creation, and screen and density math. It also checks Bluetooth, location and network state, and
 * each of these checks returns false when the system service or adapter is missing.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Toasts and small device facts for the UI.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /** A context can show UI unless it is an activity that is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        // Null fails the instanceof test and falls through to the final null check, so null yields
        // false.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static void show(String text) {
        // Uses the application context rather than a caller's, so no activity is needed; the toast
        // always has the short duration.
        Toast.makeText(AppContext.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** A named pool of worker threads (at most {@code count} tasks at once). */
    public static TaskExecutor createWorker(String name, int count) {
        return new TaskExecutor(name, count);
    }

    /** A thread of its own for one task. */
    public static TaskExecutor newThread(String name) {
        // The same as createWorker with a count of one.
        return new TaskExecutor(name, 1);
    }

    public static void showToast(int resId) {
        show(AppContext.getInstance().getContext().getString(resId));
    }

    public static void showError(String code, String message) {
        // Falls back to the code when the message is null or empty; for example ("500", "") shows
        // 500.
        show(message == null || message.isEmpty() ? code : message);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPixel(Context context, float dip) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 1.5 gives
        // 15.5, which is cast to 15.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) AppContext.getInstance().getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // A missing location service reports disabled instead of throwing.
        return manager != null && manager.isLocationEnabled();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing connectivity service and the absence of an active network report the
        // network as unavailable.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
