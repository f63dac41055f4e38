/*
 * Process-wide singleton holding the application context. init must run first, or getContext
 * returns null.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context, set by the Application at start.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the given one, so an activity passed in is not
        // held.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public WorkApplication getApplication() {
        // Throws ClassCastException if the application is not a WorkApplication, and returns null
        // before init.
        return (WorkApplication) context;
    }
}
