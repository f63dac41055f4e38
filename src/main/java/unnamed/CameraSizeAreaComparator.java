/*
 * Compares two Camera.Size objects by pixel area, for sorting sizes from largest to smallest.
 */
package unnamed;

import android.hardware.Camera;

import com.alibaba.Disappear;

import java.util.Comparator;

/**
 * Orders sizes by width times height, largest first, e.g. 640x480 (307200) before 320x240 (76800).
 * Equal areas return 0.
 */
final class CameraSizeAreaComparator
        implements Comparator {
    CameraSizeAreaComparator() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        // The raw Comparator casts each argument, so anything other than a Camera.Size throws
        // ClassCastException.
        Camera.Size firstSize = (Camera.Size) first;
        Camera.Size secondSize = (Camera.Size) second;
        int i = firstSize.height * firstSize.width;
        int j = secondSize.height * secondSize.width;
        // The order is reversed: a larger area returns -1, so an ascending sort yields descending
        // areas.
        if (j < i) {
            return -1;
        }
        if (j > i) {
            return 1;
        }
        return 0;
    }
}
