/*
 * Subclasses supply onSuccess. Errors pass on to the next callback, and progress is ignored.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/**
 * A step of an SDK call: handles the answer itself and hands an error on to the caller's callback.
 */
abstract class OnSuccessCallback<T> implements Callback<T> {
    private final Callback next;

    OnSuccessCallback(Callback next) {
        this.next = next;
    }

    @Override
    public void onException(String code, String reason) {
        CallbackUtils.onException(next, code, reason);
    }

    /**
     * Progress is dropped, not forwarded to next.
     */
    @Override
    public void onProgress(Object data, int progress) {
    }
}
