/*
 * In-memory table keyed by ding id, each row a map from column name to value. insertDings writes
 * whole rows, while update and its typed wrappers set one column and create the row if needed.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ding store: one row of columns per ding id, kept in memory.
 */
public final class DingStore {
    private final Map<String, Map<String, Object>> rows = new ConcurrentHashMap<>();

    public void insertDings(List<ObjectDing> dings) {
        for (ObjectDing ding : dings) {
            // put replaces any row already stored under the id, so columns set earlier through
            // update, such as unconfirmedCount, are dropped.
            Map<String, Object> row = new HashMap<>();
            row.put("content", ding.content);
            row.put("receivers", ding.receivers);
            row.put("receiverCount", ding.getReceiverCount());
            // Send status is stored as its enum ordinal, the same form updateSendStatus takes.
            row.put("sendStatus", ding.getSendStatus().ordinal());
            rows.put(ding.getDingId(), row);
        }
    }

    /** Sets a column, making the row when the ding has none yet. */
    public void update(String dingId, String column, Object value) {
        // Rows made here are ConcurrentHashMaps, so a null value throws; rows from insertDings
        // accept nulls.
        rows.computeIfAbsent(dingId, id -> new ConcurrentHashMap<>()).put(column, value);
    }

    public Object get(String dingId, String column) {
        Map<String, Object> row = rows.get(dingId);
        // Null both for an unknown ding and for a column its row lacks.
        return row == null ? null : row.get(column);
    }

    public void updateUnconfirmedCount(String dingId, int count) {
        update(dingId, "unconfirmedCount", count);
    }

    public void saveReceivers(String dingId, List<Long> receivers) {
        update(dingId, "receivers", receivers);
    }

    public void saveReceiverCount(String dingId, int count) {
        update(dingId, "receiverCount", count);
    }

    public void saveSendStatus(String dingId, ObjectDing.SendStatus status) {
        updateSendStatus(dingId, status.ordinal());
    }

    public void updateSendStatus(String dingId, int status) {
        update(dingId, "sendStatus", status);
    }
}
