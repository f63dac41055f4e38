/*
 * Eager singleton that keeps the latest step; dispatch records and logs it, and getStep reads it
 * from any thread.
 */
package unnamed;

/**
 * The step the beacon check-in has reached (4: a region was entered; then the step the server
 * gives), for the check-in page to show.
 */
public final class ProgressDispatcher {
    private static final ProgressDispatcher INSTANCE = new ProgressDispatcher();
    /**
     * Volatile, so a step dispatched on one thread is seen by readers on another; it reads 0
     * before any dispatch.
     */
    private volatile int step;

    public static ProgressDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(int step) {
        this.step = step;
        Logger.log("SW", "progress", String.valueOf(step));
    }

    public int getStep() {
        return step;
    }
}
