/*
 * Eager singleton cache of business call numbers. saveNumbers replaces the whole list, getNumbers
 * hands out copies, and onMessage feeds pushed BIZ_CALL_NUM models through BizCallNumCallback, the
 * same path a pulled answer takes.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.BizCallNumModel;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The business call numbers of the user's organisations, as the server last gave or pushed them.
 */
public final class BizCallNumManager implements MessageCenter.MessageListener {
    private static final BizCallNumManager INSTANCE = new BizCallNumManager();
    /**
     * CopyOnWriteArrayList lets getNumbers copy safely while saveNumbers runs, though a reader can
     * still see the emptied list between clear and addAll.
     */
    private final List<TelBizNumInfo> numbers = new CopyOnWriteArrayList<>();

    private BizCallNumManager() {
    }

    public static BizCallNumManager getInstance() {
        return INSTANCE;
    }

    static String getTag() {
        return "BizCallNumManager";
    }

    /** The numbers replace the ones kept; null keeps none. */
    static void saveNumbers(BizCallNumManager manager, List<TelBizNumInfo> numbers) {
        manager.numbers.clear();
        if (numbers != null) {
            manager.numbers.addAll(numbers);
        }
    }

    public List<TelBizNumInfo> getNumbers() {
        // A snapshot: callers may change it without touching the cache.
        return new ArrayList<>(numbers);
    }

    /** A pushed list of numbers is taken as a pulled one. */
    @Override
    public void onMessage(MessageCenter.PushMessage message) {
        // Other message types are ignored; a BIZ_CALL_NUM message whose data is not a
        // BizCallNumModel throws ClassCastException.
        if (message.type == TeleConfSyncRegistrar.BIZ_CALL_NUM) {
            // A new callback is made for each push.
            new BizCallNumCallback(this).onSuccess((BizCallNumModel) message.data);
        }
    }
}
