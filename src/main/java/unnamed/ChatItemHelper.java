package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

/**
 * The parts every chat row shares: the bubble's colour by side, and the message the row shows
 * (kept on the row for its menus).
 */
public final class ChatItemHelper {
    private final View rowView;

    private ChatItemHelper(View rowView) {
        this.rowView = rowView;
    }

    public static ChatItemHelper create(View parentView, boolean isToMessage) {
        View bubble = parentView.findViewById(R.id.chatting_content_view);
        if (bubble != null) {
            bubble.setBackgroundResource(isToMessage ? R.color.chatting_to_bubble_color : R.color.chatting_from_bubble_color);
        }
        return new ChatItemHelper(parentView);
    }

    /** Keeps message on the row; the conversation is not used yet. */
    public void bind(Activity activity, Message message, Object conversation) {
        rowView.setTag(R.id.chatting_item_message, message);
    }
}
