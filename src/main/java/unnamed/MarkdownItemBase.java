/*
 * Base chat item for robot markdown messages. setupViews finds the content text view and applies
 * the subclass's link colour before calling initViews. bindMarkdownMessage then fills that view:
 * inside ChatMsgActivity it hands the text to a MarkdownTextHelper kept on this item and reused
 * across binds, and elsewhere it sets the raw text. Subclasses supply the link colour, extra views
 * and bindContent, which runs at the end of every bind.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Markdown文本消息基类
 */

public abstract class MarkdownItemBase extends ChatItemBase {

    protected TextView contentView;
    private boolean isToMessage;
    private MarkdownTextHelper markdownRenderer;

    public MarkdownItemBase(boolean isToMessage) {
        super(isToMessage);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.isToMessage = isToMessage;
    }

    /**
     * 初始化相关控件
     */
    protected abstract void initViews(View parentView);

    /**
     * 适配子item内容
     * <p>
     * 各个内容的适配ITEM在此完成
     */
    protected abstract void bindContent(Activity activity, Message message);

    /**
     * 获得链接颜色
     */
    protected abstract int getLinkColor();

     @Override
    protected final void setupViews(View parentView) {
         // The view is looked up from itemView, not from the parentView argument. It must exist
         // before bindMarkdownMessage runs, since that method writes to it.
         contentView = (TextView) this.itemView.findViewById(R.id.chatting_content_tv);
         contentView.setLinkTextColor(getLinkColor());
         initViews(parentView);
     }

    /**
    * 机器人消息适配
    */
    protected final void bindMarkdownMessage(Activity activity, Message message, int position) {
        // 文本消息展示
        MessageContent content = message.messageContent();
        // Any other content type skips rendering and goes straight to bindContent.
        if (null != content && content instanceof MessageContent.RobotMarkdownContent) {
            MessageContent.RobotMarkdownContent msg = (MessageContent.RobotMarkdownContent) content;

            long msgId = message.messageId();
            String text = msg.text();

            if (activity instanceof ChatMsgActivity) {
                ChatMsgActivity currentActivity = (ChatMsgActivity) activity;

                MarkdownCache markdownCache =
                        currentActivity.markdownCache;

                TaskExecutor executor = currentActivity.taskExecutor;

                ListView currentListView = null;
                if (currentActivity.listLayout != null) {
                    currentListView = currentActivity.listLayout.getListView();
                }

                // The helper is created on the first bind only, so it keeps the executor, cache
                // and list view of the activity seen at that time.
                if (markdownRenderer == null) {
                    markdownRenderer =
                            new MarkdownTextHelper(contentView, executor, markdownCache, currentListView);
                } else {
                    // clear the state left from the previously bound message
                    MarkdownTextHelper renderer = markdownRenderer;
                    renderer.cancelPendingLoads();
                    renderer.displayMode = 0;
                    renderer.rendered = false;
                    renderer.currentRequest = null;
                    renderer.currentResult = null;
                    renderer.parsedContent = null;
                    renderer.renderedText = null;
                    renderer.pendingCallback = null;
                }

                MarkdownTextHelper renderer = markdownRenderer;
                // Mode 1 selects MarkdownMovementMethod in the check below.
                renderer.displayMode = 1;
                // Rendering needs both a text view and a background executor. Otherwise the view is
                // left as is.
                if (renderer.textView != null && renderer.backgroundExecutor != null) {
                    // The raw text is stored as the placeholder, and renderMessage is given this
                    // stored value below.
                    renderer.placeholderText = text;
                    renderer.cancelPendingLoads();
                    if (renderer.displayMode == 1) {
                        renderer.textView.setMovementMethod(new MarkdownMovementMethod());
                    } else if (renderer.displayMode == 0) {
                        renderer.textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    // A new task info is made on each bind, so one left from an earlier message is
                    // replaced on the view.
                    MarkdownTaskInfo markdownTag = new MarkdownTaskInfo(renderer.backgroundExecutor);
                    // The keyed tag holds the task info and the plain tag holds the message id.
                    // They are separate slots and do not overwrite each other.
                    renderer.textView.setTag(MarkdownTextHelper.taskTagKey, markdownTag);
                    renderer.textView.setTag(Long.valueOf(msgId));
                    // Empty or null text clears the view and starts no render.
                    if (TextUtils.isEmpty(text)) {
                        renderer.textView.setText("");
                    } else if (renderer.textView.getWidth() > 0 && renderer.textView.getHeight() > 0) {
                        renderer.renderMessage(msgId, renderer.placeholderText);
                    } else {
                        // not laid out yet: render once the view has a size
                        renderer.textView.post(new PlaceholderRenderTask(renderer, msgId));
                    }
                }
            } else {
                // Outside ChatMsgActivity the text is shown as it is, with no markdown rendering.
                contentView.setText(text);
            }
        }

        // Runs for every message, including ones that are not robot markdown.
        bindContent(activity, message);
    }

}
