/*
 * Adapts a list of IM messages to a ListView with six row types. getItemViewType picks the type by
 * checking in a fixed order, and getView builds the matching row. Text, markdown and red-packet
 * rows are reused through convertView, with their item object kept in the view's tag. Recall and
 * call-result rows are built anew on every call. The list is held by reference, so its owner must
 * call notifyDataSetChanged after changing it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkim.base.model.ConfStateDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageContentImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;

/**
 * The chat screen's message list: a recall row for a recalled message, a call result row for a
 * message carrying a call's state, a sent markdown row for a robot's markdown, a sent or received
 * red-packet row for a red packet, a sent text row for the rest.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * View type ids must stay within 0..5, since ListView needs every getItemViewType result to be
     * below getViewTypeCount.
     */
    private static final int MARKDOWN = 0;
    private static final int TEXT = 1;
    private static final int RECALLED = 2;
    private static final int RED_PACKET_TO = 3;
    private static final int RED_PACKET_FROM = 4;
    private static final int CONF_RESULT = 5;
    private final Activity activity;
    private final List<Message> messages;

    public ChatMessageAdapter(Activity activity, List<Message> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are message ids, not positions.
        return messages.get(position).messageId();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct type ids above; ListView sizes its recycling by this
        // count.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = getItem(position);
        // The order matters: a recalled message always gets a recall row, and a message whose
        // extension carries a call state gets a call row even if it is a red packet.
        if (((MessageImpl) message).isRecalled()) {
            return RECALLED;
        }
        if (ConfStateDo.fromExtension(((MessageImpl) message).mExtension) != null) {
            return CONF_RESULT;
        }
        if (message.messageContent().type() == MessageContentImpl.RED_PACKET) {
            // A red packet the current user sent is a RED_PACKET_TO row; a packet from anyone else
            // is a RED_PACKET_FROM row.
            return ((MessageImpl) message).mSenderId == ConversationContext.currentUserId() ? RED_PACKET_TO : RED_PACKET_FROM;
        }
        // Any other content that is not robot markdown becomes a text row.
        return message.messageContent() instanceof MessageContent.RobotMarkdownContent ? MARKDOWN : TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case RECALLED:
                // only the sender can recall a message
                RecallMessageItem recall = new RecallMessageItem(activity, ((MessageImpl) getItem(position)).mSenderId);
                // The recall row is rebuilt on every call and ignores convertView.
                recall.bind();
                return recall.getView();
            case RED_PACKET_TO:
            case RED_PACKET_FROM:
                // TO and FROM are separate view types, so a recycled row already holds the
                // matching sent or received item in its tag.
                View packetRow = convertView;
                if (packetRow == null) {
                    // The sent item gets true and the received item gets false.
                    RedPacketItemBase packet = getItemViewType(position) == RED_PACKET_TO ? new SentRedPacketItem(true) : new ReceivedRedPacketItem(false);
                    packetRow = packet.createView(activity, parent);
                    packetRow.setTag(packet);
                }
                ((RedPacketItemBase) packetRow.getTag()).bind(activity, getItem(position));
                return packetRow;
            case CONF_RESULT:
                // Built anew each time, ignoring convertView, and bound through a DingtalkMessage
                // wrapping the message.
                ConfResultToItem conf = new ConfResultToItem(true);
                View confRow = conf.createView(activity, parent);
                conf.bindMessage(activity, new DingtalkMessage(getItem(position)));
                return confRow;
            case TEXT:
                View textRow = convertView;
                if (textRow == null) {
                    SentTextMessageItem text = new SentTextMessageItem();
                    textRow = text.createView(activity, parent);
                    textRow.setTag(text);
                }
                ((SentTextMessageItem) textRow.getTag()).bind(getItem(position));
                return textRow;
            // The default case covers MARKDOWN, the only type not handled above.
            default:
                SentMarkdownItem item;
                View view = convertView;
                if (view == null) {
                    item = new SentMarkdownItem();
                    view = item.createView(activity, parent);
                    view.setTag(item);
                } else {
                    // On reuse the item comes from the tag, so only the binding runs again.
                    item = (SentMarkdownItem) view.getTag();
                }
                item.bindMarkdownMessage(activity, getItem(position), position);
                return view;
        }
    }
}
