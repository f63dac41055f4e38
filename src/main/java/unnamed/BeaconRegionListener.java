/*
 * Callback that receives the whole list of regions to monitor each time it is called.
 */
package unnamed;

import org.altbeacon.beacon.Region;

import java.util.List;

/**
 * Hears the beacon regions to monitor whenever they are listed anew.
 */
public interface BeaconRegionListener {
    void onRegionsUpdated(List<Region> regions);
}
