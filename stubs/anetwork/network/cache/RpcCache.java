package anetwork.network.cache;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor network SDK's cached RPC answer: its body and headers.
 */
public class RpcCache {
    public byte[] body;
    public Map<String, List<String>> header;
}
