/*
 * Thin wrapper over a string property bag: setProperty wraps the key and value in a
 * StringProperty, and both getters read back by key.
 */
package unnamed;

/**
 * The device and user facts the crash reporter attaches to each report (user nick, ids, channel,
 * app id), read when a report is sent.
 */
public final class ReporterContext {
    private final StringPropertyBag properties = new StringPropertyBag();

    public void setProperty(String key, String value) {
        properties.put(new StringProperty(key, value));
    }

    public String getString(String key) {
        return properties.getString(key);
    }

    public Object getValue(String key) {
        return properties.getValue(key);
    }
}
