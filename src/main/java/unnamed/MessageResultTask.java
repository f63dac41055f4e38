/*
 * Turns one loader result into a list of messages and reports it to the loader for one request. A
 * single Message or a List is accepted. Any other data, a result with no messages, or a stopped
 * loader ends in notifyEmpty; otherwise the messages go to MessageLoader.deliverMessages.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

final class MessageResultTask implements Runnable {

    final Object data;

    /**
     * 请求数据.
     */
    final MessageLoader.MessageLoadRequest request;

    /**
     * The loader.
     */
    final MessageLoader loader;

    /**
     * Instantiates a new request task.
     *
     * @param loader the loader
     * @param request the request
     * @param data the loaded data
     */
    MessageResultTask(MessageLoader loader, MessageLoader.MessageLoadRequest request, Object data) {
        this.loader = loader;
        this.request = request;
        this.data = data;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        // 任务已停止，直接返回空
        if(this.loader.stopped) {
            this.loader.notifyEmpty(this.request);
        }
        else {
            // 数据转成消息列表，可能为空
            List<Message> messages = new ArrayList<Message>();

            // 单条消息
            if(data instanceof Message) {
                messages.add((Message)data);
            }
            // Object列表
            else if(data instanceof List) {

                List<?> seq = (List<?>)data;
                for(Object d : seq) {
                    // Entries that are not Messages are skipped. For example, a list of three
                    // items with one Message delivers a list of one.
                    if(d instanceof Message) {
                        messages.add((Message)d);
                    }
                }
            }

            // 没有消息或已停止时返回空
            if(messages.isEmpty() || this.loader.stopped) {
                // stopped is read again after the conversion, so a stop that happens during it
                // still ends in an empty result rather than a delivery.
                this.loader.notifyEmpty(this.request);
            }
            else {
                MessageLoader.deliverMessages(this.loader, messages, this.request);
            }
        }
    }
}
