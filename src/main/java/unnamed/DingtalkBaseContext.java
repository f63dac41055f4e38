/*
 * Singleton whose getApplication casts the shared app context to WorkApplication; the cast throws
 * if that context is of another type.
 */
package unnamed;

/**
 * The app's base context: the running Application.
 */
public final class DingtalkBaseContext {
    private static final DingtalkBaseContext INSTANCE = new DingtalkBaseContext();

    public static DingtalkBaseContext getInstance() {
        return INSTANCE;
    }

    public WorkApplication getApplication() {
        return (WorkApplication) AppContext.getInstance().getContext();
    }
}
