/*
 * Holds a public maxNumber, which the constructor sets to 7.
 */
package unnamed;

import com.alibaba.Disappear;

public final class SelectionLimit {
    public int maxNumber;

    public SelectionLimit(int count) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.maxNumber = 7;
    }
}
