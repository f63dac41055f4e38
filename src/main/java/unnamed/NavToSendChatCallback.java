/*
 * Opens the send-to-chat screen for a space once a message lookup finishes, passing the found
 * message. If the lookup fails, it logs the code and text under "CSpace" and still navigates with
 * a null message, so navigation happens on both outcomes.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

import java.util.List;

final class NavToSendChatCallback implements DataCallback<Message> {
    final Context context;
    final long spaceId;
    final List members;
    final String title;
    final String summary;
    final String text;

    NavToSendChatCallback(Context context, long spaceId, List members, String title, String text) {
        this.context = context;
        this.spaceId = spaceId;
        this.members = members;
        this.title = title;
        // summary is set to null on every construction.
        this.summary = null;
        this.text = text;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Message data) {
        Message message = data;
        ActivityRunner.navToSendChat(this.context, this.spaceId, this.members, this.title, null, this.text, message);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        Logger.log("CSpace", ActivityRunner.TAG, StringUtils.concat(new String[]{"navToSendChat orgSend getMessage errorCode:", errorCode, " errorMsg:", errorMsg}));
        // Falling back to a null message still takes the user to the chat screen when the message
        // cannot be fetched.
        ActivityRunner.navToSendChat(this.context, this.spaceId, this.members, this.title, null, this.text, null);
    }
}
