package unnamed;

import com.alibaba.wukong.Callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the text server behind TextResultService: texts are kept in memory under their
 * key, and a request is answered later on the main thread, as a server reply arrives, with the
 * part [start, end) of the text (end cut at the text's length).
 */
public final class TextResultServer implements TextResultService {
    private final Map<String, String> texts = new ConcurrentHashMap<>();

    public void putText(String key, String text) {
        texts.put(key, text);
    }

    @Override
    public void requestText(String key, long start, long end, Callback<TextResult> callback) {
        MainThreadHandler.getInstance().post(() -> {
            String whole = key == null ? null : texts.get(key);
            if (whole == null || start < 0 || start > end) {
                callback.onException("NOT_FOUND", "no text " + key + " [" + start + ", " + end + ")");
                return;
            }
            TextResult result = new TextResult();
            result.key = key;
            result.start = start;
            result.end = Math.min(end, whole.length());
            result.text = whole.substring((int) Math.min(start, result.end), (int) result.end);
            callback.onSuccess(result);
        });
    }
}
