/*
 * Keeps account bindings in a private SharedPreferences file and mirrors them in a
 * ConcurrentHashMap. init must run before lookups, because getAccountIdByDingTalkId reads only the
 * map.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mail account bound to each app user (by the user's app id), kept on the device; init reads
 * the stored bindings.
 */
public final class AccountIdUtil {
    private static final String PREFS = "mail_account_ids";
    private static final Map<String, String> IDS = new ConcurrentHashMap<>();

    private AccountIdUtil() {
    }

    public static void init() {
        // Clearing first means repeated init calls leave exactly the stored entries in the map.
        IDS.clear();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            // Values are converted with String.valueOf, so a stored value that is not a string
            // still loads.
            IDS.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** The bound mail account, or null. */
    public static String getAccountIdByDingTalkId(String dingTalkId) {
        // A null id returns null without touching the map, because ConcurrentHashMap rejects null
        // keys.
        return dingTalkId == null ? null : IDS.get(dingTalkId);
    }

    static void bind(String dingTalkId, String accountId) {
        // apply writes to storage in the background, while the map is updated at once, so lookups
        // see the binding before it reaches disk.
        prefs().edit().putString(dingTalkId, accountId).apply();
        IDS.put(dingTalkId, accountId);
    }

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
