package com.alibaba.wukong.sync;

/**
 * Stand-in for the vendor sync SDK's acknowledgement of a sync event: the listener answers it
 * once, with success or a failure reason, and the sync channel sends that to the server.
 */
public class SyncAck {
    private volatile String result;

    public void success() {
        result = "success";
    }

    public void failed(String reason) {
        result = "failed: " + reason;
    }

    /** "success", "failed: reason", or null while not answered. */
    public String result() {
        return result;
    }
}
