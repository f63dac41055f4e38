/*
 * A sent chat row whose bubble shows the text of a text message. setupViews finds the text view in
 * the inflated row, and bind must only run after it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * A sent chat row whose bubble shows the message's plain text.
 */
public final class SentTextMessageItem extends ChatItemBase {
    private TextView contentView;

    public SentTextMessageItem() {
        super(true);
    }

    @Override
    protected void setupViews(View parentView) {
        // The helper is created for its effect on the row and is not kept.
        ChatItemHelper.create(parentView, this.sent);
        contentView = parentView.findViewById(R.id.chatting_content_tv);
    }

    public void bind(Message message) {
        MessageContent content = message.messageContent();
        // Any other content type clears the text to null, so a reused row never keeps the previous
        // message's text.
        contentView.setText(content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatting_item_to;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_to_text;
    }
}
