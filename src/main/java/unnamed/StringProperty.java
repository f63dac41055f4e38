/*
 * A Property subclass adding no behavior; the key and value go straight to Property.
 */
package unnamed;

/**
 * A named value of a StringPropertyBag.
 */
public class StringProperty extends Property {
    public StringProperty(String key, Object value) {
        super(key, value);
    }
}
