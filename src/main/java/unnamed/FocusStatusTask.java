/*
 * Updates one ding's focus flag in the task manager's cache from a focus event.
 */
package unnamed;

/**
 * A ding was starred or unstarred.
 */
public final class FocusStatusTask implements Runnable {
    private final DingTaskManager manager;
    private final DingFocusEvent event;

    public FocusStatusTask(DingTaskManager manager, DingFocusEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        // A null focus counts as unstarred.
        boolean focus = Boolean.TRUE.equals(event.message.focus);
        DingTaskManager.getCache(manager).change(String.valueOf(event.message.dingId), "focus", focus, ding -> ding.focus = focus);
    }
}
