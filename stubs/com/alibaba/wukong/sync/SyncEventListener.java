package com.alibaba.wukong.sync;

/**
 * Stand-in for the vendor sync SDK's event listener: told when the server finds the local data
 * too far behind to sync step by step.
 */
public interface SyncEventListener {
    void onTooLong2(SyncAck ack);
}
