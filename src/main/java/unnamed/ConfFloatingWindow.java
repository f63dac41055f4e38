/*
 * Sets its title once, at construction, from a string resource read through the given context.
 */
package unnamed;

import android.content.Context;

/**
 * The floating window of the conference the user is in; its text is the conference's duration.
 */
public class ConfFloatingWindow extends FloatingWindow {
    public ConfFloatingWindow(Context context) {
        super(context);
        setTitle(context.getString(R.string.conf_floating_title));
    }
}
