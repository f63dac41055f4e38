/*
 * Logs an RPC action with its mid under the given tag and "im"; trace("T", "send", "42") logs
 * "send mid=42".
 */
package unnamed;

/**
 * Traces each IM RPC with its trace id.
 */
public final class RpcTracer {
    private RpcTracer() {
    }

    public static void trace(String tag, String action, String mid) {
        ImLog.log(tag, action + " mid=" + mid, "im");
    }
}
