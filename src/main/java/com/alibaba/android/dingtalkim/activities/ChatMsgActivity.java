package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMenuFragment;
import unnamed.ChatMessageAdapter;
import unnamed.MarkdownBackgroundParser;
import unnamed.MarkdownCache;
import unnamed.R;
import unnamed.SpannableMarkdownParser;
import unnamed.TaskExecutor;

/**
 * A chat: the robot markdown messages handed in the intent (ids and texts), rendered as sent
 * bubbles under the chat menu. Messages handed later (onNewIntent) are parsed ahead in the background first.
 */
public class ChatMsgActivity extends FragmentActivity {
    public static final String EXTRA_MESSAGE_IDS = "message_ids";
    public static final String EXTRA_MESSAGE_TEXTS = "message_texts";
    public static final String EXTRA_SAFE_ICON_AT_RIGHT = "safe_icon_at_right";

    public final MarkdownCache markdownCache = new MarkdownCache();
    public final TaskExecutor taskExecutor = new TaskExecutor();
    public final MarkdownBackgroundParser markdownParser =
            new MarkdownBackgroundParser(markdownCache, new SpannableMarkdownParser(null), null, taskExecutor);
    public ListFragment listLayout;
    private final List<Message> messages = new ArrayList<>();
    private ChatMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!addMessages(getIntent(), false)) {
            messages.add(new TextMessage(1001L, "## Week\n- one\n- two\n\n[Open](http://a.b/c)"));
        }
        adapter = new ChatMessageAdapter(this, messages);
        listLayout = new ListFragment();
        listLayout.setListAdapter(adapter);
        setContentView(R.layout.chat_msg_activity);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.chat_menu_container, ChatMenuFragment.newInstance(getIntent().getBooleanExtra(EXTRA_SAFE_ICON_AT_RIGHT, false)))
                .add(R.id.chat_list_container, listLayout).commitNow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (addMessages(intent, true)) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Adds the intent's messages; with preParse each is first queued for a background parse. */
    private boolean addMessages(Intent intent, boolean preParse) {
        long[] ids = intent == null ? null : intent.getLongArrayExtra(EXTRA_MESSAGE_IDS);
        String[] texts = intent == null ? null : intent.getStringArrayExtra(EXTRA_MESSAGE_TEXTS);
        if (ids == null || texts == null) {
            return false;
        }
        for (int i = 0; i < ids.length && i < texts.length; i++) {
            if (preParse) {
                markdownParser.parse(ids[i], texts[i]);
            }
            messages.add(new TextMessage(ids[i], texts[i]));
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        markdownParser.dispose();
        taskExecutor.shutdown();
        super.onDestroy();
    }

    /** A robot markdown message handed to the screen. */
    static final class TextMessage implements Message, MessageContent.RobotMarkdownContent {
        private final long id;
        private final String text;

        TextMessage(long id, String text) {
            this.id = id;
            this.text = text;
        }

        @Override
        public long messageId() {
            return id;
        }

        @Override
        public MessageContent messageContent() {
            return this;
        }

        @Override
        public String text() {
            return text;
        }
    }
}
