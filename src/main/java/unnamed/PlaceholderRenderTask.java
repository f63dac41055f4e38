package unnamed;

import com.alibaba.Disappear;

/**
 * 以占位内容渲染消息的任务.
 */
public final class PlaceholderRenderTask implements Runnable {

    /**
     * 消息相关.
     */
    final long messageId;

    /**
     * helper.
     */
    final MarkdownTextHelper helper;

    /**
     * Instantiates a new placeholder render task.
     *
     * @param helper     the helper
     * @param messageId  the message id
     */
    public PlaceholderRenderTask(MarkdownTextHelper helper, long messageId) {
        this.helper = helper;
        this.messageId = messageId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        // The placeholder string is rendered as content. Nothing happens unless the helper's view
        // is still bound to messageId.
        helper.renderMessage(messageId, helper.placeholderText);
    }
}
