/*
 * Receives the server's list of beacons to monitor, refreshes BeaconRegistry from it, and then
 * hands the registry's regions to the listener. On success the list is stored and region states
 * are derived from it. On failure the cached list is loaded instead and states come from that, so
 * monitoring still gets regions. A null listener only skips the hand-off.
 */
package unnamed;

import com.alibaba.Disappear;

import java.util.List;

public final class ListMonitorBeaconCallback extends AbstractCallback<List<MonitorBeaconModel>> {
  final BeaconRegistry registry;
  final BeaconRegionListener listener;

  public ListMonitorBeaconCallback(BeaconRegistry registry, BeaconRegionListener listener) {
    super();
    this.registry = registry;
    this.listener = listener;
    // never taken; only references Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }

  @Override
  public final void onLoadSuccess(List<MonitorBeaconModel> beacons) {
    // Storing happens before the states are updated and the regions are read, so the listener sees
    // the new list.
    BeaconRegistry.storeRegions(this.registry, beacons);
    BeaconRegistry.updateRegionStates(this.registry, beacons);
    if (this.listener != null) {
      this.listener.onRegionsUpdated(BeaconRegistry.getRegions(this.registry));
    }

  }

  public final void onException(String errorCode, String errorMessage, Throwable exception) {
    Logger.log("SW", "listMonitorBeacon", StringUtils.concat(new String[]
      {"listMonitorBeacon onException ", errorCode, errorMessage}));
    // The error is only logged; the cached beacons take the place of the failed response.
    List<MonitorBeaconModel> beacons = BeaconRegistry.loadCachedRegions(this.registry);
    BeaconRegistry.updateRegionStates(this.registry, beacons);
    if (this.listener != null) {
      this.listener.onRegionsUpdated(BeaconRegistry.getRegions(this.registry));
    }

  }
}
