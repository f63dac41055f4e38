/*
 * Robolectric tests that drive the conversation service, the conversation RPC and cache, the
 * repositories and the chooser, space and share screens against the in-process server object
 * registered for IDLConversationService. Each test first opens conversations on that server, where
 * the first open id given becomes the owner. It then makes calls with Result recorders and waits
 * with drain() for asynchronous answers, or with ShadowLooper for answers posted to the main
 * thread. Finally it asserts on the recorded "ok:"/"error:" strings and on server, cache and
 * message-cache state. Each test uses its own conversation ids.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.alimei.sdk.api.MailToImApi;
import com.alibaba.android.dingtalk.userbase.model.GroupMembersViewObject;
import com.alibaba.android.dingtalkim.activities.ConversationMembersActivity;
import com.alibaba.android.dingtalkim.base.model.BotProfileModelObject;
import com.alibaba.android.dingtalkim.models.OneBoxObject;
import com.alibaba.android.dingtalkim.models.WorkItemObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.idl.im.client.ImServerStandIn;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.UserBanObject;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationCardImpl;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.conversation.MemberRole;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Conversations and groups through the IM SDK and the repositories, as the Application sets them up. */
@RunWith(RobolectricTestRunner.class)
public class ImConversationTest {
    /**
     * The open id the tests act as. It is the owner when passed first to openConversation, a plain
     * member when passed later, and absent when left out, as in "g2".
     */
    private static final long ME = 1001L;

    /** Records what an SDK call or a DataCallback answered: "ok:value" or "error:code". */
    static final class Result<T> implements Callback<T>, DataCallback<T> {
        /**
         * Callbacks in the order they arrived. For example, one success with null reads
         * "[ok:null]", and two answers read "[error:2012, ok:null]".
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Last success value; it stays null when only errors arrived, so helpers such as load()
         * return null for a failed call.
         */
        T value;

        @Override
        public void onSuccess(T result) {
            value = result;
            calls.add("ok:" + result);
        }

        @Override
        public void onDataReceived(T data) {
            // Forwards to onSuccess, so a repository answer is recorded exactly like an SDK
            // answer.
            onSuccess(data);
        }

        @Override
        public void onException(String code, String reason) {
            // Only the code is kept and value is left untouched; assertions therefore compare
            // codes, and reasons never show up.
            calls.add("error:" + code);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    /**
     * Cast to ImServerStandIn so tests can use its set-up and inspection helpers
     * (openConversation, applyFrom, botsOf) on the same object the SDK talks to.
     */
    private final ImServerStandIn server = (ImServerStandIn) ServiceLocator.getService(IDLConversationService.class);
    private final ConversationService service = IMEngine.getIMService(ConversationService.class);
    /**
     * The RPC layer answers the tests below without a drain(), so its results are read right after
     * each call.
     */
    private final ConversationRpc rpc = IMModule.getInstance().getConversationRpc();
    private final ConversationCache cache = IMModule.getInstance().getConversationCache();

    /** Waits until the IM executor has run what is queued (and what that queued), then the main looper. */
    private static void drain() throws InterruptedException {
        // Each round queues a countdown behind the work already on the executor and waits for it.
        // Work that this work queued is then reached in the next round, so chains up to three hops
        // deep are covered.
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            ConversationContext.getExecutor().execute(latch::countDown);
            // Fails the test after five seconds instead of hanging if the executor never reaches
            // the countdown.
            assertTrue(latch.await(5, TimeUnit.SECONDS));
        }
        // Callbacks that the executor posted to the main thread run only here, after all three
        // rounds.
        ShadowLooper.idleMainLooper();
    }

    private static MessageImpl text(String text) {
        // Cast to MessageImpl because tests call sendTo on it directly.
        return (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
    }

    /** The conversation as the server has it now, loaded into the cache. */
    private ConversationImpl load(String cid) throws InterruptedException {
        // Returns null when the lookup fails, because Result.value is set only on success.
        Result<Conversation> got = new Result<>();
        service.getConversation(got, cid);
        drain();
        return (ConversationImpl) got.value;
    }

    private List<String> serverTexts(String cid) {
        Result<List<ChatMessageIdl>> got = new Result<>();
        // The result is read right after this call with no drain(), so this helper relies on
        // listMessages answering before it returns. Otherwise got.value would be null and the loop
        // would throw.
        ServiceLocator.getService(ChatMessageIService.class).listMessages(cid, 10, new CallbackHandler<List<ChatMessageIdl>>(got) {
        });
        List<String> texts = new ArrayList<>();
        for (ChatMessageIdl m : got.value) {
            // A creatorType of 2 gets a " (system)" suffix, so system messages can be told apart.
            // For example, a removal notice reads "8 was removed (system)".
            texts.add(m.text + (Integer.valueOf(2).equals(m.creatorType) ? " (system)" : ""));
        }
        return texts;
    }

    @Test
    public void acceptsRejectsAndCleansJoinApplications() throws Exception {
        // ME owns g1 with 7 as a member. The two applications, from 8 and 9, return ids used
        // below.
        server.openConversation("g1", ME, 7L);
        long accepted = server.applyFrom("g1", 8L);
        long rejected = server.applyFrom("g1", 9L);
        Result<Void> accept = new Result<>();
        Result<Void> reject = new Result<>();
        Result<Void> clean = new Result<>();
        Result<Void> cleanAgain = new Result<>();
        Result<Void> noNotice = new Result<>();
        // This call runs first and fails with the exception name as its code. The application for
        // 8 therefore stays pending, and the next accept still succeeds.
        service.acceptJoinGroup(noNotice, "g1", accepted, null);
        service.acceptJoinGroup(accept, "g1", accepted, text("welcome, 8"));
        service.rejectJoinGroup(reject, "g1", rejected);
        // The first clean of the rejected application succeeds. The same clean a second time is
        // refused with 130010.
        service.cleanJoinValidation(clean, rejected);
        service.cleanJoinValidation(cleanAgain, rejected);
        drain();
        assertEquals("[ok:null]", accept.calls.toString());
        assertEquals("[ok:null]", reject.calls.toString());
        assertEquals("[ok:null]", clean.calls.toString());
        assertEquals("[error:130010]", cleanAgain.calls.toString());
        assertEquals("[error:NullPointerException]", noNotice.calls.toString());
        // Two members plus the accepted applicant 8 gives 3; the rejected applicant 9 is not
        // added.
        assertEquals(3, load("g1").totalMembers());
        // Only the notice given on accept reaches the server; rejecting and cleaning post nothing.
        assertEquals(Collections.singletonList("welcome, 8"), serverTexts("g1"));
    }

    @Test
    public void appliesAndOnlyTheOwnerDecides() throws Exception {
        // 7 owns g2 and ME is not a member, so ME can apply but cannot decide on applications.
        server.openConversation("g2", 7L, 8L, 9L);
        Result<Boolean> before = new Result<>();
        Result<Void> apply = new Result<>();
        Result<Boolean> after = new Result<>();
        Result<Void> notOwner = new Result<>();
        service.hasApplyJoinGroupRecently(before, "g2");
        service.applyJoinGroup(apply, "g2", "let me in");
        service.hasApplyJoinGroupRecently(after, "g2");
        // applyFrom runs while the arguments are evaluated, so the application from 5 exists
        // before acceptJoinGroup is queued. The call is still refused with 130003 because ME is
        // not the owner.
        service.acceptJoinGroup(notOwner, "g2", server.applyFrom("g2", 5L), text("hi"));
        drain();
        assertEquals("[ok:false]", before.calls.toString());
        assertEquals("[ok:null]", apply.calls.toString());
        assertEquals("[ok:true]", after.calls.toString());
        assertEquals("[error:130003]", notOwner.calls.toString());
    }

    @Test
    public void deletesConversationsThenTheirCachedRowsAndMessages() throws Exception {
        server.openConversation("d1", ME, 7L);
        load("d1");
        // Sending puts one message in the message cache for d1, which the delete must then remove.
        text("bye").sendTo(cache.getConversation("d1"), new Result<>());
        drain();
        assertEquals(1, IMModule.getInstance().getMessageCache().listMessages("d1").size());
        Result<Void> deleted = new Result<>();
        service.deleteConversations(deleted, "d1");
        drain();
        assertEquals("[ok:null]", deleted.calls.toString());
        // A successful delete removes both the cached conversation row and its cached messages,
        // and later listings leave d1 out.
        assertNull(cache.getConversation("d1"));
        assertTrue(IMModule.getInstance().getMessageCache().listMessages("d1").isEmpty());
        Result<List<Conversation>> listed = new Result<>();
        service.listConversations(listed, 100);
        drain();
        for (Conversation c : listed.value) {
            assertFalse("d1".equals(c.conversationId()));
        }

        // the server refuses (one conversation it does not know): the cache keeps its rows
        server.openConversation("d2", ME, 7L);
        load("d2");
        Result<Void> refused = new Result<>();
        // One unknown id makes the whole batch fail with 130004, and nothing is removed from the
        // cache for d2.
        service.deleteConversations(refused, "d2", "d-unknown");
        drain();
        assertEquals("[error:130004]", refused.calls.toString());
        assertEquals("d2", cache.getConversation("d2").conversationId());
    }

    @Test
    public void listsOwnGroupsAndMarksThemInTheCache() throws Exception {
        server.openConversation("o1", ME, 7L, 8L);
        // ME is a member of o2 but not its owner, so o2 must not appear among own groups.
        server.openConversation("o2", 7L, ME, 8L);
        // The cache is seeded with an o1 row that has no owner. Listing own groups must then write
        // ME as its owner into that row.
        cache.saveConversation(new ConversationImpl("o1", 3));
        Result<List<Conversation>> own = new Result<>();
        Result<List<Conversation>> none = new Result<>();
        service.listOwnGroups(own, 50);
        // A count of 0 is refused with 101002 rather than answered with an empty list.
        service.listOwnGroups(none, 0);
        drain();
        List<String> cids = new ArrayList<>();
        for (Conversation c : own.value) {
            cids.add(c.conversationId());
        }
        assertTrue(cids.contains("o1"));
        assertFalse(cids.contains("o2"));
        assertEquals(ME, cache.getConversation("o1").mOwnerId);
        assertEquals("[error:101002]", none.calls.toString());
    }

    @Test
    public void removesMembersWithASystemMessage() throws Exception {
        server.openConversation("r1", ME, 7L, 8L);
        Result<Void> removed = new Result<>();
        // ME owns r1. Removing 8 leaves ME and 7, and the notice is stored as a system message.
        service.removeMembers(removed, text("8 was removed"), "r1", Collections.singletonList(8L));
        drain();
        assertEquals("[ok:null]", removed.calls.toString());
        assertEquals(2, load("r1").totalMembers());
        assertEquals(Collections.singletonList("8 was removed (system)"), serverTexts("r1"));
    }

    @Test
    public void refusesEmptyIdsAndNonManagers() throws Exception {
        server.openConversation("r2", 7L, ME, 8L);
        Result<Void> noCid = new Result<>();
        Result<Void> noMembers = new Result<>();
        Result<Void> notManager = new Result<>();
        // Empty input is checked before ownership: an empty cid and an empty member list both get
        // 101002, while a non-manager with valid input gets 130003.
        service.removeMembers(noCid, text("x"), "", Collections.singletonList(8L));
        service.removeMembers(noMembers, text("x"), "r2", Collections.<Long>emptyList());
        service.removeMembers(notManager, text("x"), "r2", Collections.singletonList(8L));
        drain();
        assertEquals("[error:101002]", noCid.calls.toString());
        assertEquals("[error:101002]", noMembers.calls.toString());
        assertEquals("[error:130003]", notManager.calls.toString());
    }

    @Test
    public void givesTheGroupsVerifyCode() throws Exception {
        server.openConversation("v1", ME, 7L, 8L);
        Result<String> first = new Result<>();
        Result<String> second = new Result<>();
        Result<String> empty = new Result<>();
        service.verifyCode(first, "v1");
        service.verifyCode(second, "v1");
        service.verifyCode(empty, "");
        drain();
        // The code is six digits, the same on each request for a group, and an empty cid gets
        // 101002.
        assertTrue(first.value.matches("\\d{6}"));
        assertEquals(first.value, second.value);
        assertEquals("[error:101002]", empty.calls.toString());
    }

    /** Another member sends a message to the conversation. */
    private static ChatMessageIdl sendFrom(long openId, String cid, String text) {
        ChatMessageIdl message = new ChatMessageIdl();
        message.conversationId = cid;
        message.senderId = openId;
        message.type = 1;
        message.text = text;
        Result<ChatMessageIdl> sent = new Result<>();
        ServiceLocator.getService(IDLSendService.class).send(message, new CallbackHandler<ChatMessageIdl>(sent) {
        });
        return sent.value;
    }

    @Test
    public void relistsConversationsWhenTheSyncIsTooLong() throws Exception {
        server.openConversation("s1", ME, 7L);
        sendFrom(7L, "s1", "first");
        // a clean install, then a list never loaded: nothing to recover
        assertEquals("success", SyncEngine.getInstance().tooLong2().get(0).result());
        SyncEngine.getInstance().deliver("sy", 5);
        assertEquals("success", SyncEngine.getInstance().tooLong2().get(0).result());
        assertNull(cache.getConversation("s1"));

        // Loading the list once makes s1 cached and records a sync time. The local draft and flag
        // set next must survive a later relist.
        service.listConversations(new Result<>(), 100);
        drain();
        ConversationImpl cached = cache.getConversation("s1");
        cached.mDraftText = "half typed";
        cached.mFlag = 4;
        long away = sendFrom(7L, "s1", "sent while away").messageId;
        // loaded just now: the list is not asked for again
        assertEquals("success", SyncEngine.getInstance().tooLong2().get(0).result());
        assertTrue(cache.getConversation("s1").mLatestMessage.messageId() != away);

        // Moves the recorded last sync six seconds back, so the next too-long sync relists the
        // conversations.
        IMModule.getInstance().getPrefsTools().putLong(ConversationServiceImpl.LAST_SYNC_TIME,
                System.currentTimeMillis() - 6000);
        SyncAck ack = SyncEngine.getInstance().tooLong2().get(0);
        assertEquals("success", ack.result());
        // After the relist, the fresh row keeps the local draft text and flag, while its latest
        // message and the first message in the message cache become the one sent while away.
        ConversationImpl fresh = cache.getConversation("s1");
        assertEquals("half typed", fresh.mDraftText);
        assertEquals(4, fresh.mFlag);
        assertEquals(away, fresh.mLatestMessage.messageId());
        assertEquals(away, IMModule.getInstance().getMessageCache().listMessages("s1").get(0).messageId());
    }

    @Test
    public void loadsConversationsWithTheirParents() throws Exception {
        // p1 is a parent with ME as its only member; c1 hangs under it. p2 has no members at all
        // but is still the parent of c2.
        server.openConversation("p1", ME).parent = true;
        server.openConversation("c1", ME, 7L).parentId = "p1";
        server.openConversation("n1", ME, 7L, 8L);
        server.openConversation("p2").parent = true;
        server.openConversation("c2", ME, 7L).parentId = "p2";
        Result<List<Conversation>> listed = new Result<>();
        service.listConversations(listed, 100);
        drain();
        List<String> cids = new ArrayList<>();
        for (Conversation c : listed.value) {
            cids.add(c.conversationId());
        }
        // Listing gives children and plain conversations but leaves parents out. The parents are
        // still put into the cache as parent rows, even p2, which ME does not belong to.
        assertTrue(cids.containsAll(Arrays.asList("c1", "n1", "c2")));
        assertFalse(cids.contains("p1"));
        assertTrue(cache.getConversation("p2").isParent());

        server.openConversation("p3").parent = true;
        server.openConversation("c3", ME, 7L).parentId = "p3";
        // Fetching a single child also caches its parent as a parent row.
        assertEquals("c3", load("c3").conversationId());
        assertTrue(cache.getConversation("p3").isParent());

        // a failed list is told as the list so far; an unknown conversation as an error
        Result<List<Conversation>> failed = new Result<>();
        Result<Conversation> unknown = new Result<>();
        // A count of 0 is answered as an empty list, unlike listOwnGroups, which errors. An
        // unknown id gets 130004.
        service.listConversations(failed, 0);
        service.getConversation(unknown, "c-unknown");
        drain();
        assertEquals("[ok:[]]", failed.calls.toString());
        assertEquals("[error:130004]", unknown.calls.toString());
    }

    @Test
    public void givesGroupIconsAsAMap() throws Exception {
        server.openConversation("i1", ME, 7L, 8L).icon = "icon-1";
        server.openConversation("i2", ME, 7L, 8L).icon = "icon-2";
        Result<Map<String, String>> icons = new Result<>();
        Result<Map<String, String>> none = new Result<>();
        service.getGroupIcons(icons, Arrays.asList("i1", "i2"));
        service.getGroupIcons(none, Collections.<String>emptyList());
        // An empty id list is answered before the drain with an empty map, so no server call is
        // needed for it.
        assertEquals("[ok:{}]", none.calls.toString());
        drain();
        Map<String, String> expected = new HashMap<>();
        expected.put("i1", "icon-1");
        expected.put("i2", "icon-2");
        assertEquals(expected, icons.value);
    }

    @Test
    public void convertsListsCardsAndBans() throws Exception {
        server.openConversation("k1", ME, 7L, 8L).title = "Team";
        server.openConversation("k2", ME, 7L, 8L).parentId = "k1";
        Result<List<ConversationImpl>> common = new Result<>();
        Result<List<ConversationImpl>> children = new Result<>();
        Result<List<ConversationImpl>> noParent = new Result<>();
        Result<ConversationCardImpl> card = new Result<>();
        Result<Long> banned = new Result<>();
        Result<List<UserBanObject>> bans = new Result<>();
        // The RPC calls in this test answer before returning; their values are read with no
        // drain().
        rpc.listCommonGroups(7L, common);
        rpc.listChildConversations("k1", children);
        // An unknown parent is answered with success and null, not with an error.
        rpc.listChildConversations("k-unknown", noParent);
        rpc.getConversationCard("k1", card);
        rpc.banMember("k1", 8L, 60000, banned);
        rpc.listBannedMembers("k1", bans);
        List<String> commonIds = new ArrayList<>();
        for (ConversationImpl c : common.value) {
            commonIds.add(c.conversationId());
        }
        assertTrue(commonIds.containsAll(Arrays.asList("k1", "k2")));
        assertEquals("k2", children.value.get(0).conversationId());
        assertEquals("[ok:null]", noParent.calls.toString());
        assertEquals("Team", card.value.mTitle);
        // The card counts three members, and mMine is true because ME owns k1.
        assertEquals(3, card.value.mMemberCount);
        assertTrue(card.value.mMine);
        // A 60000 ms ban yields an end time in the future; listing bans gives the same end time
        // for 8.
        assertTrue(banned.value > System.currentTimeMillis());
        assertEquals(8L, bans.value.get(0).openId);
        assertEquals((long) banned.value, bans.value.get(0).endTime);
    }

    @Test
    public void changesGroupsThroughTheVoidCalls() throws Exception {
        server.openConversation("u1", ME, 7L, 8L);
        List<Result<Void>> results = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            results.add(new Result<>());
        }
        // Order matters: ownership is handed to 7 and ME quits before the disband, so the disband
        // is refused with 130003 while the delete still succeeds.
        rpc.updateTitle("u1", "Renamed", results.get(0));
        rpc.updateIcon("u1", "icon-u1", results.get(1));
        rpc.addMembers("u1", Arrays.asList(9L, 10L), text("9 and 10 joined"), results.get(2));
        rpc.unbanMember("u1", 8L, results.get(3));
        rpc.transferOwner("u1", 7L, results.get(4));
        rpc.quitGroup("u1", results.get(5));
        rpc.disbandGroup("u1", results.get(6));
        rpc.deleteConversations(Collections.singletonList("u1"), results.get(7));
        // The conversation is still loadable after the delete and quit. The extension set on it
        // must reach both the server and the cache row.
        load("u1").updateExtensionByKeys(Collections.singletonMap("k", "v"));
        for (Result<Void> result : results.subList(0, 6)) {
            assertEquals("[ok:null]", result.calls.toString());
        }
        // no longer the owner: disbanding is refused
        assertEquals("[error:130003]", results.get(6).calls.toString());
        assertEquals("[ok:null]", results.get(7).calls.toString());
        Result<List<ConversationImpl>> loaded = new Result<>();
        rpc.loadConversations(Collections.singletonList("u1"), loaded);
        ConversationImpl u1 = loaded.value.get(0);
        assertEquals("Renamed", u1.title());
        // Members: three at open, plus 9 and 10, minus ME after quitting, giving 4.
        assertEquals(4, u1.totalMembers());
        assertEquals("v", u1.mExtras.get("k"));
        assertEquals("v", cache.getConversation("u1").mExtras.get("k"));
        assertEquals(Collections.singletonList("9 and 10 joined"), serverTexts("u1"));
    }

    @Test
    public void listsMembersWithRolesAndSavesGroupNicks() throws Exception {
        server.openConversation("m1", 7L, ME, 8L);
        // Sets ME's group nick in m1 before listing, so the listing can be checked for which
        // members carry nicks.
        new GroupMemberRepository().updateGroupNick("m1", "boss", new Result<>());
        server.openConversation("m2", ME, 7L, 8L);
        Result<List<MemberRole>> all = new Result<>();
        Result<List<MemberRole>> page = new Result<>();
        Result<List<MemberRole>> unknown = new Result<>();
        // A page size of 3000 takes all three members of m1, with the owner 7 listed first with
        // role 1.
        rpc.listMembers("m1", 0, 3000, all);
        // Offset 1 and size 1 on m2 (ME, 7, 8) give only the second member, 7.
        rpc.listMembers("m2", 1, 1, page);
        rpc.listMembers("m-unknown", 0, 10, unknown);
        assertEquals(7L, all.value.get(0).mOpenId);
        assertEquals(1L, all.value.get(0).mRole);
        assertEquals(3, all.value.size());
        // 7 set no group nick: listed with its role, without one
        assertNull(all.value.get(0).mGroupNickObject);
        // Listing members leaves ME's saved nick in GroupNickManager intact.
        assertEquals("boss", GroupNickManager.getInstance().getGroupNick("m1", ME));
        assertEquals(1, page.value.size());
        assertEquals(7L, page.value.get(0).mOpenId);
        assertEquals("[error:130004]", unknown.calls.toString());
    }

    @Test
    public void managesGroupRobots() throws Exception {
        server.openConversation("b1", ME, 7L, 8L);
        server.openConversation("b2", ME, 7L);
        List<String> notified = new ArrayList<>();
        // Overrides the package-private notifyException to record each error code, then passes it
        // on, so the listener still receives it.
        ContactRepository contacts = new ContactRepository() {
            @Override
            void notifyException(DataCallback<?> listener, String code, String reason) {
                notified.add(code);
                super.notifyException(listener, code, reason);
            }
        };
        Result<String> added = new Result<>();
        // The added bot's id arrives as a string on the main looper, hence the idle before parsing
        // it.
        contacts.addBot("b1", "Weather", "icon.png", "330100", added);
        ShadowLooper.idleMainLooper();
        long botId = Long.parseLong(added.value);
        Result<Void> updated = new Result<>();
        Result<BotProfileModelObject> profile = new Result<>();
        Result<Void> removed = new Result<>();
        Result<BotProfileModelObject> gone = new Result<>();
        Result<Void> otherGroup = new Result<>();
        // These calls run in queue order on the main looper. The profile lookup therefore sees the
        // update and not yet the removal, and the lookup after removal fails.
        contacts.updateBotProfile(botId, "Weather Bot", "icon2.png", "110100", updated);
        contacts.removeBot("b2", botId, otherGroup);
        contacts.getBotProfile(botId, profile);
        contacts.removeBot("b1", botId, removed);
        contacts.getBotProfile(botId, gone);
        // Nothing has been answered before the main looper is idled.
        assertTrue(profile.calls.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals("[ok:null]", updated.calls.toString());
        assertEquals("Weather Bot", profile.value.name);
        assertEquals("b1", profile.value.conversationId);
        assertEquals("110100", profile.value.region);
        // Removing the bot through a group it is not in gets 130020, as does looking up its
        // profile after removal. Both codes also go through notifyException.
        assertEquals("[error:130020]", otherGroup.calls.toString());
        assertEquals("[ok:null]", removed.calls.toString());
        assertEquals("[error:130020]", gone.calls.toString());
        assertEquals("[130020, 130020]", notified.toString());
    }

    @Test
    public void groupMemberRepositoryGivesMembersNicksAndAdmins() throws Exception {
        server.openConversation("gm1", ME, 7L);
        server.openConversation("gm-empty");
        GroupMemberRepository members = new GroupMemberRepository();
        Result<String> nick = new Result<>();
        Result<String> savedNick = new Result<>();
        Result<String> url = new Result<>();
        Result<Void> admin = new Result<>();
        Result<List<GroupMembersViewObject>> listed = new Result<>();
        Result<Void> notAdmin = new Result<>();
        Result<List<GroupMembersViewObject>> empty = new Result<>();
        // All these calls answer only when the main looper is idled. listGroupMembers for gm1 is
        // queued before removeAdmins, so it still sees 7 as an admin.
        members.updateGroupNick("gm1", "me in gm1", savedNick);
        members.getGroupNick("gm1", ME, nick);
        members.getInviteUrl("gm1", url);
        members.addAdmins("gm1", Collections.singletonList(7L), admin);
        members.listGroupMembers("gm1", listed);
        members.removeAdmins("gm1", Collections.singletonList(7L), notAdmin);
        members.listGroupMembers("gm-empty", empty);
        ShadowLooper.idleMainLooper();
        assertEquals("me in gm1", savedNick.value);
        assertEquals("me in gm1", nick.value);
        Result<String> code = new Result<>();
        // The invite URL embeds the group's verify code, so the same code is fetched here to build
        // the expected URL.
        service.verifyCode(code, "gm1");
        drain();
        assertEquals("workapp://group/join?cid=gm1&code=" + code.value, url.value);
        assertEquals("[ok:null]", admin.calls.toString());
        // The second listed member, 7, has role 2 after addAdmins. The first member, ME, carries
        // the nick saved above.
        assertEquals(2L, listed.value.get(1).role);
        assertEquals("me in gm1", listed.value.get(0).groupNick);
        assertEquals("[ok:null]", notAdmin.calls.toString());
        // A group with no members is answered with success and null, not an empty list.
        assertEquals("[ok:null]", empty.calls.toString());
    }

    @Test
    public void loadsTheWorkBoxAndItsItems() throws Exception {
        OneBoxServer box = (OneBoxServer) ServiceLocator.getService(OneBoxIService.class);
        box.addWorkItem("approve");
        // addWorkItem returns the item's id, which serves as the cursor for the next listing.
        long second = box.addWorkItem("review");
        box.addWorkItem("sign");
        OneBoxRepository repository = new OneBoxRepository();
        Result<OneBoxObject> summary = new Result<>();
        Result<List<WorkItemObject>> first = new Result<>();
        Result<List<WorkItemObject>> next = new Result<>();
        Result<List<WorkItemObject>> page = new Result<>();
        repository.getOneBox(summary);
        // A cursor of 0 starts from the first item, so two items give "approve" and "review". The
        // cursor of "review" gives only what follows it, "sign".
        repository.listWorkItems(0, 2, first);
        repository.listWorkItems(second, 2, next);
        // Page 1 with size 2 is the second page, which starts with "sign".
        repository.listWorkItemsByPage(1, 2, page);
        ShadowLooper.idleMainLooper();
        assertEquals(3, summary.value.workCount);
        assertEquals("review", first.value.get(1).title);
        assertEquals(1, next.value.size());
        assertEquals("sign", next.value.get(0).title);
        assertEquals("sign", page.value.get(0).title);
    }

    @Test
    public void pinsAnnouncesAndUpdatesGroupSettings() throws Exception {
        ImServerStandIn.Group group = server.openConversation("st1", ME, 7L, 8L);
        server.openConversation("st2", 7L, ME);
        Result<Long> pinned = new Result<>();
        Result<Long> unpinned = new Result<>();
        Result<EmotionIdlResult> announced = new Result<>();
        Result<Void> settings = new Result<>();
        Result<Void> refused = new Result<>();
        // These repositories answer before returning; values are read with no looper idle.
        new SessionSettingsRepository().setTop("st1", true, pinned);
        new SessionSettingsRepository().setTop("st1", false, unpinned);
        new GroupAnnounceManager().publishAnnouncement("st1", "lunch at noon", announced);
        new GroupSettingsUpdater().updateGroupSettings("st1", Collections.singletonMap("mute_all", "1"), settings);
        // ME is only a member of st2, so changing its settings is refused with 130003.
        new GroupSettingsUpdater().updateGroupSettings("st2", Collections.singletonMap("mute_all", "1"), refused);
        assertTrue(pinned.value > 0);
        // Pinning answers a positive value and unpinning answers 0.
        assertEquals(0L, (long) unpinned.value);
        assertTrue(announced.value.id > 0);
        assertEquals(Collections.singletonList("lunch at noon"), group.announcements);
        assertEquals("[ok:null]", settings.calls.toString());
        assertEquals("1", group.settings.get("mute_all"));
        assertEquals("[error:130003]", refused.calls.toString());
    }

    private static void broadcast(Intent intent) {
        // LocalBroadcastManager delivers through the main looper, so the idle after sending makes
        // receivers run before the caller asserts.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void setsUpTheWeatherRobotFromTheChooserScreen() throws Exception {
        server.openConversation("w1", ME, 7L, 8L).title = "Team";
        ConversationImpl team = load("w1");
        // Building the screen starts the region load; the idle lets the region list fill before it
        // is read.
        ConversationChooserActivity screen = Robolectric.buildActivity(ConversationChooserActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView regions = screen.findViewById(R.id.chooser_regions);
        assertEquals("Hangzhou", regions.getAdapter().getItem(0));

        broadcast(new Intent(ConversationChooser.ACTION_GROUP).putExtra("conversation", team));
        // Clicking the first region selects it. The broadcast with an empty region key that
        // follows leaves that choice unchanged, as the label check below shows.
        regions.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        broadcast(new Intent(ConversationChooser.ACTION_REGION).putExtra("region_key", ""));
        broadcast(new Intent(ConversationChooser.ACTION_CROP).putExtra(ConversationChooser.EXTRA_CROP_PATH, "/tmp/bot.png"));
        assertEquals("Team", ((TextView) screen.findViewById(R.id.chooser_group)).getText().toString());
        assertEquals("Hangzhou", ((TextView) screen.findViewById(R.id.chooser_region)).getText().toString());

        // With group, region and cropped icon set, adding finishes the screen and creates a bot on
        // w1 that carries the first region's key and the crop path as its icon.
        screen.findViewById(R.id.chooser_add).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        BotProfileIdl bot = server.botsOf("w1").get(0);
        assertEquals("330100", bot.region);
        assertEquals("/tmp/bot.png", bot.icon);
    }

    @Test
    public void showsLoadAndAddErrors() throws Exception {
        // Registers WeatherBotServer for the region service, and with it the screen's region load
        // fails, which shows the load-error toast.
        ServiceLocator.register(WeatherBotIService.class, new WeatherBotServer());
        ConversationChooserActivity screen = Robolectric.buildActivity(ConversationChooserActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("weather region load error", ShadowToast.getTextOfLatestToast());

        ConversationImpl missing = new ConversationImpl("w-unknown", 2);
        broadcast(new Intent(ConversationChooser.ACTION_GROUP).putExtra("conversation", missing));
        // A region key given by broadcast sets the region label directly.
        broadcast(new Intent(ConversationChooser.ACTION_REGION).putExtra("region_key", "cn_110000_110100"));
        assertEquals("Beijing", ((TextView) screen.findViewById(R.id.chooser_region)).getText().toString());
        // Adding to a conversation the server does not know keeps the screen open and toasts the
        // error code followed by the cid.
        screen.findViewById(R.id.chooser_add).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertEquals("CONVERSATION_NOT_EXIST w-unknown", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensAConversationsCloudSpace() throws Exception {
        server.openConversation("cs1", ME, 7L, 8L).title = "Project";
        server.openConversation("cs2", ME, 7L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result<String> group = new Result<>();
        // For a loaded conversation, the space key arrives after one main-looper idle. It is
        // written into the cached row's extras under "newCSpaceIdIM" and recorded in
        // ActivityRunner and SpaceSettingCache.
        ConversationHelper.openSpace(activity, load("cs1"), 3, group);
        ShadowLooper.idleMainLooper();
        String key = group.value;
        assertEquals(key, cache.getConversation("cs1").mExtras.get("newCSpaceIdIM"));
        assertEquals("cs1", ActivityRunner.spaceConversationIds.get(key));
        assertEquals("cs1", SpaceSettingCache.getInstance().getString(key));
        // The started page carries the space home link plus the key, title and role given to
        // openSpace.
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityRunner.SPACE_HOME, page.getDataString());
        assertEquals(key, page.getStringExtra("space_id"));
        assertEquals("Project", page.getStringExtra("title"));
        assertEquals(3, page.getIntExtra("role", 0));

        Result<String> byId = new Result<>();
        // With only an id, the conversation is loaded on the IM executor first, so drain() is
        // needed before the page and the stored extension can be checked.
        ConversationHelper.openSpace(activity, new ConversationInfo("cs2"), 3, byId);
        drain();
        assertEquals(byId.value, Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("space_id"));
        assertEquals(byId.value, load("cs2").mExtras.get("newCSpaceIdIM"));
    }

    @Test
    public void noSpaceIdIsADataError() {
        Result<String> got = new Result<>();
        // The extension callback reports a null space id as error 2012. The open callback instead
        // passes null on as a success and shows the "data error" toast.
        new ConversationExtensionCallback(got, new ConversationImpl("cs3", 2)).onDataReceived(null);
        new ConversationOpenCallback(got, null, null, 3).onDataReceived(null);
        assertEquals("[error:2012, ok:null]", got.calls.toString());
        assertEquals("data error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesMailsIntoAConversationAfterTheSessionCheck() throws Exception {
        server.openConversation("sh1", ME, 7L);
        ConversationImpl conversation = load("sh1");
        com.alibaba.android.dingtalkbase.DingtalkBaseActivity activity = Robolectric.buildActivity(
                com.alibaba.android.dingtalkbase.DingtalkBaseActivity.class).setup().get();
        // Logged out, sharing opens the login page and sends no mail; logged in, the mails are
        // sent to the conversation in the given order.
        MailSessionHelper.setLoginState(false);
        MailSessionHelper.shareMailsToConversation(activity, conversation, Arrays.asList("mail-1", "mail-2"));
        ShadowLooper.idleMainLooper();
        assertEquals(MailSessionHelper.LOGIN_PAGE, Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(MailToImApi.getInstance().sentTo("sh1").isEmpty());

        MailSessionHelper.setLoginState(true);
        MailSessionHelper.shareMailsToConversation(activity, conversation, Arrays.asList("mail-1", "mail-2"));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("mail-1", "mail-2"), MailToImApi.getInstance().sentTo("sh1"));

        // Error 2018 shows no toast, while 130004 shows its reason, so exactly one toast appears.
        new ConversationShareCallback(activity, conversation, null, activity).onException("2018", "busy");
        new ConversationShareCallback(activity, conversation, null, activity).onException("130004", "gone");
        ShadowLooper.idleMainLooper();
        assertEquals("gone", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void chooseUserPagesGetTheirExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Bundle> picked = new ArrayList<>(Collections.singletonList(new Bundle()));
        // The members chooser intent carries the CHOOSE_MEMBERS link, the conversation id and the
        // picked identities, and it resolves to ConversationMembersActivity.
        ConversationHelper.chooseMembers(activity, "cid1", picked);
        Intent members = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationHelper.CHOOSE_MEMBERS, members.getDataString());
        assertEquals("cid1", members.getStringExtra("conversation_id"));
        assertEquals(1, members.getParcelableArrayListExtra("choose_user_identities").size());
        assertEquals(ConversationMembersActivity.class.getName(), activity.getPackageManager().resolveActivity(members, 0).activityInfo.name);

        Bundle extras = new Bundle();
        extras.putString("from", "chat");
        // The users chooser gets only the NEW_TASK flag and the given extras. With an empty picked
        // list it adds no identities and no conversation id.
        ConversationHelper.chooseUsers(activity, extras, new ArrayList<Bundle>());
        Intent users = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, users.getFlags());
        assertEquals("chat", users.getStringExtra("from"));
        assertFalse(users.hasExtra("choose_user_identities"));
        assertFalse(users.hasExtra("conversation_id"));
        assertEquals(UserSelectionActivity.class.getName(), activity.getPackageManager().resolveActivity(users, 0).activityInfo.name);
    }

    @Test
    public void cachedMtopAnswerReachesTheCacheListener() {
        List<String> heard = new ArrayList<>();
        MtopProxy proxy = new MtopProxy(new MtopRequest("mtop.conv.list", "1.0"),
                new CacheResultListener.CachedResponseListener() {
                    @Override
                    public void onResult(CacheResultEvent event, Object response) {
                        heard.add("cached " + event.seqNo + " " + ((MtopResponse) response).getApi());
                    }

                    @Override
                    public void onFinished(MtopFinishEvent event, Object context) {
                        heard.add("finished");
                    }
                });
        MtopResponse answer = new MtopResponse();
        answer.setBytedata("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}".getBytes());
        answer.setHeaderFields(Collections.emptyMap());
        // Storing the answer for this proxy lets handleCache serve it. The cache listener then
        // hears the cached result with the proxy's sequence number and API, and after it the
        // finish, in that order.
        CacheStatusHandler.storeResponse(proxy, answer);
        assertTrue(CacheStatusHandler.handleCache(proxy));
        assertEquals(Arrays.asList("cached " + proxy.stats.seqNo + " mtop.conv.list", "finished"), heard);
    }
}
