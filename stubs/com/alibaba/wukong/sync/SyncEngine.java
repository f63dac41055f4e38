package com.alibaba.wukong.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor sync SDK and the push channel behind it: keeps the version each topic
 * has been synced to, tells the registered listeners of the server's events and hands the models
 * the server pushes to the data handler registered for their sync type.
 * {@link #deliver}, {@link #tooLong2} and {@link #push} are what the server does.
 */
public final class SyncEngine {
    private static volatile SyncEngine instance = new SyncEngine();
    private final Map<String, Long> versions = new ConcurrentHashMap<>();
    private final List<SyncEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, SyncDataHandler<?>> dataHandlers = new ConcurrentHashMap<>();

    private SyncEngine() {
    }

    /** Connects a new channel, with nothing synced yet. */
    public static SyncEngine start() {
        instance = new SyncEngine();
        return instance;
    }

    public static SyncEngine getInstance() {
        return instance;
    }

    public void registerEventListener(SyncEventListener listener) {
        listeners.add(listener);
    }

    /** The local version of a topic; 0 before its first sync. */
    public long getVersion(String topic) {
        Long version = versions.get(topic);
        return version == null ? 0 : version;
    }

    /** The server has synced the topic to this version. */
    public void deliver(String topic, long version) {
        versions.put(topic, version);
    }

    /** The server finds the local data too far behind: each listener answers its own ack. */
    public List<SyncAck> tooLong2() {
        List<SyncAck> acks = new ArrayList<>();
        for (SyncEventListener listener : listeners) {
            SyncAck ack = new SyncAck();
            acks.add(ack);
            listener.onTooLong2(ack);
        }
        return acks;
    }

    /** A later handler for the same sync type replaces the earlier one. */
    public void registerDataHandler(SyncDataHandler<?> handler) {
        dataHandlers.put(handler.getType(), handler);
    }

    /**
     * The server pushes models under a sync type: the handler of that type gets them as its model
     * class and answers the ack, which is returned; null when no handler takes the type.
     */
    public SyncAck push(int type, List<?> models) {
        SyncDataHandler<?> handler = dataHandlers.get(type);
        if (handler == null) {
            return null;
        }
        SyncAck ack = new SyncAck();
        receive(handler, models, ack);
        return ack;
    }

    private static <T> void receive(SyncDataHandler<T> handler, List<?> models, SyncAck ack) {
        List<T> typed = null;
        if (models != null) {
            typed = new ArrayList<>();
            for (Object model : models) {
                typed.add(handler.getModelClass().cast(model));
            }
        }
        handler.onReceived(typed, ack);
    }
}
