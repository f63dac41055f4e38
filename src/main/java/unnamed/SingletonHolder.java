/*
 * Holds the shared ConversationServiceImpl, created once when this class is first initialized.
 */
package unnamed;

import com.alibaba.Disappear;

final class SingletonHolder {
    public static ConversationServiceImpl instance = new ConversationServiceImpl();

    private SingletonHolder() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
