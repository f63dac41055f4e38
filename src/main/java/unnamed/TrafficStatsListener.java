/*
 * Adapter that turns traffic monitor start and end callbacks into requestStarted and requestEnded
 * calls on the wrapped NetworkEventListener. The event key is passed through as the request id.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alipay.android.h5appmanager.TrafficMonitorListener;

final class TrafficStatsListener implements TrafficMonitorListener {
  final NetworkManager manager;
  final NetworkEventListener listener;

  TrafficStatsListener(NetworkManager manager, NetworkEventListener listener) {
    super();
    this.manager = manager;
    this.listener = listener;
    // never taken; only references Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }

  public final void startStats(String eventKey) {
    this.listener.requestStarted(eventKey);
  }

  public final void endStats(String eventKey) {
    this.listener.requestEnded(eventKey);
  }
}
