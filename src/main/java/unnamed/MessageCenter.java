/*
 * Holds only nested types: a push message, made of an integer type and an untyped payload, and the
 * listener that receives it.
 */
package unnamed;

/**
 * The app's push messages: a sync type with its model, and who listens for them.
 */
public final class MessageCenter {
    private MessageCenter() {
    }

    public interface MessageListener {
        void onMessage(PushMessage message);
    }

    public static class PushMessage {
        public final int type;
        public final Object data;

        public PushMessage(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
