/*
 * Takes one NetworkFlowRecord each time a request's traffic is committed.
 */
package unnamed;

/**
 * Where the network SDK commits the traffic of each request.
 */
public interface INetworkAnalysis {
    void commitFlow2(NetworkFlowRecord record);
}
