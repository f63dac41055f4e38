/*
 * Applies a confirmation receipt to a sent ding. It writes the unconfirmed count to the store,
 * then, if the ding is cached, updates its seqId and count and posts follow-up tasks to the
 * cache's dispatcher.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

public final class ReceiptTask implements Runnable {
    final DingTaskManager taskManager;
    final DingReceiptMessage receipt;
    final int seqId;

    public ReceiptTask(final DingTaskManager manager, final DingReceiptMessage receiptMessage, final int seqId) {
        this.taskManager = manager;
        this.receipt = receiptMessage;
        this.seqId = seqId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        DingCache cache = DingTaskManager.getCache(taskManager);
        DingReceiptMessage dingReplyMessage = receipt;

        if(dingReplyMessage != null && dingReplyMessage.dingId != null) {
            // A missing count is treated as 0, which can mark the ding fully confirmed.
            int unconfirmedCount = dingReplyMessage.unconfirmedCount != null ? dingReplyMessage.unconfirmedCount : 0;
            cache.dingStore.updateUnconfirmedCount(String.valueOf(dingReplyMessage.dingId), unconfirmedCount);

            ObjectDing ding = cache.findDing(String.valueOf(dingReplyMessage.dingId));
            if(ding != null && ding instanceof ObjectDingSent) {
                ((ObjectDingSent)ding).seqId = seqId;
                // Checked before the count is lowered below. Afterwards the cached count would
                // already be 0 and the confirmed task would never fire.
                if(unconfirmedCount == 0 && ((ObjectDingSent)ding).getUnconfirmedCount() != 0) {
                    DingEventDispatcher dispatcher = cache.dispatcher;
                    dispatcher.post(new SentDingConfirmedTask(dispatcher, (ObjectDingSent) ding));
                }

                // The cached count only decreases: with 3 cached, a receipt of 5 leaves 3 and a
                // receipt of 1 sets 1.
                if (((ObjectDingSent)ding).getUnconfirmedCount() > unconfirmedCount) {
                    ((ObjectDingSent)ding).setUnconfirmedCount(unconfirmedCount);
                }
                
                cache.dispatcher.post(new ReceiptUpdateTask(cache, dingReplyMessage, (ObjectDingSent)ding));
            }
        }
    }
}
