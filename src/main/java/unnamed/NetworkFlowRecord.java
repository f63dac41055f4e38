/*
 * Plain mutable fields; the byte counts are longs and stay 0 until set.
 */
package unnamed;

/**
 * The traffic of one network request, as the network SDK hands it to INetworkAnalysis: who made
 * it, its kind, its URL and the bytes sent and received.
 */
public final class NetworkFlowRecord {
    public String refer;
    public String flowType;
    public String url;
    public long upstreamBytes;
    public long downstreamBytes;
}
