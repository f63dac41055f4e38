/*
 * Robolectric tests that drive IM message services and chat screens through ServiceLocator
 * lookups, the IM SDK send and recall paths, and real activities and fragments. Each callback
 * result is captured by the Got recorder as an ordered list of "data:…" and "error:code" strings.
 * Work posted to the main thread is run on demand with ShadowLooper.idleMainLooper(), so a test
 * can check a view before and after delivery. IM helpers queue a no-op FutureTask on the
 * conversation executor and wait for it, so assertions run only after that executor has reached
 * the task.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactPageActivity;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.wukong.idl.im.client.ImServerStandIn;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Robolectric runs these tests on the JVM against a simulated Android framework, which makes the
 * shadow looper, started-activity intents, popup windows and log capture available to the
 * assertions below.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessageUiTest {

    /** Records what a DataCallback receives, as "data:…" or "error:code". */
    static final class Got<T> implements DataCallback<T>, ServiceCallback<T> {
        /**
         * Holds every outcome in arrival order, so a test can assert the whole sequence with one
         * toString comparison.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Keeps only the most recent payload, which lets a test index into a result directly
         * instead of parsing the recorded strings.
         */
        T data;

        /**
         * Stores the payload before recording it, so data is already current when a test reads
         * calls.
         */
        @Override
        public void onDataReceived(T d) {
            data = d;
            calls.add("data:" + d);
        }

        /**
         * Delegates to onDataReceived, so service callbacks and data callbacks are recorded in the
         * same "data:" format.
         */
        @Override
        public void onSuccess(T d) {
            onDataReceived(d);
        }

        /**
         * Progress reports are ignored and never add an entry, so only final results and errors
         * appear in calls.
         */
        @Override
        public void onProgress(Object d, int progress) {
        }

        /**
         * Records only the code and drops the reason, so tests compare error codes alone.
         */
        @Override
        public void onException(String code, String reason) {
            calls.add("error:" + code);
        }
    }

    /**
     * Both acks target messageId 42; their JSON payloads differ, yet the replied count goes from 1
     * to 2.
     */
    @Test
    public void acksMessageActionThroughRegisteredService() {
        MessageActionService service = ServiceLocator.getService(MessageActionService.class);
        Got<String> got = new Got<>();
        service.ackAction(42, "{\"a\":1}", got);
        service.ackAction(42, "{\"a\":2}", got);
        assertEquals("[data:{\"messageId\":42,\"acks\":1}, data:{\"messageId\":42,\"acks\":2}]",
                got.calls.toString());
    }

    /** A text message saved in a conversation through the IM SDK (as sent, with no server call). */
    static Message saved(String cid, String text) throws Exception {
        // The cast to MessageImpl gives access to sendToLocal, which does not send anything to the
        // server.
        MessageImpl message = (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
        message.sendToLocal(new ConversationImpl(cid, 2), null);
        // A no-op task queued on the conversation executor; waiting on it means the local save
        // reached that executor first.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        ConversationContext.getExecutor().execute(done);
        done.get();
        return message;
    }

    @Test
    public void deliversLoadedMessagesOnMainThread() throws Exception {
        MessageLoader loader = new MessageLoader();
        Got<List<Message>> got = new Got<>();
        Message m1 = saved("c19", "1");
        Message m2 = saved("c19", "2");
        // The non-Message "x" in the list is dropped, so only m1 and m2 are delivered.
        loader.onDataLoaded(new MessageLoader.MessageLoadRequest(got), Arrays.asList(m1, "x", m2));
        // Nothing arrives until the main looper runs, because delivery is posted to the main
        // thread.
        assertEquals(0, got.calls.size());
        ShadowLooper.idleMainLooper();
        assertEquals("[data:[" + m1 + ", " + m2 + "]]", got.calls.toString());
    }

    @Test
    public void singleMessageListsItAndEmptyOrStoppedGiveEmpty() throws Exception {
        MessageLoader loader = new MessageLoader();
        Got<List<Message>> got = new Got<>();
        MessageLoader.MessageLoadRequest request = new MessageLoader.MessageLoadRequest(got);
        Message m3 = saved("c19", "3");
        // Trace: m3 delivers [m3], a list without messages delivers [], and non-list, non-message
        // data also delivers []; that gives three entries after the first idle.
        loader.onDataLoaded(request, m3);
        loader.onDataLoaded(request, Collections.singletonList("not a message"));
        loader.onDataLoaded(request, "other data");
        ShadowLooper.idleMainLooper();
        loader.onDataLoaded(request, saved("c19", "4"));
        // stop() runs before the posted delivery for message "4", and the fourth entry is then []
        // instead of that message.
        loader.stop();
        ShadowLooper.idleMainLooper();
        assertEquals("[data:[" + m3 + "], data:[], data:[], data:[]]", got.calls.toString());
    }

    @Test
    public void queriesLatestChatMessages() {
        ImServerStandIn server = (ImServerStandIn) ServiceLocator.getService(ChatMessageIService.class);
        server.openConversation("c1", 7L, 8L);
        for (String text : new String[] {"a", "b", "c"}) {
            ChatMessageIdl message = new ChatMessageIdl();
            message.conversationId = "c1";
            message.senderId = 7L;
            message.text = text;
            server.send(message, new Got<>());
        }
        Got<List<ChatMessageIdl>> got = new Got<>();
        // A limit of 2 returns the latest two of "a", "b" and "c", oldest first: "b" then "c".
        new ChatMessageQuery("c1", 2).start(got);
        assertEquals(2, got.data.size());
        assertEquals("b", got.data.get(0).text);
        assertEquals("c", got.data.get(1).text);
        // An empty conversation id fails with code 101002. It lands at index 1 because the first
        // query already added one data entry.
        new ChatMessageQuery("", 2).start(got);
        assertEquals("error:101002", got.calls.get(1));
    }

    @Test
    public void logsMailToChatResult() {
        MailShareHelper.sendMailToChat("mail-1", "c1");
        // An empty conversation id is logged under the same tag as PARAM_ERROR instead of success.
        MailShareHelper.sendMailToChat("mail-1", "");
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CMail")) {
            logs.add(item.msg);
        }
        assertEquals("[sendMailMessage2IM: success, sendMailMessage2IM: PARAM_ERROR-conversationId is empty-null]",
                logs.toString());
    }

    /** The texts a screen shows, in order. */
    static List<String> texts(View view, List<String> out) {
        // Walks the tree depth first and records only visible TextViews, so hidden or gone labels
        // and non-text leaves add nothing.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static Activity startNext() {
        // Takes the intent recorded by the last startActivity call, then builds SendToChatActivity
        // from that same intent so its extras reach the screen.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendToChatActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SendToChatActivity.class, next).setup().get();
    }

    @Test
    public void opensSendToChatWithLookedUpMessage() throws Exception {
        Message message = saved("c20", "Plan.pdf");
        // Space 5 with recipients 11 and 12, plus the id of the saved message, which the screen
        // looks up and shows as "Message <id>".
        ActivityRunner.orgSend(RuntimeEnvironment.getApplication(), 5, Arrays.asList(11L, 12L), "Plan.pdf", "see this",
                "c20", message.messageId());
        Activity screen = startNext();
        assertEquals("[Plan.pdf, see this, Space 5, To: 11, 12, Message " + message.messageId() + "]",
                texts(screen.findViewById(android.R.id.content), new ArrayList<>()).toString());
    }

    @Test
    public void lookupErrorStillOpensWithoutMessage() {
        // Null recipients render as an empty "To: " line. Id 404 fails the lookup, yet the screen
        // still opens and shows "No message".
        ActivityRunner.orgSend(RuntimeEnvironment.getApplication(), 5, null, "Plan.pdf", "see this", "c20", 404);
        Activity screen = startNext();
        assertEquals("[Plan.pdf, see this, Space 5, To: , No message]",
                texts(screen.findViewById(android.R.id.content), new ArrayList<>()).toString());
        // The failure is logged under tag CSpace with error code 130001 and the requested id.
        assertEquals("ActivityRunner: navToSendChat orgSend getMessage errorCode:130001 errorMsg:MESSAGE_NOT_EXIST 404",
                ShadowLog.getLogsForTag("CSpace").get(0).msg);
    }

    /** The chat menu as the chat screen hosts it. */
    static ChatMenuFragment hostMenu(boolean safeIconAtRight) {
        // The extra decides which side the safe icon sits on, which sets the tip arrow's gravity.
        Intent chat = new Intent().putExtra(ChatMsgActivity.EXTRA_SAFE_ICON_AT_RIGHT, safeIconAtRight);
        FragmentActivity activity = Robolectric.buildActivity(ChatMsgActivity.class, chat).setup().get();
        // The menu is found by its container id, so it is the instance the activity actually
        // attached.
        return (ChatMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.chat_menu_container);
    }

    static int arrowGravity(PopupWindow tip) {
        // The arrow's gravity within its LinearLayout parent shows which side the tip points to.
        return ((LinearLayout.LayoutParams) ((PopupTip) tip).arrowView.getLayoutParams()).gravity;
    }

    @Test
    public void safeIconTapShowsTipAboveIcon() {
        ChatMenuFragment menu = hostMenu(false);
        menu.safeIconView.performClick();
        // Takes the most recent popup the application has shown, which is the tip opened by the
        // click.
        PopupWindow tip = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals("Messages in this chat are protected",
                ((TextView) tip.getContentView().findViewById(R.id.text_tip_textview)).getText().toString());
        // With the icon not at the right, the arrow sits on the left.
        assertEquals(Gravity.LEFT, arrowGravity(tip));
    }

    @Test
    public void tipArrowSitsRightForRightIcon() {
        ChatMenuFragment menu = hostMenu(true);
        menu.safeIconView.performClick();
        PopupWindow tip = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(Gravity.RIGHT, arrowGravity(tip));
    }

    @Test
    public void contactsEntryOpensContactPage() {
        ChatMenuFragment menu = hostMenu(false);
        menu.getView().findViewById(R.id.chat_menu_contacts).performClick();
        // The start is recorded on the hosting activity, which is where the contacts entry
        // launches ContactPageActivity.
        Intent next = Shadows.shadowOf(menu.getActivity()).getNextStartedActivity();
        assertEquals(ContactPageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showsTextResultInMenu() {
        ((TextResultServer) ServiceLocator.getService(TextResultService.class)).putText("k", "hello world");
        // The text under key "k" is stored before the menu is created, so the first request can
        // find it.
        ChatMenuFragment menu = hostMenu(false);
        // Requests characters 0 to 5 of "hello world", which is "hello". The view stays GONE until
        // the reply is posted.
        menu.requestTextResult("k", 0, 5);
        assertEquals(View.GONE, menu.resultTextView.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, menu.resultTextView.getVisibility());
        assertEquals("hello", menu.resultTextView.getText().toString());
    }

    @Test
    public void staleOrOtherSpanRepliesAreIgnored() {
        ((TextResultServer) ServiceLocator.getService(TextResultService.class)).putText("k", "hello world");
        ChatMenuFragment menu = hostMenu(false);
        menu.requestTextResult("k", 0, 5);
        // A second request is made before the looper runs, and only its reply (6 to 11, "world")
        // is shown.
        menu.requestTextResult("k", 6, 11);
        ShadowLooper.idleMainLooper();
        assertEquals("world", menu.resultTextView.getText().toString());
        // End 50 is past the 11 characters, and the view keeps "world", so this reply does not
        // replace the shown text.
        menu.requestTextResult("k", 0, 50);
        ShadowLooper.idleMainLooper();
        assertEquals("world", menu.resultTextView.getText().toString());
    }

    /** Text messages sent to a new conversation through the IM SDK; the first is then recalled when asked. */
    static String chatWith(String cid, boolean recallFirst, String... texts) throws Exception {
        ((ImServerStandIn) ServiceLocator.getService(ChatMessageIService.class)).openConversation(cid, 1001L, 7L, 8L);
        // Conversation type 3 with members 1001, 7 and 8 opened on the server just above.
        ConversationImpl conversation = new ConversationImpl(cid, 3);
        List<MessageImpl> sent = new ArrayList<>();
        for (String text : texts) {
            MessageImpl message = (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
            message.sendTo(conversation, null);
            sent.add(message);
        }
        if (recallFirst) {
            // Draining first lets every send reach the executor before the recall is queued, so
            // the recall targets a message that has been sent.
            drainIm();
            sent.get(0).recall(null);
        }
        // A final drain so callers read the conversation after all sends and any recall.
        drainIm();
        return cid;
    }

    private static void drainIm() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        ConversationContext.getExecutor().execute(done);
        done.get();
    }

    /** What the chat screen of the conversation shows in a row. */
    static String chatRow(String cid, int row) {
        // Builds a fresh chat screen on each call, so changes made between calls (such as a new
        // profile) appear on screen.
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class,
                new Intent().putExtra(ChatMsgActivity.EXTRA_CONVERSATION_ID, cid)).setup().get();
        // Runs the posted message load so the list has rows before one is read.
        ShadowLooper.idleMainLooper();
        View view = chat.listLayout.getListView().getChildAt(row);
        // A row is either a bare TextView or a layout holding chatting_content_tv.
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(R.id.chatting_content_tv);
        return text.getText().toString();
    }

    @Test
    public void textMessageRowShowsItsText() throws Exception {
        chatWith("ui-text", false, "lunch at noon?", "room 4B");
        assertEquals("lunch at noon?", chatRow("ui-text", 0));
        assertEquals("room 4B", chatRow("ui-text", 1));
    }

    @Test
    public void recallRowShowsRecallerName() throws Exception {
        ((UserProfileServer) ServiceLocator.getService(UserProfileIService.class)).putProfile(1001, "Alice");
        // The first message is recalled and its row names the recaller, using profile 1001 set to
        // "Alice". The second message row is unchanged.
        chatWith("ui-recall", true, "lunch at noon?", "room 4B");
        assertEquals("Alice recalled a message", chatRow("ui-recall", 0));
        assertEquals("room 4B", chatRow("ui-recall", 1));
    }

    @Test
    public void unknownOrEmptyNameKeepsRowText() throws Exception {
        // With no profile stored for 1001, the row falls back to the generic recall text.
        chatWith("ui-recall-unknown", true, "x");
        assertEquals("A message was recalled", chatRow("ui-recall-unknown", 0));
        ((UserProfileServer) ServiceLocator.getService(UserProfileIService.class)).putProfile(1001, "");
        // An empty name also gives the generic text instead of a leading blank name.
        assertEquals("A message was recalled", chatRow("ui-recall-unknown", 0));
    }
}
