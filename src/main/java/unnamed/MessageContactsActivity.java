/*
 * Shows a list of a sent message's receivers and their read state. The message is read from the IM
 * cache using the two extras. The empty list is shown first and filled in when the receivers
 * arrive, and each row's name comes from a second lookup that answers later.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageReceiver;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;

/**
 * The receivers of a sent message (the conversation_id and message_id extras), each with whether
 * they have read it.
 */
public class MessageContactsActivity extends Activity {
    public static final String EXTRA_CONVERSATION_ID = "conversation_id";
    public static final String EXTRA_MESSAGE_ID = "message_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.message_contacts_title);
        // A missing message id reads as 0; when no stored message matches, the result is null and
        // the list stays empty.
        MessageImpl message = IMModule.getInstance().getMessageCache().getMessage(
                getIntent().getStringExtra(EXTRA_CONVERSATION_ID), getIntent().getLongExtra(EXTRA_MESSAGE_ID, 0));
        final ContactListAdapter adapter = new ContactListAdapter(this, message);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        if (message == null) {
            return;
        }
        message.listReceivers(new UiCallback<List<MessageReceiver>>(this, receivers -> {
            for (MessageReceiver receiver : receivers) {
                String read = getString(receiver.readStatus() == Message.ReadStatus.READ ? R.string.message_read : R.string.message_unread);
                // Each row is added right away under the open id, so rows appear before their
                // names are known.
                ContactSelectableItem item = new ContactSelectableItem(new UserProfileObject(receiver.openId(), null, null), read);
                adapter.items.add(item);
                ContactInterface.getInstance().getUserName(receiver.openId(), new UiCallback<TextResult>(this, name -> {
                    // The item is captured, so each late name updates its own row, and the list is
                    // redrawn for every name.
                    item.userProfile.nick = name.name;
                    item.label = name.name + ": " + read;
                    adapter.notifyDataSetChanged();
                }));
            }
            adapter.notifyDataSetChanged();
        }));
    }
}
