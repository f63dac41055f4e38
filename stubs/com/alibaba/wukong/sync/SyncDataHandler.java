package com.alibaba.wukong.sync;

import java.util.List;

/**
 * Stand-in for the vendor sync SDK's data handler: registered with the sync engine for one sync
 * type, it receives the models the server pushes under that type and answers their ack.
 */
public abstract class SyncDataHandler<T> {
    private final int type;
    private final Class<T> modelClass;

    public SyncDataHandler(int type, Class<T> modelClass) {
        this.type = type;
        this.modelClass = modelClass;
    }

    public int getType() {
        return type;
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    public abstract void onReceived(List<T> models, SyncAck ack);
}
