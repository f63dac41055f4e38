/*
 * Base stores the callback from its constructor, and start passes that same callback to the
 * subclass's execute. The raw callback is handed over as a Callback<MessageImpl>, which is why
 * start suppresses the unchecked warning.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.message.MessageImpl;

/**
 * The upload steps of message sending.
 */
public final class UploadTask {
    private UploadTask() {
    }

    /** One upload step of the message with the given local id; its result goes to the callback. */
    public abstract static class Base {
        protected final Callback callback;

        public Base(Callback callback, long localId) {
            this.callback = callback;
        }

        public abstract void execute(Callback<MessageImpl> callback);

        @SuppressWarnings("unchecked")
        public void start() {
            execute(callback);
        }
    }
}
