package unnamed;

/**
 * The contact repository; it reports a failed contact call to its caller on the main thread.
 */
public class ContactRepository {
    void notifyException(DataCallback<?> listener, String code, String reason) {
        MainThreadHandler.getHandler().post(new ExceptionNotifyTask(this, listener, code, reason));
    }
}
