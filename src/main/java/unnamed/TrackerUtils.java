/*
 * Looks up the statistics artifact on each call and reports the given name as a control click.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

/**
 * Usage tracking through the "STATISTICS" artifact.
 */
public final class TrackerUtils {
    private TrackerUtils() {
    }

    public static void logClick(String name) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked(name);
    }
}
