/*
 * Eager singleton whose methods each look up the red-packet service, start the call and give a
 * per-call handler the listener; results come back to that listener asynchronously.
 */
package unnamed;

/**
 * The app's red-packet calls: each goes to the red-packet server and its result, mapped to the
 * app's red-packet object, comes to the listener.
 */
public final class RedPacketManager {
    private static final RedPacketManager INSTANCE = new RedPacketManager();

    public static RedPacketManager getInstance() {
        return INSTANCE;
    }

    private static RedPacketIService server() {
        // The service is looked up on every call rather than cached, so each request uses whatever
        // service the locator holds at that moment.
        return ServiceLocator.getService(RedPacketIService.class);
    }

    public void getCluster(String clusterId, DataListener listener) {
        server().getCluster(clusterId, new ClusterObjectHandler(this, listener));
    }

    public void getPickingStatus(String clusterId, DataListener listener) {
        server().getPickingStatus(clusterId, new PickingStatusHandler(this, listener));
    }

    public void pick(String clusterId, DataListener listener) {
        // pick and thank use different empty-result handlers, even though neither call returns a
        // value.
        server().pick(clusterId, new EmptyHandler(this, listener));
    }

    public void thank(String clusterId, String text, DataListener listener) {
        server().thank(clusterId, text, new EmptyResultHandler(this, listener));
    }

    public void listReceived(DataListener listener) {
        server().listReceived(new ReceivedListHandler(this, listener));
    }

    public void getGoodTime(DataListener listener) {
        server().getGoodTime(new GoodTimeHandler(this, listener));
    }
}
