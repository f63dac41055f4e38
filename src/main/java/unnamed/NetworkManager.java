/*
 * A single eager instance keeps the listener set and one traffic listener. Adds and removes lock
 * the set. The traffic listener and its dispatcher are both built with this manager.
 */
package unnamed;

import com.alibaba.doraemon.health.NetworkMonitor;
import com.alipay.android.h5appmanager.TrafficMonitorListener;

/**
 * Holds the network monitor listeners and the traffic listener the H5 container reports page
 * requests to; each start and end reaches every listener.
 */
public final class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    final NetworkListenerSet listenerSet = new NetworkListenerSet();
    /**
     * Built once when the singleton is made, so getTrafficMonitorListener always returns the same
     * object.
     */
    private final TrafficMonitorListener trafficListener = new TrafficStatsListener(this, new NetworkEventDispatcher(this));

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void addNetEventListener(NetworkMonitor.NetEventListener listener) {
        // Locking the set itself matches the rule for every user of it, so a walk over the
        // listeners never sees a change midway.
        synchronized (listenerSet.listeners) {
            listenerSet.listeners.add(listener);
        }
    }

    public void removeNetEventListener(NetworkMonitor.NetEventListener listener) {
        synchronized (listenerSet.listeners) {
            listenerSet.listeners.remove(listener);
        }
    }

    /** The listener to give the H5 container. */
    public TrafficMonitorListener getTrafficMonitorListener() {
        return trafficListener;
    }
}
