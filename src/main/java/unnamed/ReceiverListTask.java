/*
 * Copies a pushed receiver list change onto a sent ding. If a cached sent ding is found, its
 * receivers, unconfirmed count, receiver count and send status are replaced. The same four values
 * are then written to the store whether or not the ding was cached.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

/**
 * 处理接收人列表变更推送
 */
public final class ReceiverListTask implements Runnable {
    final DingTaskManager taskManager;
    final ObjectDingSent sent;

    public ReceiverListTask(final DingTaskManager manager, final ObjectDingSent ding) {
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
        if (objectDingSent != null && !TextUtils.isEmpty(objectDingSent.getDingId())) {
            // Any exception is printed and swallowed. A failure part-way skips the remaining
            // writes.
            try {
                // 更新内存中的值
                ObjectDing ding = cache.findDing(objectDingSent.getDingId());
                // A cached received ding with the same id is left alone here, though the store
                // writes below still run.
                if ((ding != null) && (ding instanceof ObjectDingSent)) {
                    ding.receivers = objectDingSent.receivers;
                    ((ObjectDingSent)ding).setUnconfirmedCount(objectDingSent.getUnconfirmedCount());
                    ding.setReceiverCount(objectDingSent.getReceiverCount());
                    ding.setSendStatus(objectDingSent.getSendStatus());
                }

                // 更新存储中的值
                cache.dingStore.saveReceivers(objectDingSent.getDingId(), objectDingSent.receivers);
                cache.dingStore.updateUnconfirmedCount(objectDingSent.getDingId(), objectDingSent.getUnconfirmedCount());
                cache.dingStore.saveReceiverCount(objectDingSent.getDingId(), objectDingSent.getReceiverCount());
                cache.dingStore.saveSendStatus(objectDingSent.getDingId(), objectDingSent.getSendStatus());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
