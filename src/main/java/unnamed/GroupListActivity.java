/*
 * Shows group conversations in a list. The list appears empty at once; the conversation service
 * then loads the conversations, and its callback keeps the group ones that match the keyword,
 * builds display models and refreshes the adapter. A tap opens the chat of the tapped
 * conversation.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The user's group conversations; with the keyword extra, those whose title holds it, the keyword
 * marked.
 */
public class GroupListActivity extends Activity {
    public static final String EXTRA_KEYWORD = "keyword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.group_list_title);
        final String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        final GroupListAdapter adapter = new GroupListAdapter(this);
        // Starting with an empty list lets the adapter serve the list before the load returns.
        adapter.setConversations(new ArrayList<>());
        final ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, ChatMsgActivity.class)
                .putExtra(ChatMsgActivity.EXTRA_CONVERSATION_ID, adapter.getItem(position).mConversation.conversationId())));
        setContentView(list);
        IMEngine.getIMService(ConversationService.class).listConversations(new UiCallback<List<Conversation>>(this, conversations -> {
            List<DingtalkConversation> groups = new ArrayList<>();
            for (Conversation conversation : conversations) {
                // A null title becomes empty, so matching and marking cannot fail on it.
                String title = conversation.title() == null ? "" : conversation.title();
                // Only type 2 conversations pass. Lowercasing with the root locale keeps matching
                // the same whatever the device language, and an empty or missing keyword keeps
                // every group.
                if (conversation.type() == 2 && (TextUtils.isEmpty(keyword) || title.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                    DingtalkConversation group = new DingtalkConversation(conversation);
                    if (!TextUtils.isEmpty(keyword)) {
                        // The quoted pattern makes the keyword literal, (?i) ignores case, and $0
                        // puts the matched text back as written: "Team Alpha" with "alpha" becomes
                        // "Team <red>Alpha</red>".
                        group.title = title.replaceAll("(?i)" + Pattern.quote(keyword), "<red>$0</red>");
                    }
                    // The cast assumes the service returns ConversationImpl objects, which hold
                    // the member total and the extras.
                    ConversationImpl impl = (ConversationImpl) conversation;
                    group.mConversationMap.put("memberCount", String.valueOf(impl.totalMembers()));
                    // Without extras, the tag is null.
                    group.mConversationMap.put("tag", impl.mExtras == null ? null : impl.mExtras.get("tag"));
                    groups.add(group);
                }
            }
            adapter.setConversations(groups);
            adapter.notifyDataSetChanged();
        }), 100);
    }
}
