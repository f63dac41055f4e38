package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

import java.util.Arrays;

public final class DingSendTask implements Runnable {
    final DingTaskManager taskManager;
    final ObjectDingSent sent;

    public DingSendTask(final DingTaskManager manager, final ObjectDingSent ding) {
        this.taskManager = manager;
        this.sent = ding;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        DingCache cache = DingTaskManager.getCache(taskManager);
        ObjectDingSent objectDingSent = sent;
        // A null ding or one with an empty id is ignored entirely.
        if (objectDingSent != null && !TextUtils.isEmpty(objectDingSent.getDingId())) {
            // Read before sentDings.add, so wasCached tells whether the ding was cached before this
            // push. It gates both the store insert and the notification below.
            boolean wasCached = cache.contains(objectDingSent.getDingId());
            if (!wasCached) {
                cache.dingStore.insertDings(Arrays.asList(objectDingSent));
            }

            cache.sentDings.add(objectDingSent);
            if (objectDingSent.needsSort()) {
                cache.sortSentDings();
            }

            // only a newly cached, normal ding triggers the notification
            if (!wasCached && ObjectDing.DingOperationStatus.NORMAL == objectDingSent.operationStatus
                && objectDingSent.needAlert) {
                DingNotifier.getInstance().notifyNewDing(objectDingSent);
            }
        }
    }
}
