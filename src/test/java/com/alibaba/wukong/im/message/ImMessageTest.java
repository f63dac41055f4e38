/*
 * Robolectric tests for MessageImpl operations: sending, local saves, forwarding, recall, delete,
 * read status, tags, extensions, local extras, counts, audio translation and index lookups. Each
 * test opens a conversation on the IM server that ServiceLocator returns, saves a matching
 * ConversationImpl in the client's conversation cache, and then calls the message API with a
 * Result that records the callback. Work is queued on the ConversationContext executor, so every
 * check follows drain. Outcomes are read from the Result, from the server's stored messages, and
 * from the client MessageCache, which is expected to hold the very same MessageImpl instance.
 */
package com.alibaba.wukong.im.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.client.ImServerStandIn;
import com.alibaba.wukong.idl.translate.client.TranslateIService;
import com.alibaba.wukong.idl.translate.client.TranslateServerStandIn;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MediaUploaderStandIn;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageReceiver;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConversationContext;
import unnamed.ConversationListenerRegistry;
import unnamed.FailedMessages;
import unnamed.MessageCache;
import unnamed.RpcStatistics;
import unnamed.ServiceLocator;

/** The IM SDK's message operations, as the app's Application sets them up. */
@RunWith(RobolectricTestRunner.class)
public class ImMessageTest {
    /**
     * The current user's id, as used in server.tagOf, and listed among each conversation's
     * members.
     */
    private static final long ME = 1001L;

    /** Records what an SDK call answered. */
    static final class Result<T> implements Callback<T> {
        T value;
        String code;
        String reason;
        /**
         * Counts onSuccess calls, so a callback fired twice shows as 2 rather than passing
         * unnoticed.
         */
        int successes;
        /**
         * The message's status at its last progress report. onProgress casts data to MessageImpl,
         * so it expects the message itself as the progress data.
         */
        Object progressStatus;

        @Override
        public void onSuccess(T result) {
            value = result;
            successes++;
        }

        @Override
        public void onException(String code, String reason) {
            // Leaves value and successes untouched, so failures are checked through code or
            // reason.
            this.code = code;
            this.reason = reason;
        }

        @Override
        public void onProgress(Object data, int progress) {
            progressStatus = ((MessageImpl) data).status();
        }
    }

    private final ImServerStandIn server = (ImServerStandIn) ServiceLocator.getService(IDLMessageService.class);
    private final MessageCache cache = IMModule.getInstance().getMessageCache();

    /** Waits until the IM executor has run what is queued (and what that queued). */
    private static void drain() throws InterruptedException {
        // Each round queues a latch task behind what is already waiting, and later rounds catch
        // work that earlier tasks queued in turn. Any round fails after 5 seconds.
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            ConversationContext.getExecutor().execute(latch::countDown);
            assertTrue(latch.await(5, TimeUnit.SECONDS));
        }
    }

    /** A conversation the server has with these members, known to the client too. */
    private ConversationImpl conversation(String cid, Long... members) {
        server.openConversation(cid, members);
        // The client conversation gets the member count, and a sent message's unread count follows
        // from it: members ME, 2 and 3 give 3, and 2 unread.
        ConversationImpl conversation = new ConversationImpl(cid, members.length);
        IMModule.getInstance().getConversationCache().saveConversation(conversation);
        return conversation;
    }

    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Reads key and value pairs; an odd number of arguments throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static MessageImpl text(String text) {
        // Built but not sent, so it has no server message id yet.
        return (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
    }

    private static MessageImpl send(MessageImpl message, ConversationImpl conversation) throws InterruptedException {
        // The callback result is discarded; callers only need the message sent.
        message.sendTo(conversation, new Result<>());
        drain();
        return message;
    }

    @Test
    public void sendsMessage() throws Exception {
        ConversationImpl c = conversation("c1", ME, 2L, 3L);
        MessageImpl message = text("hi");
        Result<Message> result = new Result<>();
        message.sendTo(c, result);
        drain();
        // The callback gets the same instance, now carrying the server's id and SENT status.
        assertSame(message, result.value);
        assertEquals(Message.MessageStatus.SENT, message.status());
        assertTrue(message.messageId() > 0);
        assertEquals("hi", server.message(message.messageId()).text);
        // A group message carries the sender's nick.
        assertEquals("me", server.message(message.messageId()).extension.get("senderName"));
        assertSame(message, cache.getMessage("c1", message.messageId()));
        assertSame(message, c.latestMessage());
        // Three members minus the sender leave 2 unread.
        assertEquals(2, message.mUnreadCount);
    }

    @Test
    public void failedSendIsOfflineAndMarkedFailed() throws Exception {
        // Saved on the client only; the server never opened c1-gone, so the send fails.
        ConversationImpl c = new ConversationImpl("c1-gone", 2);
        IMModule.getInstance().getConversationCache().saveConversation(c);
        // The baseline is read first because the count is shared across tests.
        int failures = RpcStatistics.count(24101);
        List<ConversationImpl> changed = new ArrayList<>();
        // Collects each conversation reported as changed; the failure should report c exactly
        // once.
        ConversationListenerRegistry.add(changed::add);
        MessageImpl message = text("lost");
        Result<Message> result = new Result<>();
        message.sendTo(c, result);
        drain();
        assertEquals("130004", result.code);
        assertEquals(Message.MessageStatus.OFFLINE, message.status());
        assertTrue(FailedMessages.isFailed(message));
        assertEquals(Arrays.asList(c), changed);
        assertEquals(failures + 1, RpcStatistics.count(24101));
        // The failed message stays cached under c1-gone by its id.
        assertSame(message, cache.getMessage("c1-gone", message.messageId()));
    }

    @Test
    public void savesLocallyAsSent() throws Exception {
        ConversationImpl c = conversation("c2", ME, 2L);
        MessageImpl message = text("draft");
        Result<Void> result = new Result<>();
        // Stores without the server, yet the message reads as SENT.
        message.sendToLocal(c, result);
        drain();
        assertEquals(1, result.successes);
        assertEquals(Message.MessageStatus.SENT, message.status());
        assertSame(message, cache.getMessage("c2", message.messageId()));
        assertSame(message, c.latestMessage());
        // A conversation the cache does not hold: the passed one is used.
        ConversationImpl unknown = new ConversationImpl("c2-new", 2);
        MessageImpl other = text("x");
        other.sendToLocal(unknown, new Result<>());
        drain();
        assertSame(unknown, other.conversation());
    }

    @Test
    public void forwardsMessage() throws Exception {
        MessageImpl message = send(text("fwd"), conversation("c3a", ME, 2L));
        conversation("c3b", ME, 5L);
        Result<Message> result = new Result<>();
        message.forwardTo("c3b", result);
        drain();
        // Forwarding creates a new server message in c3b with its own id.
        long mid = result.value.messageId();
        assertNotEquals(message.messageId(), mid);
        assertEquals("c3b", server.message(mid).conversationId);
        assertEquals("fwd", server.message(mid).text);
        assertEquals(mid, cache.getMessage("c3b", mid).messageId());
    }

    @Test
    public void forwardErrorsAndResendFallback() throws Exception {
        MessageImpl message = text("local");
        // Saved only on the client, so the server lacks this message.
        message.sendToLocal(conversation("c3c", ME, 2L), new Result<>());
        drain();
        Result<Message> empty = new Result<>();
        message.forwardTo("", empty);
        drain();
        assertEquals("101002", empty.code);
        // The server does not have the local message (130001): a copy is sent to the target.
        conversation("c3d", ME, 5L);
        Result<Message> result = new Result<>();
        message.forwardTo("c3d", result);
        drain();
        assertNull(result.code);
        assertEquals("local", server.message(result.value.messageId()).text);
        assertEquals("c3d", server.message(result.value.messageId()).conversationId);
    }

    @Test
    public void recallsMessage() throws Exception {
        MessageImpl message = send(text("oops"), conversation("c4", ME, 2L));
        Result<Void> result = new Result<>();
        message.recall(result);
        drain();
        assertEquals(1, result.successes);
        assertTrue(server.isRecalled(message.messageId()));
        assertEquals(1, message.mCount);
    }

    @Test
    public void unsentMessageIsRejected() throws Exception {
        MessageImpl unsent = text("never");
        Result<Void> recall = new Result<>();
        unsent.recall(recall);
        Result<List<Long>> unread = new Result<>();
        unsent.listUnreadMembers(unread);
        Result<List<MessageReceiver>> receivers = new Result<>();
        unsent.listReceivers(receivers);
        drain();
        // All three calls fail alike on a message with no server id.
        assertEquals("PARAMETER_ERR invalid messageId", recall.reason);
        assertEquals("PARAMETER_ERR invalid messageId", unread.reason);
        assertEquals("PARAMETER_ERR invalid messageId", receivers.reason);
    }

    @Test
    public void deletesMessage() throws Exception {
        MessageImpl message = send(text("bye"), conversation("c5", ME, 2L));
        Result<Void> result = new Result<>();
        message.delete(result);
        drain();
        assertEquals(1, result.successes);
        // Removed both on the server and from the client cache.
        assertNull(server.message(message.messageId()));
        assertNull(cache.getMessage("c5", message.messageId()));
        // A local message: no server call, the row goes.
        MessageImpl local = text("draft");
        // c5 comes from the client cache, the instance that conversation() saved.
        local.sendToLocal(IMModule.getInstance().getConversationCache().getConversation("c5"), new Result<>());
        Result<Void> localResult = new Result<>();
        local.delete(localResult);
        drain();
        assertEquals(1, localResult.successes);
        assertNull(cache.getMessage("c5", local.messageId()));
    }

    @Test
    public void readStatusOfSentMessage() throws Exception {
        // Four members give 3 unread at first; reads by 2 and 3 bring it down to 1.
        MessageImpl message = send(text("read?"), conversation("c6", ME, 2L, 3L, 4L));
        assertEquals(3, message.mUnreadCount);
        server.markRead(message.messageId(), 2L);
        Result<List<Long>> unread = new Result<>();
        // Refreshes mUnreadCount from the server: members 3 and 4 remain, so the count is 2.
        message.listUnreadMembers(unread);
        drain();
        assertEquals(Arrays.asList(3L, 4L), unread.value);
        assertEquals(2, message.mUnreadCount);
        server.markRead(message.messageId(), 3L);
        Result<List<MessageReceiver>> receivers = new Result<>();
        message.listReceivers(receivers);
        drain();
        StringBuilder seen = new StringBuilder();
        // Receivers come back in member order with their read state, giving 2READ 3READ 4UNREAD.
        for (MessageReceiver receiver : receivers.value) {
            seen.append(receiver.openId()).append(receiver.readStatus()).append(' ');
        }
        assertEquals("2READ 3READ 4UNREAD ", seen.toString());
        assertEquals(1, message.mUnreadCount);
        // The cached row shows the same refreshed count.
        assertEquals(1, cache.getMessage("c6", message.messageId()).mUnreadCount);
    }

    @Test
    public void setsMyTag() throws Exception {
        MessageImpl message = send(text("tag me"), conversation("c7", ME, 2L));
        // The tag is stored on the server per message and per user ME, and mirrored into
        // mPrivateTag.
        message.updatePrivateTag(7L);
        drain();
        assertEquals(Long.valueOf(7L), server.tagOf(message.messageId(), ME));
        assertEquals(7L, message.mPrivateTag);
    }

    @Test
    public void updatesServerExtension() throws Exception {
        MessageImpl message = send(text("ext"), conversation("c8", ME, 2L));
        Map<String, String> extension = map("k", "v");
        message.updateExtension(extension);
        drain();
        assertEquals("v", server.message(message.messageId()).extension.get("k"));
        // The client's extension equals the map that was passed.
        assertEquals(extension, message.mExtension);
    }

    @Test
    public void replacesAndMergesLocalExtras() throws Exception {
        ConversationImpl c = conversation("c9", ME, 2L);
        MessageImpl message = send(text("extras"), c);
        Map<String, String> extras = map("a", "1", "b", "2");
        message.updateLocalExtras(extras);
        drain();
        assertEquals(extras, message.mLocalExtras);
        // Merges into the extras: the empty value removes b and c is added, so a=1, c=3 results,
        // and the conversation's mExtras shows the same.
        message.addLocalExtras(map("b", "", "c", "3"));
        drain();
        assertEquals(map("a", "1", "c", "3"), message.mLocalExtras);
        assertEquals(map("a", "1", "c", "3"), c.mExtras);
    }

    @Test
    public void updatesLocalCountAndContent() throws Exception {
        ConversationImpl c = conversation("c10", ME, 2L);
        MessageImpl message = send(text("old"), c);
        // Both updates are local. After drain, the cached row has count 5 and text new, and the
        // message is still the conversation's latest.
        message.updateCount(5);
        message.updateContent(MessageContentImpl.of(MessageContentImpl.TEXT, "new", null, 0));
        drain();
        MessageImpl row = cache.getMessage("c10", message.messageId());
        assertEquals(5, row.mCount);
        assertEquals("new", ((MessageContentImpl) row.messageContent()).text());
        assertSame(message, c.latestMessage());
    }

    @Test
    public void translatesAudio() throws Exception {
        TranslateServerStandIn translator = (TranslateServerStandIn) ServiceLocator.getService(TranslateIService.class);
        File voice = File.createTempFile("voice", ".amr");
        // Three known bytes let the check confirm that the uploader received the file unchanged.
        Files.write(voice.toPath(), new byte[] {1, 2, 3});
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        MessageImpl audio = (MessageImpl) builder.buildAudioMessage(voice.getPath(), 3000L);
        Result<Message> sent = new Result<>();
        audio.sendTo(conversation("c11", ME, 2L), sent);
        drain();
        // The last progress report came while the message was still SENDING.
        assertEquals(Message.MessageStatus.SENDING, sent.progressStatus);
        // The recording went to the media server; what it says is known there by its media id.
        String mediaId = MediaIdManager.transferToMediaIdFromUrl(server.message(audio.messageId()).url);
        assertArrayEquals(new byte[] {1, 2, 3}, ((MediaUploaderStandIn) IMEngine.getIMService(Uploader.class)).file(mediaId));
        // Gives the translator the text for this media id before asking for it.
        translator.putSpeech(mediaId, "hello there");
        Result<String> result = new Result<>();
        audio.translate(result);
        drain();
        assertEquals("hello there", result.value);
        // The translator also records the text under the conversation id, an underscore, and the
        // message id.
        assertEquals("hello there", translator.translatedText("c11_" + audio.messageId()));
    }

    @Test
    public void translateParameterErrors() throws Exception {
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        Result<String> noConversation = new Result<>();
        ((MessageImpl) builder.buildAudioMessage("http://m/a.amr", 1L)).translate(noConversation);
        Result<String> notAudio = new Result<>();
        send(text("t"), conversation("c11b", ME, 2L)).translate(notAudio);
        ConversationImpl gone = new ConversationImpl("c11-gone", 2);
        IMModule.getInstance().getConversationCache().saveConversation(gone);
        Result<String> notSent = new Result<>();
        // gone exists only on the client, so the send fails and translate sees an unsent message.
        send((MessageImpl) builder.buildAudioMessage("http://m/b.amr", 1L), gone).translate(notSent);
        drain();
        assertEquals("PARAMETER_ERR conversation is null", noConversation.reason);
        assertEquals("PARAMETER_ERR message content is not audio", notAudio.reason);
        assertEquals("PARAMETER_ERR message is not sent", notSent.reason);
    }

    @Test
    public void indexInConversation() throws Exception {
        ConversationImpl c = conversation("c12", ME, 2L);
        MessageImpl first = send(text("1"), c);
        MessageImpl second = send(text("2"), c);
        MessageImpl third = send(text("3"), c);
        Result<Integer> index = new Result<>();
        // Indexes count from 1 among SELF messages: third is at 3, and index 2 gives second.
        first.getIndex(third, Message.CreatorType.SELF, index);
        Result<Message> at = new Result<>();
        first.getMessageByIndex(2, Message.CreatorType.SELF, true, at);
        Result<Integer> absent = new Result<>();
        // A message with no server id is not found, whatever the creator type.
        first.getIndex(text("unsent"), null, absent);
        drain();
        assertEquals(Integer.valueOf(3), index.value);
        assertSame(second, at.value);
        assertEquals("PARAMETER_ERR message not exist", absent.reason);
    }
}
