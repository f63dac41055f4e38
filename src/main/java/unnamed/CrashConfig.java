/*
 * Reads boolean switches by key from the options Properties handed to CrashReporter.init.
 */
package unnamed;

import java.util.Properties;

/**
 * The crash reporter's switches ("Configuration.enableFinalizeFake"…), "true"/"false" by name.
 */
public final class CrashConfig {
    private final Properties values;

    public CrashConfig(Properties values) {
        this.values = values;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        // A missing key gives the default; any present value goes through Boolean.parseBoolean, so
        // "TRUE" is true but "yes" or "1" is false, not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
