/*
 * One object serves as all three callback kinds: a result or received data goes to the consumer,
 * and an error's code and reason go to ToastUtils.showError, each through runOnUiThread, so a
 * worker thread may call it.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.wukong.Callback;

import java.util.function.Consumer;

/**
 * Hands a server's answer to a screen on its UI thread; an error shows as a toast.
 */
public final class UiCallback<T> implements DataCallback<T>, ServiceCallback<T>, Callback<T> {
    private final Activity activity;
    private final Consumer<T> consumer;

    public UiCallback(Activity activity, Consumer<T> consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }

    @Override
    public void onSuccess(T result) {
        activity.runOnUiThread(() -> consumer.accept(result));
    }

    @Override
    public void onDataReceived(T data) {
        onSuccess(data);
    }

    @Override
    public void onException(String code, String reason) {
        activity.runOnUiThread(() -> ToastUtils.showError(code, reason));
    }

    /**
     * Progress reports are dropped; only the final result or error is shown.
     */
    @Override
    public void onProgress(Object data, int progress) {
    }
}
