/*
 * A Host pairs the callback to notify with the provider of the value. attach gives the button a
 * ClickListener holding this action, and that listener reaches the callback and the provider
 * through host.
 */
package unnamed;

import android.view.View;

/**
 * A toolbar button whose click gives its host's current value to the host's callback.
 */
public final class ToolbarAction {
    /** Gives the value a click reports. */
    public interface ValueProvider {
        Object getValue();
    }

    /** What owns the action: where the value comes from and who hears of the click. */
    public static final class Host {
        final ClickCallback callback;
        final ValueProvider provider;

        public Host(ClickCallback callback, ValueProvider provider) {
            this.callback = callback;
            this.provider = provider;
        }
    }

    final Host host;

    public ToolbarAction(Host host) {
        this.host = host;
    }

    public void attach(View button) {
        button.setOnClickListener(new ClickListener(this));
    }
}
