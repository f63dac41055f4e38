/*
 * Holds a key, a value and a read-only flag; the two-argument constructor makes the property
 * writable.
 */
package unnamed;

import com.alibaba.Disappear;

public class Property {
    String key;
    Object value;
    boolean readOnly;

    Property(String key,Object value,boolean readOnly){
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.key = key;
        this.value = value;
        this.readOnly = readOnly;
    }

    public Property(String key,Object value){
        this(key,value,false);
    }
}
