/*
 * Runnable that brings one shared RegionBootstrap in line with its region list, under a class-wide
 * lock. The first run with a non-empty list creates the bootstrap; later runs compare against the
 * last list applied and add or remove the differences.
 */
package unnamed;

import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.startup.RegionBootstrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the listed regions the monitored ones, with LightBeaconManager as the notifier: regions no
 * longer listed stop being monitored, new ones start, and the others go on without a gap.
 */
final class EnterRegionRunnable implements Runnable {
    /**
     * Static, so every instance shares one bootstrap and one monitored list.
     */
    private static RegionBootstrap bootstrap;
    private static final List<Region> monitored = new ArrayList<>();
    private final List<Region> regions;

    EnterRegionRunnable(BeaconRegionListener listener, List<Region> regions) {
        this.regions = regions;
    }

    @Override
    public void run() {
        synchronized (EnterRegionRunnable.class) {
            if (bootstrap == null) {
                // With no bootstrap yet, an empty list does nothing and leaves monitored
                // unchanged.
                if (regions.isEmpty()) {
                    return;
                }
                bootstrap = new RegionBootstrap(LightBeaconManager.getInstance(), regions);
            } else {
                // Example: monitored {A,B}, regions {B,C}: A is removed, C is added, and B is left
                // alone.
                for (Region region : monitored) {
                    if (!regions.contains(region)) {
                        bootstrap.removeRegion(region);
                    }
                }
                for (Region region : regions) {
                    if (!monitored.contains(region)) {
                        bootstrap.addRegion(region);
                    }
                }
            }
            monitored.clear();
            monitored.addAll(regions);
        }
        Logger.log("SW", "EnterRegionRunnable", "monitoring " + regions.size() + " regions");
    }
}
