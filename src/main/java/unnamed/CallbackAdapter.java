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
