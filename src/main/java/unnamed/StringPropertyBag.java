/*
 * A property bag of string properties whose lookups return values cast to String; copyStringsTo
 * exports the string values into a plain map.
 */
package unnamed;

import com.alibaba.Disappear;

import java.util.Iterator;
import java.util.Map;

public final class StringPropertyBag extends PropertyBag<StringProperty> {
    public StringPropertyBag() {
        super(true);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object getValue(String key) {
        // Routes through getString, so a stored value that is not a String throws
        // ClassCastException.
        return getString(key);
    }

    public final String getString(String key) {
        return (String) super.getValue(key);
    }

    public final void copyStringsTo(Map<String, String> data) {
        Iterator iterator = this.properties.keySet().iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            StringProperty property = this.properties.get(name);
            // Null and non-String values are skipped; keys already in data are overwritten.
            if ((property.value instanceof String)) {
                data.put(name, (String) property.value);
            }
        }
    }
}
