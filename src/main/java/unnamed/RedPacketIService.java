/*
 * Asynchronous interface: each call returns nothing and reports through its ServiceCallback; pick
 * and thank report no value, and the others report a model.
 */
package unnamed;

/**
 * Red-packet server RPC: clusters (the red packets sent at once), picking them, the user's received
 * red packets, and the next lucky time.
 */
public interface RedPacketIService {
    void getCluster(String clusterId, ServiceCallback<? super FlowRecord> callback);

    void getPickingStatus(String clusterId, ServiceCallback<? super PickingStatusModel> callback);

    void pick(String clusterId, ServiceCallback<? super Void> callback);

    void thank(String clusterId, String text, ServiceCallback<? super Void> callback);

    void listReceived(ServiceCallback<? super PickResultModel> callback);

    void getGoodTime(ServiceCallback<? super IdlTimedTokenRecord> callback);
}
