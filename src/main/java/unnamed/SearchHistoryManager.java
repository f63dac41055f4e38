/*
 * Keeps recent search words in the private "search_history" preferences as one newline-joined
 * string under "history". saveHistory reads the list, moves the word to the front and writes back
 * at most MAX entries.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The words the user searched for, the latest first, each once, at most ten; kept in preferences.
 */
public final class SearchHistoryManager {
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();
    private static final int MAX = 10;

    private SearchHistoryManager() {
    }

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public List<String> getHistory(Context context) {
        String saved = preferences(context).getString("history", "");
        // An empty or missing value gives an empty list. The copy into a new ArrayList lets
        // callers and saveHistory change the result.
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    /** Saves the word; the callback, when given, hears when it is kept. */
    public synchronized void saveHistory(Context context, String word, DataCallback<Void> callback) {
        List<String> history = getHistory(context);
        // Removing first keeps each word once. With history [a, b, c], saving b gives [b, a, c].
        history.remove(word);
        history.add(0, word);
        // With 10 saved and a new word, the list holds 11 and subList keeps the first 10, dropping
        // the oldest. apply updates the in-memory preferences at once and writes to disk later.
        preferences(context).edit().putString("history", TextUtils.join("\n", history.subList(0, Math.min(MAX, history.size())))).apply();
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }
}
