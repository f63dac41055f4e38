/*
 * Markdown chat item for messages the user sent, using the chatting_item_to layouts and a fixed
 * blue link colour. Its extra views come from a ChatItemHelper, which also binds each message with
 * the item's conversation.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

/**
 * 发送者MD文本消息
 * 
 */
public final class SentMarkdownItem extends MarkdownItemBase {

    protected ChatItemHelper contentHelper;

    public SentMarkdownItem() {
        super(true);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    protected final void initViews(View parentView) {
        contentHelper = ChatItemHelper.create(parentView, this.sent);
        // The content text is capped at the screen width minus 160 dp. On a 1080 px screen where
        // 160 dp is 480 px, the cap is 600 px.
        contentView.setMaxWidth(ToastUtils.getScreenWidth(this.context)
                - ToastUtils.dipToPixel(this.context, 160.0F));
    }

    @Override
    protected final void bindContent(Activity activity, Message message) {
        contentHelper.bind(activity, message, this.conversation);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.chatting_item_to;
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.chatting_item_to_markdown_text;
    }

    @Override
    protected final int getLinkColor() {
        // The six-digit form gets full alpha.
        return Color.parseColor("#3eb0fb"); // 链接高亮色--蓝色
    }
}
