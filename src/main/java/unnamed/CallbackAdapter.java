package unnamed;

/**
 * <p>
 * 回调适配器。
 * </p>
 */
public class CallbackAdapter implements DataCallback<Void> {

    /**
     * No-op DataCallback. onDataReceived forwards to handleData, which subclasses override.
     * finished is never set here.
     */
    @Override
    public void onProgress(Object key, int progress) {
    }
    
    public boolean finished;
    /** Set on a space task when a later one took its place while it waited for the ticket login. */
    public boolean duplicateClick;

    @Override
    public void onDataReceived(Void data) {
        handleData(data);
    }
    
    public void handleData(Void data) {
        
    }

    @Override
    public void onException(String code, String message) {
        
    }
}
