/*
 * Returns a random UUID that is made on the first call and kept under "id" in the private
 * "device_id" preferences, so later calls and runs give the same value. Each getInstance builds a
 * new object over that file, and apply writes asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This installation's device id: made once at random and kept in the app's preferences.
 */
public final class DeviceIdProvider {
    private final SharedPreferences preferences;

    private DeviceIdProvider(Context context) {
        preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
    }

    public static DeviceIdProvider getInstance(Context context) {
        return new DeviceIdProvider(context);
    }

    public synchronized String getDeviceId() {
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return id;
    }
}
