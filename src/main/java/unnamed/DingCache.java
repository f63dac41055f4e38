/*
 * Keeps sent and received dings in memory and routes every column change through change, which
 * writes the ding store, updates the cached copy and posts a listener event named after the
 * column.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * The dings in memory (sent and received), the ding store behind them and the dispatcher of their
 * changes. Used on the ding thread only.
 */
public final class DingCache {
    /** One entry per ding: a ding added again takes the place of the one with its id. */
    public final List<ObjectDingSent> sentDings = new ArrayList<ObjectDingSent>() {
        @Override
        public boolean add(ObjectDingSent ding) {
            // The older entry with the same id is removed first, so the new one ends up at the end
            // of the list.
            removeIf(d -> d.getDingId().equals(ding.getDingId()));
            return super.add(ding);
        }
    };
    public final List<ObjectDing> receivedDings = new ArrayList<>();
    public final DingStore dingStore = new DingStore();
    public final DingEventDispatcher dispatcher = new DingEventDispatcher();

    public boolean contains(String dingId) {
        return findDing(dingId) != null;
    }

    public ObjectDing findDing(String dingId) {
        // Sent dings are searched first, so an id present in both lists yields the sent one.
        for (List<? extends ObjectDing> list : List.of(sentDings, receivedDings)) {
            for (ObjectDing ding : list) {
                if (ding.getDingId().equals(dingId)) {
                    return ding;
                }
            }
        }
        return null;
    }

    /** Newest first. */
    public void sortSentDings() {
        // Reverses ascending createdAt: times 100, 300, 200 become 300, 200, 100.
        sentDings.sort(Collections.reverseOrder((a, b) -> Long.compare(a.createdAt, b.createdAt)));
    }

    /** Writes a column of a ding to the store, applies the change to the cached ding, and tells the listeners. */
    public void change(String dingId, String column, Object value, Consumer<ObjectDing> change) {
        // The store is written even for a ding not in memory; listeners are told only when it is
        // cached.
        dingStore.update(dingId, column, value);
        ObjectDing ding = findDing(dingId);
        if (ding != null) {
            change.accept(ding);
            dispatcher.post(() -> dispatcher.notifyListeners(column, ding));
        }
    }

}
