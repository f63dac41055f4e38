/*
 * Orders Camera.Size values by area, largest first. For example, 1920x1080 sorts before 1280x720
 * because its area is larger. Sizes with equal areas compare as 0.
 */
package unnamed;

import android.hardware.Camera;

import com.alibaba.Disappear;

import java.util.Comparator;

final class SizeAreaComparator
        implements Comparator {
    SizeAreaComparator() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        Camera.Size firstSize = (Camera.Size) first;
        Camera.Size secondSize = (Camera.Size) second;
        int i = firstSize.height * firstSize.width;
        int j = secondSize.height * secondSize.width;
        if (j < i) {
            return -1;
        }
        if (j > i) {
            return 1;
        }
        return 0;
    }
}
