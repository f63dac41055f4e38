/*
 * Acknowledges a message action by handing the message id, info and callback directly to the
 * LightAppRuntimeReverseInterface implementation; the class adds no checks or state of its own.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/**
 * 消息动作应答真正执行者.
 */
public final class MessageActionAcker implements MessageActionService {

    /**
     * Instantiates a new message action acker.
     */
    public MessageActionAcker() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void ackAction(final long messageId,
                          final String info,
                          final DataCallback<String> callback) {
        LightAppRuntimeReverseInterface.getInterfaceImpl().messageActionACK(messageId, info, callback);

    }
}
