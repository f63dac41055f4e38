/*
 * Keyed store of properties on a concurrent map; put applies the read-only and overwrite rules,
 * and getValue returns the stored value.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named properties by key. A read-only property is never replaced; other properties are replaced
 * by a later put only when the bag allows overwriting.
 */
public class PropertyBag<T extends Property> {
    protected final Map<String, T> properties = new ConcurrentHashMap<>();
    private final boolean overwrite;

    public PropertyBag(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void put(T property) {
        // Incomplete properties are dropped silently, which also keeps nulls out of the
        // ConcurrentHashMap, since it rejects them.
        if (property == null || property.key == null || property.value == null) {
            return;
        }
        T old = properties.get(property.key);
        // Example: with overwrite false, putting a=1 and then a=2 keeps 1; with overwrite true it
        // keeps 2, unless a=1 was read-only.
        if (old == null || (overwrite && !old.readOnly)) {
            properties.put(property.key, property);
        }
    }

    public Object getValue(String key) {
        T property = properties.get(key);
        return property == null ? null : property.value;
    }
}
