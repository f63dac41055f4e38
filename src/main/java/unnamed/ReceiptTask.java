package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

public final class ReceiptTask implements Runnable {
    final DingTaskManager taskManager;
    final DingReceiptMessage receipt;
    final int seqId;

    public ReceiptTask(final DingTaskManager manager, final DingReceiptMessage receiptMessage, final int i) {
        this.taskManager = manager;
        this.receipt = receiptMessage;
        this.seqId = i;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        DingCache cache = DingTaskManager.getCache(taskManager);
        DingReceiptMessage dingReplyMessage = receipt;
        int source = seqId;

        if(dingReplyMessage != null && dingReplyMessage.dingId != null) {
            // A missing count is treated as 0, which counts as fully confirmed below.
            int remind = dingReplyMessage.unconfirmedCount != null ? dingReplyMessage.unconfirmedCount : 0;
            cache.dingStore.updateUnconfirmedCount(String.valueOf(dingReplyMessage.dingId), remind);

            ObjectDing ding = cache.findDing(String.valueOf(dingReplyMessage.dingId));
            if(ding != null && ding instanceof ObjectDingSent) {
                ((ObjectDingSent)ding).seqId = source;
                // This must run before the count is lowered. Once setUnconfirmedCount has run,
                // getUnconfirmedCount would already be 0 and the confirmed event would never fire.
                if(remind == 0 && ((ObjectDingSent)ding).getUnconfirmedCount() != 0) {
                    DingEventDispatcher dispatcher = cache.dispatcher;
                    dispatcher.post(new SentDingConfirmedTask(dispatcher, (ObjectDingSent) ding));
                }

                // The cached count only goes down. For example, cached 5 with a push of 3 becomes
                // 3, while cached 2 with a push of 4 stays 2.
                if (((ObjectDingSent)ding).getUnconfirmedCount() > remind) {
                    ((ObjectDingSent)ding).setUnconfirmedCount(remind);
                }
                
                cache.dispatcher.post(new ReceiptUpdateTask(cache, dingReplyMessage, (ObjectDingSent)ding));
            }
        }
    }
}
