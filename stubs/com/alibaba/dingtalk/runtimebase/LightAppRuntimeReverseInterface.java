package com.alibaba.dingtalk.runtimebase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataCallback;

/**
 * Stand-in for the light-app runtime's reverse bridge and the light-app server behind it: a
 * message action ACK is recorded in memory per message, and the answer reports how many actions
 * that message has had acknowledged.
 */
public abstract class LightAppRuntimeReverseInterface {
    private static final LightAppRuntimeReverseInterface IMPL = new InMemoryRuntime();

    public static LightAppRuntimeReverseInterface getInterfaceImpl() {
        return IMPL;
    }

    public abstract void messageActionACK(long messageId, String info, DataCallback<String> callback);

    private static final class InMemoryRuntime extends LightAppRuntimeReverseInterface {
        private final Map<Long, List<String>> acks = new HashMap<>();

        @Override
        public synchronized void messageActionACK(long messageId, String info, DataCallback<String> callback) {
            if (messageId <= 0) {
                callback.onException("INVALID_PARAM", "messageId must be positive: " + messageId);
                return;
            }
            List<String> list = acks.computeIfAbsent(messageId, k -> new ArrayList<>());
            list.add(info);
            callback.onDataReceived("{\"messageId\":" + messageId + ",\"acks\":" + list.size() + "}");
        }
    }
}
