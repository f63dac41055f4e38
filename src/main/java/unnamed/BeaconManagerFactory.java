/*
 * Gets the altbeacon BeaconManager tied to the application context.
 */
package unnamed;

import android.content.Context;

import org.altbeacon.beacon.BeaconManager;

/**
 * The beacon library's manager of the application.
 */
final class BeaconManagerFactory {
    private BeaconManagerFactory() {
    }

    static BeaconManager create(Context context) {
        // Passing the application context keeps the process-wide manager from holding an activity
        // or service.
        return BeaconManager.getInstanceForApplication(context.getApplicationContext());
    }
}
