package com.selrovel.idl.client.push;

/**
 * Stand-in for the vendor IDL push client's handler: receives the payloads pushed on its topic
 * (see {@link PushChannel}) and acks each through the callback.
 */
public abstract class ReceiverMessageHandler<T> {
    public final String topic;

    public ReceiverMessageHandler(String topic) {
        this.topic = topic;
    }

    public abstract void onReceived(T payload, a callBack);

    /** The ack of one push: {@code a()} received, {@code a(error)} refused. */
    public interface a {
        void a();

        void a(String error);
    }
}
