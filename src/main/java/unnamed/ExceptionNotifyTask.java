package unnamed;

import com.alibaba.Disappear;

/**
 * 通知监听者发生了异常.
 */
final class ExceptionNotifyTask implements Runnable {

    /**
     * 错误码.
     */
    final String errorCode;
    /**
     * 错误消息.
     */
    final String errorMessage;
    /**
     * 数据回调
     */
    final DataCallback listener;
    /**
     * The repository.
     */
    final ContactRepository repository;

    /**
     * Instantiates a new exception notify task.
     *
     * @param repository the repository
     * @param listener the listener
     * @param code the code
     * @param extra the extra
     */
    ExceptionNotifyTask(ContactRepository repository, DataCallback listener, String code, String extra) {
        this.repository = repository;
        this.listener = listener;
        errorCode = code;
        errorMessage = extra;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        // A null listener makes this a no-op. Otherwise errorCode and errorMessage are passed on
        // unchanged through onException.
        if (listener != null) {
            listener.onException(errorCode, errorMessage);
        }
    }
}
