package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * The chat screen's message list: one sent markdown row per message.
 */
public class ChatMessageAdapter extends BaseAdapter {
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
        return messages.get(position).messageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SentMarkdownItem item;
        View view = convertView;
        if (view == null) {
            item = new SentMarkdownItem();
            view = item.createView(activity, parent);
            view.setTag(item);
        } else {
            item = (SentMarkdownItem) view.getTag();
        }
        item.bindMarkdownMessage(activity, getItem(position), position);
        return view;
    }
}
