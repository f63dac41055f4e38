/*
 * Holds two callback interfaces and cannot be instantiated. Operation failures also carry a
 * Throwable, while list and detail failures carry only a code and a reason.
 */
package unnamed;

/**
 * The answers of the conference calls: an operation's result or failure, a list's or a detail's
 * result or failure.
 */
public final class ConfCallbacks {
    private ConfCallbacks() {
    }

    public interface OperationCallback<T> {
        void onSuccess(T result);

        void onFail(String code, String reason, Throwable e);
    }

    public interface ListCallback<T> {
        void onSuccess(T result);

        void onFail(String code, String reason);
    }
}
