package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the cloud-space screens and the flows that leave the space (sending a file to a chat).
 */
public final class ActivityRunner {
    public static final String TAG = "ActivityRunner";

    private ActivityRunner() {
    }

    /**
     * Sends a space file to an org chat: once its chat message is looked up in the IM message cache,
     * the send screen opens (without a message when it is not found).
     */
    public static void orgSend(Context context, long spaceId, List members, String title, String text,
                               String conversationId, long messageId) {
        NavToSendChatCallback callback = new NavToSendChatCallback(context, spaceId, members, title, text);
        Message message = IMModule.getInstance().getMessageCache().getMessage(conversationId, messageId);
        if (message == null) {
            callback.onException("130001", "MESSAGE_NOT_EXIST " + messageId);
        } else {
            callback.onDataReceived(message);
        }
    }

    /** Opens the send-to-chat screen; a null message sends the file without one. */
    public static void navToSendChat(Context context, long spaceId, List members, String title,
                                     String summary, String text, Message message) {
        Intent intent = new Intent(context, SendToChatActivity.class)
                .putExtra(SendToChatActivity.EXTRA_SPACE_ID, spaceId)
                .putExtra(SendToChatActivity.EXTRA_TITLE, title)
                .putExtra(SendToChatActivity.EXTRA_SUMMARY, summary)
                .putExtra(SendToChatActivity.EXTRA_TEXT, text);
        ArrayList<String> memberIds = new ArrayList<>();
        if (members != null) {
            for (Object member : members) {
                memberIds.add(String.valueOf(member));
            }
        }
        intent.putStringArrayListExtra(SendToChatActivity.EXTRA_MEMBERS, memberIds);
        if (message != null) {
            intent.putExtra(SendToChatActivity.EXTRA_MESSAGE_ID, message.messageId());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
