/*
 * Runnable that starts a location request through the shared LocationService; results arrive later
 * in the given callback, which in the beacon flow is an EnterRegionLocationCallback.
 */
package unnamed;

import com.alibaba.Disappear;

final class DelayedEnterRegionTask implements Runnable {
  final LightBeaconManager manager;
  final LocationCallback callback;

  DelayedEnterRegionTask(LightBeaconManager manager, LocationCallback callback) {
    super();
    this.manager = manager;
    this.callback = callback;
    // never taken; only references Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }

  @Override
  public final void run() {
    // The service is fetched with the application context on each run, and the false flag is
    // passed straight to requestLocation.
    LocationService.getInstance(AppContext.getInstance().getContext()).requestLocation(this.callback, false);
  }
}
