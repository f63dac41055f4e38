package unnamed;

import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The business number a call to an organisation's member goes out with, by organisation. Cleared
 * when the contacts change, and loaded again from BizCallNumManager (ContactSyncTask).
 */
public final class ConfCallController {
    private static ConfCallController instance;
    private final Map<Long, TelBizNumInfo> bizNumbers = new ConcurrentHashMap<>();

    private ConfCallController() {
        load();
    }

    public static synchronized ConfCallController getInstance() {
        if (instance == null) {
            instance = new ConfCallController();
        }
        return instance;
    }

    public static synchronized void clear() {
        instance = null;
    }

    void load() {
        bizNumbers.clear();
        for (TelBizNumInfo number : BizCallNumManager.getInstance().getNumbers()) {
            bizNumbers.put(number.orgId, number);
        }
    }

    /** Null when the organisation has no business number. */
    public TelBizNumInfo getBizNumber(long orgId) {
        return bizNumbers.get(orgId);
    }
}
