/*
 * Each request adds its callback to a shared list, reads the last known fix of every enabled
 * provider synchronously, keeps the newest one, and posts the answer. The posted code checks the
 * list again, so calling removeListener before the post runs keeps the callback from being called.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device location for the app's features: a request is answered on the main thread with the
 * freshest fix the device's location providers hold, or with an error when none has one.
 */
public final class LocationService {
    private static final List<LocationCallback> LISTENERS = new CopyOnWriteArrayList<>();
    private final Context context;

    private LocationService(Context context) {
        this.context = context;
    }

    public static LocationService getInstance(Context context) {
        // Each call makes a new instance, and requests from any instance share the one static
        // listener list.
        return new LocationService(context);
    }

    /** needAddress asks for a reverse-geocoded address, which this service does not give. */
    public void requestLocation(LocationCallback callback, boolean needAddress) {
        // The callback stays listed after it is answered, and only removeListener takes it out.
        // Adding it twice keeps two entries, and one removal takes out only one of them.
        LISTENERS.add(callback);
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location fix;
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    fix = null;
                }
                // The newest timestamp wins; on equal times the provider seen first is kept.
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        }
        AMapLocation answer = best == null ? new AMapLocation("none") : new AMapLocation(best);
        boolean found = best != null;
        MainThreadHandler.getInstance().post(() -> {
            if (LISTENERS.contains(callback)) {
                if (found) {
                    callback.onSuccess(answer);
                } else {
                    callback.onError(answer);
                }
            }
        });
    }

    public void removeListener(LocationCallback callback) {
        LISTENERS.remove(callback);
    }
}
