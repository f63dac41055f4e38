/*
 * create colours a row's bubble for its side, sent or received, and returns a new helper that
 * holds no state; bind does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

/**
 * The parts every chat row shares: here only the bubble's colour by side.
 */
public final class ChatItemHelper {
    private ChatItemHelper() {
    }

    public static ChatItemHelper create(View parentView, boolean isToMessage) {
        // A row without chatting_content_view is left uncoloured and does not fail.
        View bubble = parentView.findViewById(R.id.chatting_content_view);
        if (bubble != null) {
            // A colour resource is set as the background, so the bubble is a flat colour.
            bubble.setBackgroundResource(isToMessage ? R.color.chatting_to_bubble_color : R.color.chatting_from_bubble_color);
        }
        return new ChatItemHelper();
    }

    /** The rows have no shared per-message views (avatar, time, status) to fill yet. */
    public void bind(Activity activity, Message message, Object conversation) {
    }
}
