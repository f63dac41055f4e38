/*
 * Records a newly pushed comment on its ding. It first stores the push's sequence id in the ding
 * store, then raises the cached comment count by one and writes it back through the cache's change
 * call.
 */
package unnamed;

/**
 * A comment was added to a ding: one more comment, and the push's sequence id.
 */
public final class CommentPushTask implements Runnable {
    private final DingTaskManager manager;
    private final DingCommentMessage comment;
    private final int seqId;

    public CommentPushTask(DingTaskManager manager, DingCommentMessage comment, int seqId) {
        this.manager = manager;
        this.comment = comment;
        this.seqId = seqId;
    }

    @Override
    public void run() {
        DingCache cache = DingTaskManager.getCache(manager);
        String dingId = String.valueOf(comment.dingId);
        // The sequence id is written first, so it is already in the store when the count change is
        // made.
        cache.dingStore.update(dingId, "commentSeqId", seqId);
        // No lower or upper bound here, unlike the delete task: a stored 4 becomes 5.
        int count = BoolUtils.toInt((Integer) cache.dingStore.get(dingId, "commentCount")) + 1;
        cache.change(dingId, "commentCount", count, ding -> ding.commentCount = count);
    }
}
