/*
 * Collects the conversation's messages into one list that the list fragment's adapter shares, so
 * additions show after notifyDataSetChanged. onCreate fills the list and attaches the chat menu
 * and list fragments, and onPostCreate wires taps. onNewIntent adds new messages and queues robot
 * markdown for the background parser, and onDestroy stops the parser and its executor.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMenuFragment;
import unnamed.ChatMessageAdapter;
import unnamed.ConversationContext;
import unnamed.MarkdownBackgroundParser;
import unnamed.MarkdownCache;
import unnamed.MessageContactsActivity;
import unnamed.R;
import unnamed.TaskExecutor;

/**
 * A chat: the messages of the conversation named in the intent, from the IM message cache, in the
 * rows of ChatMessageAdapter under the chat menu; a tap on one the user sent opens its receivers.
 * Messages that arrive later (onNewIntent for the conversation) are parsed ahead in the background
 * first.
 */
public class ChatMsgActivity extends DingtalkBaseActivity {
    public static final String EXTRA_CONVERSATION_ID = "conversation_id";
    public static final String EXTRA_SAFE_ICON_AT_RIGHT = "safe_icon_at_right";

    /**
     * The parser writes into markdownCache and runs on taskExecutor; all three live and die with
     * the activity.
     */
    public final MarkdownCache markdownCache = new MarkdownCache();
    public final TaskExecutor taskExecutor = new TaskExecutor();
    public final MarkdownBackgroundParser markdownParser = new MarkdownBackgroundParser(markdownCache, taskExecutor);
    public ListFragment listLayout;
    private final List<Message> messages = new ArrayList<>();
    private ChatMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is filled before the adapter is made, so the adapter's first view already holds
        // the messages; there is no pre-parse here.
        addMessages(getIntent(), false);
        adapter = new ChatMessageAdapter(this, messages);
        listLayout = new ListFragment();
        listLayout.setListAdapter(adapter);
        setContentView(R.layout.chat_msg_activity);
        // commitNow adds both fragments synchronously, so listLayout is attached before
        // onPostCreate uses it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.chat_menu_container, ChatMenuFragment.newInstance(getIntent().getBooleanExtra(EXTRA_SAFE_ICON_AT_RIGHT, false)))
                .add(R.id.chat_list_container, listLayout).commitNow();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The listener is set here rather than in onCreate because getListView needs the
        // fragment's view.
        listLayout.getListView().setOnItemClickListener((parent, view, position, id) -> {
            // Only the user's own messages react; the item id and the launching intent's
            // conversation id go to the receivers screen.
            if (((MessageImpl) messages.get(position)).mSenderId == ConversationContext.currentUserId()) {
                startActivity(new Intent(this, MessageContactsActivity.class).putExtra(MessageContactsActivity.EXTRA_MESSAGE_ID, id)
                        .putExtra(MessageContactsActivity.EXTRA_CONVERSATION_ID, getIntent().getStringExtra(EXTRA_CONVERSATION_ID)));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (addMessages(intent, true)) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Adds the conversation's messages not shown yet; with preParse each is first queued for a background parse. */
    private boolean addMessages(Intent intent, boolean preParse) {
        // No intent or no conversation id returns false, so nothing is refreshed.
        String cid = intent == null ? null : intent.getStringExtra(EXTRA_CONVERSATION_ID);
        if (cid == null) {
            return false;
        }
        for (MessageImpl message : IMModule.getInstance().getMessageCache().listMessages(cid)) {
            // contains skips messages already shown, so repeated intents add only new ones.
            if (messages.contains(message)) {
                continue;
            }
            // Only robot markdown is pre-parsed, keyed by message id.
            if (preParse && message.messageContent() instanceof MessageContent.RobotMarkdownContent) {
                markdownParser.parse(message.messageId(), ((MessageContent.RobotMarkdownContent) message.messageContent()).text());
            }
            messages.add(message);
        }
        // Returns true even when no new message was found.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The parser is disposed before its executor is shut down.
        markdownParser.dispose();
        taskExecutor.shutdown();
        super.onDestroy();
    }
}
