/*
 * Hands loaded message data to a request's DataCallback: onDataLoaded posts a MessageResultTask to
 * the main thread, and deliverMessages or notifyEmpty make the final callback call. stopped is
 * volatile, so a stop written on one thread is seen by reads on another.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.Collections;
import java.util.List;

/**
 * Loads chat messages for a request: the loaded data is turned into messages on the main thread
 * and handed to the request's callback.
 */
public class MessageLoader {
    /** A stopped loader answers every request as empty. */
    volatile boolean stopped;

    /** One load request: where its messages go. */
    public static class MessageLoadRequest {
        final DataCallback<List<Message>> callback;

        public MessageLoadRequest(DataCallback<List<Message>> callback) {
            this.callback = callback;
        }
    }

    /** Takes the data loaded for a request (one Message or a List) and delivers it on the main thread. */
    public void onDataLoaded(MessageLoadRequest request, Object data) {
        // The work is posted rather than run here, so it runs later from the main thread's queue,
        // even when onDataLoaded is called on the main thread.
        MainThreadHandler.getInstance().post(new MessageResultTask(this, request, data));
    }

    public void stop() {
        stopped = true;
    }

    void notifyEmpty(MessageLoadRequest request) {
        // The callback gets an immutable empty list, never null.
        request.callback.onDataReceived(Collections.<Message>emptyList());
    }

    static void deliverMessages(MessageLoader loader, List<Message> messages, MessageLoadRequest request) {
        // The list reaches the callback as it is, with no copy or filter.
        request.callback.onDataReceived(messages);
    }
}
