/*
 * Lowers a ding's cached comment count by one when a comment is removed. It reads the current
 * count from the manager's cache and writes the new value back through the cache's change call,
 * which also sets the field on the ding.
 */
package unnamed;

/**
 * A comment was deleted from a ding: one comment fewer.
 */
public final class CommentDeleteTask implements Runnable {
    private final DingTaskManager manager;
    private final DingCommentMessage comment;

    public CommentDeleteTask(DingTaskManager manager, DingCommentMessage comment) {
        this.manager = manager;
        this.comment = comment;
    }

    @Override
    public void run() {
        DingCache cache = DingTaskManager.getCache(manager);
        String dingId = String.valueOf(comment.dingId);
        // The stored count minus one, held at zero: a stored 3 becomes 2, while a stored 0 gives
        // -1, which Math.max lifts back to 0, so the count never goes negative.
        int count = Math.max(0, BoolUtils.toInt((Integer) cache.dingStore.get(dingId, "commentCount")) - 1);
        cache.change(dingId, "commentCount", count, ding -> ding.commentCount = count);
    }
}
