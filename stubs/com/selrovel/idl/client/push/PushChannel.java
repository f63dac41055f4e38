package com.selrovel.idl.client.push;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor IDL push channel: the app registers one handler per topic, and a server
 * stand-in delivers its payloads to it, getting back the handler's ack.
 */
public final class PushChannel {
    private static final Map<String, ReceiverMessageHandler<?>> HANDLERS = new ConcurrentHashMap<>();

    private PushChannel() {
    }

    public static void register(ReceiverMessageHandler<?> handler) {
        HANDLERS.put(handler.topic, handler);
    }

    /** The ack: "ok", "error:" with the handler's error, "none" when the handler gave none. */
    @SuppressWarnings("unchecked")
    public static <T> String deliver(String topic, T payload) {
        ReceiverMessageHandler<T> handler = (ReceiverMessageHandler<T>) HANDLERS.get(topic);
        if (handler == null) {
            return "no handler";
        }
        final String[] ack = {"none"};
        handler.onReceived(payload, new ReceiverMessageHandler.a() {
            @Override
            public void a() {
                ack[0] = "ok";
            }

            @Override
            public void a(String error) {
                ack[0] = "error:" + error;
            }
        });
        return ack[0];
    }
}
