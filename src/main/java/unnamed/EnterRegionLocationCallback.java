/*
 * Receives the location fix requested after a beacon region is entered, then either continues the
 * upload through notifyEnterRegion or reports a location failure. Both outcomes first unregister
 * this callback from LocationService. Failures are reported for the corp ids that BeaconRegistry
 * keeps for the region's unique id.
 */
package unnamed;

import com.alibaba.Disappear;
import com.amap.api.location.AMapLocation;

import org.altbeacon.beacon.Region;

final class EnterRegionLocationCallback implements LocationCallback {
  final LightBeaconManager manager;
  final Region region;
  /**
   * Time the region was entered, in milliseconds; the reports measure elapsed time from it.
   */
  final long startTime;

  EnterRegionLocationCallback(LightBeaconManager manager, Region region, long startTime) {
    super();
    this.manager = manager;
    this.region = region;
    this.startTime = startTime;
    // never taken; only references Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }

  @Override
  public final void onSuccess(AMapLocation location) {
    Logger.log("SW", "LocationCallback", "LocationCallback success");
    LocationService.getInstance(AppContext.getInstance().getContext()).removeListener(this);
    // A success with a null location is treated like an error, so it takes the same failure path
    // as onError.
    if (location != null) {
      this.manager.notifyEnterRegion(location, region, this.startTime);
    } else {
      LightBeaconManager.reportLocationFail(this.manager, BeaconRegistry.getInstance().getCorpIds(this.region.getUniqueId()), this.startTime);
    }

  }

  public final void onError(AMapLocation location) {
    Logger.log("SW", "LocationCallback", "LocationCallback error");
    LocationService.getInstance(AppContext.getInstance().getContext()).removeListener(this);
    LightBeaconManager.reportLocationFail(this.manager, BeaconRegistry.getInstance().getCorpIds(this.region.getUniqueId()), this.startTime);
  }
}
