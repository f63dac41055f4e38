/*
 * A lazily created singleton that finds an organisation's business number by scanning the numbers
 * BizCallNumManager holds.
 */
package unnamed;

import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

/**
 * The business number a call to an organisation's member goes out with, by organisation, as
 * BizCallNumManager holds it (filled by the contact sync and the server's push).
 */
public final class ConfCallController {
    private static ConfCallController instance;

    private ConfCallController() {
    }

    /**
     * Synchronized, so concurrent first calls create a single instance; after clear drops it, the
     * next call creates a new one.
     */
    public static synchronized ConfCallController getInstance() {
        if (instance == null) {
            instance = new ConfCallController();
        }
        return instance;
    }

    public static synchronized void clear() {
        instance = null;
    }

    /** Null when the organisation has no business number. */
    public TelBizNumInfo getBizNumber(long orgId) {
        // A linear scan that returns the first number whose orgId matches; if several share an
        // orgId, the later ones are never returned.
        for (TelBizNumInfo number : BizCallNumManager.getInstance().getNumbers()) {
            if (number.orgId == orgId) {
                return number;
            }
        }
        return null;
    }
}
