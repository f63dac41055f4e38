/*
 * Stores a space's encryption data string in the private "space_cryption" preferences, keyed by
 * space id. Each getInstance builds a new object over that same file, and save overwrites any
 * earlier value, writing asynchronously through apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The encryption data of the spaces, kept on the device by space id.
 */
final class CryptionManager {
    private final SharedPreferences preferences;

    private CryptionManager(Context context) {
        preferences = context.getSharedPreferences("space_cryption", Context.MODE_PRIVATE);
    }

    static CryptionManager getInstance(Context context) {
        return new CryptionManager(context);
    }

    void save(String data, String spaceId) {
        preferences.edit().putString(spaceId, data).apply();
    }
}
