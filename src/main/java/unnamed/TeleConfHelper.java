/*
 * Lazily created single shared instance, built with double-checked locking.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * TeleConf 辅助单例
 */
public class TeleConfHelper {

    static final String TAG = TeleConfHelper.class.getSimpleName();
    private volatile static TeleConfHelper instance;

    public static TeleConfHelper getInstance() {
        // The volatile field lets this unlocked check see a fully built instance; the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (BizCallNumManager.class) {
                if (instance == null) {
                    instance = new TeleConfHelper();
                }
            }
        }
        return instance;
    }

    private TeleConfHelper() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

}
