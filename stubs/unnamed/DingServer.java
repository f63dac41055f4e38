package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the ding server's search behind DingSearchIService, in memory: the dings the
 * signed-in user has ({@link #addDing}, what their senders do on the real server); a search
 * answers those whose sender or text holds the keyword, newest first.
 */
public class DingServer implements DingSearchIService {
    private final List<ObjectDing> dings = new ArrayList<>();

    public synchronized void addDing(ObjectDing ding) {
        dings.add(ding);
    }

    @Override
    public synchronized void search(String keyword, ServiceCallback<List<ObjectDing>> callback) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<ObjectDing> found = new ArrayList<>();
        for (ObjectDing ding : dings) {
            if (ding.senderName.toLowerCase(Locale.ROOT).contains(key) || ding.content.toLowerCase(Locale.ROOT).contains(key)) {
                found.add(0, ding);
            }
        }
        callback.onSuccess(found);
    }
}
