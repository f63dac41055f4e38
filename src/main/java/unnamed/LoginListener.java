/*
 * Generic callback for mail SDK calls; callers in this code turn the exception into a code string
 * and a message for their DataCallback.
 */
package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/**
 * Receives the end of a mail SDK call: its result, or the SDK's failure.
 */
public interface LoginListener<T> {
    /** The result of a call that answers nothing but its success. */
    final class Result {
    }

    void onSuccess(T result);

    void onException(AlimeiSdkException exception);
}
