/*
 * Forwards request start and end events from the network manager to every NetEventListener in the
 * manager's listener set, tagging each one with the source "hpm". Each method locks the set while
 * iterating, so changes made under the same lock cannot interleave with the loop.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.doraemon.health.NetworkMonitor;

import java.util.Iterator;
import java.util.Set;

final class NetworkEventDispatcher implements NetworkEventListener {
  final NetworkManager manager;

  NetworkEventDispatcher(NetworkManager manager) {
    super();
    this.manager = manager;
    // never taken; only references Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }

  @Override
  public final void requestStarted(String requestId) {
    NetworkListenerSet set = this.manager.listenerSet;
    // The unchecked cast views the shared set as NetEventListeners, and that same set object
    // serves as the lock.
    Set<NetworkMonitor.NetEventListener> listeners = (Set<NetworkMonitor.NetEventListener>) (Set) set.listeners;
    synchronized (listeners) {
      // An empty set is skipped before any iterator is created.
      if (set.listeners.size() > 0) {
        Iterator<NetworkMonitor.NetEventListener> i = listeners.iterator();

        while(i.hasNext()) {
          i.next().onRequestStart(requestId, "hpm");
        }
      }

    }
  }

  @Override
  public final void requestEnded(String requestId) {
    NetworkListenerSet set = this.manager.listenerSet;
    Set<NetworkMonitor.NetEventListener> listeners = (Set<NetworkMonitor.NetEventListener>) (Set) set.listeners;
    synchronized (listeners) {
      if (set.listeners.size() > 0) {
        Iterator<NetworkMonitor.NetEventListener> i = listeners.iterator();

        while(i.hasNext()) {
          i.next().onRequestEnd(requestId, "hpm");
        }
      }

    }
  }
}
