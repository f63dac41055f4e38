/*
 * Delivers a result or an error to a DataCallback by posting a Runnable through MainThreadHandler,
 * so the callback runs on the handler's thread rather than the caller's. A null listener posts
 * nothing.
 */
package unnamed;

import com.alibaba.Disappear;

public final class ListenerNotifier {

    public ListenerNotifier() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * 主线程回调data数据
     */
    public static <T> void notifyData(final DataCallback<T> listener, final T object) {
        if (listener != null) {
            // post returns before the listener is called, so the caller cannot assume the callback
            // has run.
            MainThreadHandler.getInstance().post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onDataReceived(object);
                    }
                }
            });
        }
    }

    /**
     * 主线程回调exception
     */
    public static <T> void notifyException(final DataCallback<T> listener, final String errorCode,
                                           final String reason) {
        // Mirrors notifyData, passing the error code and reason through unchanged. Both are
        // captured when posted, not when run.
        if (listener != null) {
            MainThreadHandler.getInstance().post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onException(errorCode, reason);
                    }
                }
            });
        }
    }
}
