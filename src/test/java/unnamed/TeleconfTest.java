/*
 * Exercises the conference features end to end under Robolectric. Sync pushes fed to SyncEngine
 * must reach PushEventDispatcher listeners; ConfCallManager and ConfRequestManager calls are
 * checked against the server's request log; screens and floating windows are built and clicked to
 * check what they show. The server and AV service come from ServiceLocator and are seeded with
 * three users before each test. The conference singletons survive between tests, so tearDown
 * leaves any conference and hides every window. Helpers drain the call worker and the IM executor
 * and idle the main looper, because answers and UI updates arrive through those queues.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.ExternalRelationObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.model.ConfStateDo;
import com.alibaba.android.teleconf.activities.TeleBusinessConfMainActivity;
import com.alibaba.android.teleconf.sdk.idl.model.ActivityRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ActivitySwitchRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ApmtChangedModel;
import com.alibaba.android.teleconf.sdk.idl.model.BizCallNumModel;
import com.alibaba.android.teleconf.sdk.idl.model.CallInfoModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfChangedModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfErrorPushModle;
import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfPullListModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfigRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.MemberChangedModel;
import com.alibaba.android.teleconf.sdk.idl.model.ShowPageRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.TeleChatStatusChangedModel;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.wukong.idl.im.client.ImServerStandIn;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.openav.external.IAVSession;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Phone and video conferences as the Application sets them up, against the conference server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeleconfTest {
    /**
     * User ids: ME is the signed-in user that tearDown restores, BOB and CAROL are the members
     * called.
     */
    private static final long ME = 1001L;
    private static final long BOB = 2002L;
    private static final long CAROL = 2003L;

    /** Records what a conference call answered: "ok" or "fail:code". */
    static final class Answer<T> implements ConfCallbacks.OperationCallback<T>, ConfCallbacks.ListCallback<T> {
        /**
         * Each callback appends one entry in call order, so a test checks both the outcome and
         * that exactly one callback fired.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Last successful result; stays null when only failures came, so a helper reading a field
         * of it then throws.
         */
        T value;

        @Override
        public void onSuccess(T result) {
            value = result;
            calls.add("ok");
        }

        @Override
        public void onFail(String code, String reason, Throwable e) {
            // Both fail overloads record the code; this one also appends the throwable's text when
            // there is one, so an expected plain "fail:CODE" also shows that no exception came
            // with it.
            calls.add("fail:" + code + (e == null ? "" : ":" + e));
        }

        @Override
        public void onFail(String code, String reason) {
            calls.add("fail:" + code);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Cast to the concrete classes to reach their seeding and inspection methods; a different
     * implementation from the locator fails the cast at construction.
     */
    private final TeleConfServer server = (TeleConfServer) ServiceLocator.getService(ConferenceIService.class);
    private final AudioService av = (AudioService) ServiceLocator.getService(AVSessionService.class);

    @Before
    public void setUp() {
        // Every test starts with the same three users; the phone numbers are the ones the contact
        // and call-back tests read back later.
        server.putUser(ME, "me", "13800000001");
        server.putUser(BOB, "Bob", "13900000002");
        server.putUser(CAROL, "Carol", "13900000003");
    }

    /** The conference singletons outlive a test: no conference, window or listener is left. */
    @After
    public void tearDown() {
        // One test signs the user out, so the current user is put back before leaving the
        // conference, and the next test starts as ME.
        ConversationContext.setCurrentUser(ME, "me");
        if (ConfSessionManager.getInstance().isInConference()) {
            ConfSessionManager.getInstance().leave();
        }
        // Every floating window is dismissed whether or not the test used it; the looper then runs
        // what these calls posted.
        BigShowManager.getInstance().dismiss();
        VideoFloatingManager.getInstance().hide();
        TalkerFloatingManager.getInstance().hide();
        ShadowLooper.idleMainLooper();
    }

    private static void drainWorker() throws Exception {
        // Each empty task waits for whatever the worker queued ahead of it when it runs tasks in
        // order; three rounds also cover work queued by earlier tasks, such as cancel retries. The
        // 10 s limit turns a stuck worker into a TimeoutException.
        for (int i = 0; i < 3; i++) {
            Future<?> done = ConfCallManager.getWorker().submit(() -> {
            });
            done.get(10, TimeUnit.SECONDS);
        }
    }

    /** A conference the user hosts, calling the members; the server's start push has come. */
    private long startConference(Long... uids) {
        Answer<ConfOperationModel> started = new Answer<>();
        // The member list is passed as given; the host is not in it but still counts as a member.
        ConfCallManager.getInstance().startConference("Weekly", Arrays.asList(uids), started);
        // Idling delivers the server's start push on the main thread before the conference id is
        // read.
        ShadowLooper.idleMainLooper();
        return started.value.conferenceId;
    }

    /** Stops the window's own timer; a tick of it still running ends and its post runs first. */
    private static ConfPushHandler stopWindowTimer() throws InterruptedException {
        ConfPushHandler handler = ConfPushHandler.getInstance();
        // Stops the repeating tick so the tests can run ticks by hand with a start time they set.
        ConfPushHandler.stopTimer(handler);
        // A tick already running on the conf-duration thread is joined, so it cannot post after
        // the manual ticks; idling then runs what it posted, leaving the window text settled.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("conf-duration".equals(thread.getName())) {
                thread.join();
            }
        }
        ShadowLooper.idleMainLooper();
        return handler;
    }

    private ConferenceModel conference(long id) {
        Answer<ConferenceModel> got = new Answer<>();
        // The value is read right after the call, as in the other tests that expect the answer at
        // once; a failure leaves it null.
        ConfCallManager.getInstance().getConference(id, got);
        return got.value;
    }

    /**
     * Log entries are the method name, a space and the timeout in ms, as in "hangUp 10000";
     * matching the trailing space keeps a longer name with the same prefix from counting.
     */
    private int requests(String method) {
        int count = 0;
        for (String request : server.requests()) {
            count += request.startsWith(method + " ") ? 1 : 0;
        }
        return count;
    }

    // Each sync type reaches the dispatcher's listeners and is acked
    @Test
    public void eachSyncTypeIsAckedAndReachesTheListeners() {
        List<String> heard = new ArrayList<>();
        // Each delivered message is recorded as type:model class, compared later in push order
        // with the expected list.
        MessageCenter.MessageListener listener = message -> heard.add(message.type + ":" + message.data.getClass().getSimpleName());
        PushEventDispatcher.getInstance().register(listener);
        try {
            ConfChangedModel changed = new ConfChangedModel();
            MemberChangedModel member = new MemberChangedModel();
            member.conferenceId = 0L;
            VideoConfPushModel video = new VideoConfPushModel();
            BizCallNumModel numbers = new BizCallNumModel();
            Object[][] pushes = {{2001, changed}, {2002, member}, {2003, new ConfErrorPushModle()},
                    {2004, new TeleChatStatusChangedModel()}, {2010, new ApmtChangedModel()}, {2011, new CallInfoModel()},
                    {2020, numbers}, {2401, video}};
            List<String> expected = new ArrayList<>();
            for (Object[] push : pushes) {
                // Each push carries one model; the ack must be success for every type.
                SyncAck ack = SyncEngine.getInstance().push((Integer) push[0], Collections.singletonList(push[1]));
                assertEquals("success", ack.result());
                expected.add(push[0] + ":" + push[1].getClass().getSimpleName());
            }
            // Whole-list equality checks the order and that no type was dropped or delivered
            // twice.
            assertEquals(expected, heard);
        } finally {
            // The dispatcher is a singleton, so the listener is removed even when an assertion
            // fails.
            PushEventDispatcher.getInstance().unregister(listener);
        }
    }

    @Test
    public void nullListsAndNullModelsAreAckedAndSkipped() {
        List<Object> heard = new ArrayList<>();
        MessageCenter.MessageListener listener = message -> heard.add(message.data);
        PushEventDispatcher.getInstance().register(listener);
        try {
            // A null list is still acked as success and delivers nothing.
            assertEquals("success", SyncEngine.getInstance().push(2010, null).result());
            // A null entry inside a list is skipped while its sibling is delivered, so both pushes
            // give exactly one message.
            assertEquals("success", SyncEngine.getInstance().push(2001, Arrays.asList(null, new ConfChangedModel())).result());
            assertEquals(1, heard.size());
        } finally {
            PushEventDispatcher.getInstance().unregister(listener);
        }
    }

    // Start, invite, list, detail and hang up through the server, each request with a 10 s timeout
    @Test
    public void conferenceCallsGoThroughTheServer() {
        long id = startConference(BOB);
        Answer<ConfOperationModel> invited = new Answer<>();
        ConfCallManager.getInstance().invite(id, Collections.singletonList(CAROL), invited);
        Answer<ConfPullListModel> list = new Answer<>();
        ConfCallManager.getInstance().pullList(list);
        assertEquals(Arrays.asList("ok"), invited.calls);
        assertEquals(1, list.value.conferences.size());
        assertEquals("Weekly", ConfCallManager.getInstance().getLocalConference(id).title);
        // Three members: the host ME, BOB from the start and CAROL from the invite.
        assertEquals(3, conference(id).members.size());

        Answer<ConfOperationModel> left = new Answer<>();
        // Hanging up removes the local copy, and the server marks the conference ended.
        ConfCallManager.getInstance().hangUp(list.value.conferences.get(0), left);
        assertEquals(Arrays.asList("ok"), left.calls);
        assertNull(ConfCallManager.getInstance().getLocalConference(id));
        assertEquals(ConferenceModel.ENDED, (int) conference(id).status);
        // Each request is logged with the 10 000 ms timeout it was sent with.
        for (String method : new String[]{"startConference", "inviteMembers", "pullConferences", "getConference", "hangUp"}) {
            assertTrue(method, server.requests().contains(method + " 10000"));
        }
    }

    @Test
    public void refusedHangUpPutsTheLocalConferenceBack() {
        long id = startConference(BOB);
        Answer<ConfPullListModel> list = new Answer<>();
        ConfCallManager.getInstance().pullList(list);
        // Ending it on the server first makes the hang-up come back as CONF_ENDED.
        server.endConference(id);
        Answer<ConfOperationModel> left = new Answer<>();
        ConfCallManager.getInstance().hangUp(list.value.conferences.get(0), left);
        assertEquals(Arrays.asList("fail:CONF_ENDED"), left.calls);
        // After the failed hang-up the local record is still there with its title.
        assertEquals("Weekly", ConfCallManager.getInstance().getLocalConference(id).title);
    }

    @Test
    public void errorsReachTheCallersCallback() {
        Answer<ConferenceModel> detail = new Answer<>();
        // An id the server never made.
        ConfCallManager.getInstance().getConference(99, detail);
        Answer<ConfOperationModel> join = new Answer<>();
        // scheduleConference returns the new id; ME is not in its member list, which holds only
        // CAROL, so joining is refused.
        ConfCallManager.getInstance().join(server.scheduleConference("Other", 7, BOB, 0, 600, Collections.singletonList(CAROL)), join);
        assertEquals(Arrays.asList("fail:CONF_NOT_FOUND"), detail.calls);
        assertEquals(Arrays.asList("fail:CONF_NOT_INVITED"), join.calls);
    }

    // Settings, promotion activity, its switch and its page
    @Test
    public void configActivitySwitchAndShowPage() {
        // Without this promotion getActivity fails, as the next test shows.
        server.startPromotion("a1", "Spring calls");
        Answer<ConfigRspModel> config = new Answer<>();
        Answer<ActivityRspModel> activity = new Answer<>();
        Answer<ActivitySwitchRspModel> switched = new Answer<>();
        Answer<ShowPageRspModel> page = new Answer<>();
        ConfRequestManager.getInstance().getConfig(config);
        ConfRequestManager.getInstance().getActivity(activity);
        // Passing false turns the promotion off, and the answer echoes enabled as false.
        ConfRequestManager.getInstance().switchActivity(false, switched);
        ConfRequestManager.getInstance().getShowPage(page);
        assertEquals(16, (int) config.value.maxMembers);
        assertEquals("Spring calls", activity.value.title);
        assertFalse(switched.value.enabled);
        assertFalse(page.value.show);
        // The whole log is compared, so it also checks call order and that only getActivity uses a
        // 3000 ms timeout.
        assertEquals(Arrays.asList("getConfig 10000", "getActivity 3000", "switchActivity 10000", "getShowPage 10000"), server.requests());
    }

    @Test
    public void withoutAnActivityTheServersCodeComesBack() {
        Answer<ActivityRspModel> activity = new Answer<>();
        ConfRequestManager.getInstance().getActivity(activity);
        // The server's code reaches the caller unchanged.
        assertEquals(Arrays.asList("fail:ACTIVITY_NOT_FOUND"), activity.calls);
    }

    // A member's call is cancelled after the delay, on the worker
    @Test
    public void cancelIsSentAfterItsDelayOnTheWorker() throws Exception {
        long id = startConference(BOB);
        long before = System.currentTimeMillis();
        // The last argument is the delay in seconds: 1 gives the wait of at least 1000 ms checked
        // below, and nothing is sent until the worker runs it.
        ConfCallManager.getInstance().cancelCall(id, BOB, 1);
        assertEquals(0, requests("cancelCall"));
        drainWorker();
        assertTrue(System.currentTimeMillis() - before >= 1000);
        assertEquals(1, requests("cancelCall"));
        // Member index 1 is BOB, after the host at index 0.
        assertEquals(ConferenceModel.Member.CANCELLED, (int) conference(id).members.get(1).status);
    }

    @Test
    public void refusedCancelIsTriedTwiceMore() throws Exception {
        long id = startConference(BOB);
        // Cancelling the host's own call is refused by the server, so the worker sends it once and
        // then MAX_RETRIES more times.
        ConfCallManager.getInstance().cancelCall(id, ME, 0);
        drainWorker();
        assertEquals(1 + ConfCallManager.CancelCallParams.MAX_RETRIES, requests("cancelCall"));
    }

    // Cloud contact sync: phone book, sync status, business numbers
    @Test
    public void contactSyncUpdatesPhoneBookStatusAndNumbers() throws Exception {
        // Contact writes and reads go through PhoneBookProvider, registered under the contacts
        // authority.
        Robolectric.setupContentProvider(PhoneBookProvider.class, ContactsContract.AUTHORITY);
        ContactActions.saveContacts("123", Arrays.asList("555-1", "555-2"));
        ContactActions.saveContacts("456", Collections.singletonList("555-3"));
        TelBizNumInfo number = new TelBizNumInfo();
        number.orgId = 7;
        number.number = "400-800";
        server.putBizCallNumbers(Collections.singletonList(number));
        // Only the contact named by a change loses its numbers; 456, never named, keeps 555-3.
        server.changeCloudContact("123");
        server.changeCloudContact("");

        ContactSyncOwner.getInstance().sync();
        drainWorker();
        assertEquals(Collections.emptyList(), ContactActions.loadContacts("123"));
        assertEquals(Collections.singletonList("555-3"), ContactActions.loadContacts("456"));
        assertEquals("2 on", server.syncStatusOf(ME));
        assertTrue(ConfStatusManager.getInstance().isStatusSynced());
        assertTrue(server.requests().contains("getAllBizCallNum 10000"));
        // Two seconds of looper time run the delayed posts, after which the business number for
        // org 7 can be read from ConfCallController.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("400-800", ConfCallController.getInstance().getBizNumber(7).number);
    }

    @Test
    public void onXiaomiTheLastEntryIsDroppedInsteadOfTheContact() throws Exception {
        Robolectric.setupContentProvider(PhoneBookProvider.class, ContactsContract.AUTHORITY);
        // Build fields are shared by every later test, so the manufacturer is saved here and
        // restored in finally.
        String manufacturer = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            ContactActions.saveContacts("123", Arrays.asList("555-1", "555-2"));
            server.changeCloudContact("123");
            ContactSyncOwner.getInstance().sync();
            drainWorker();
            // With this manufacturer the sync drops only the last number, 555-2, and keeps 555-1,
            // instead of clearing the contact.
            assertEquals(Collections.singletonList("555-1"), ContactActions.loadContacts("123"));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
    }

    @Test
    public void numbersOfAFailedAnswerAreNotSaved() {
        TelBizNumInfo number = new TelBizNumInfo();
        number.orgId = 7;
        number.number = "400-800";
        server.putBizCallNumbers(Collections.singletonList(number));
        BizCallNumModel failed = new BizCallNumModel();
        failed.result = new BizCallNumModel.Result();
        failed.result.code = 500;
        failed.numInfoList = new ArrayList<>();
        // A push whose result code is 500 with an empty list must not replace the numbers already
        // held; the list still starts with 400-800.
        SyncEngine.getInstance().push(2020, Collections.singletonList(failed));
        assertEquals("400-800", BizCallNumManager.getInstance().getNumbers().get(0).number);
    }

    // The call screen opens as caller, business caller and talker with the rewriters' extras
    @Test
    public void callScreenOpensAsCallerBusinessCallerAndTalker() {
        Activity from = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        UserIdentityObject bob = new UserIdentityObject();
        bob.uid = BOB;
        bob.mobile = "13900000002";
        bob.displayName = "Bob";
        TelBizNumInfo number = new TelBizNumInfo();
        number.number = "400-800";

        // The third argument shows as the conf_voip_to_pstn extra and the last as
        // conf_voip_other_net; FLAG_ACTIVITY_NEW_TASK is set even though the context is an
        // activity.
        TeleConfCallLauncher.call(from, bob, true, false, "extra", "4g");
        Intent caller = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals("conf_caller", caller.getStringExtra("message"));
        assertTrue(caller.getBooleanExtra("conf_voip_to_pstn", false));
        assertEquals("4g", caller.getStringExtra("conf_voip_other_net"));
        assertTrue((caller.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("Talking", callScreenState(caller));

        TeleConfCallLauncher.callWithBizNumber(from, bob, number);
        Intent biz = Shadows.shadowOf(from).getNextStartedActivity();
        // A business call joins the caller and calling tags with a colon.
        assertEquals("conf_caller:conf_calling", biz.getStringExtra("message"));
        assertEquals("400-800", ((TelBizNumInfo) biz.getSerializableExtra("conf_call_biz_call_info")).number);
        // A null number leaves the extra out entirely rather than storing null.
        TeleConfCallLauncher.callWithBizNumber(from, bob, null);
        assertFalse(Shadows.shadowOf(from).getNextStartedActivity().hasExtra("conf_call_biz_call_info"));

        TeleConfCallLauncher.backToTalk(from, BOB, "Bob", "@m", true, false);
        Intent talker = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals("conf_talker", talker.getStringExtra("message"));
        assertEquals(BOB, talker.getLongExtra("user_id", 0));
        assertEquals("Talking", callScreenState(talker));
    }

    /** The call screen the intent opens, and the state it shows. */
    private static String callScreenState(Intent intent) {
        // Every launch form points at the same call-screen data URI; building the screen from the
        // intent shows the state it settles in, Talking for both caller and talker.
        assertEquals("workapp://teleconf/call", intent.getDataString());
        Activity screen = Robolectric.buildActivity(TeleConfCallActivity.class, intent).setup().get();
        return ((TextView) screen.findViewById(R.id.call_state)).getText().toString();
    }

    // The 1:1 call's floating window starts, and stops with a phone call
    @Test
    public void talkerWindowStartsAndStopsWithThePhoneCall() throws Exception {
        TalkerFloatingWindow window = minimizeCallToBob();
        assertEquals("Bob", ((TextView) window.findViewById(R.id.floating_tv_title)).getText().toString());
        assertEquals(IAVSession.AVCallState.TALKING, av.getCallState());
        // A conference that starts and ends meanwhile must leave the one-to-one call's window and
        // session alone.
        server.endConference(startConference(CAROL));
        ShadowLooper.idleMainLooper();
        assertTrue(window.isShowing());
        assertNotNull(av.getSession(String.valueOf(BOB)));

        // The first reported state keeps the window, and the manager still holds the same
        // instance.
        CallStateMonitor.getInstance().setCallState(0, null);
        ShadowLooper.idleMainLooper();
        assertSame(window, TalkerFloatingManager.getFloatingWindow(TalkerFloatingManager.getInstance()));

        // This state, with a number, hides the window, clears the manager's reference and idles
        // the AV call.
        CallStateMonitor.getInstance().setCallState(1, "10086");
        ShadowLooper.idleMainLooper();
        assertFalse(window.isShowing());
        assertNull(TalkerFloatingManager.getFloatingWindow(TalkerFloatingManager.getInstance()));
        assertEquals(IAVSession.AVCallState.IDLE, av.getCallState());

        window = minimizeCallToBob();
        // Ending the call from the AV side hides the window asynchronously, so the loop polls up
        // to 50 times 100 ms, about 5 s, idling the looper each time.
        av.endCall(String.valueOf(BOB));
        for (int i = 0; i < 50 && window.isShowing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(window.isShowing());
    }

    /** A call to Bob as the app makes it; its screen, once talking, minimised to the call's window. */
    private TalkerFloatingWindow minimizeCallToBob() {
        UserIdentityObject bob = new UserIdentityObject();
        bob.uid = BOB;
        bob.displayName = "Bob";
        // Started from the Application context, so the intent is read from the application's
        // shadow.
        TeleConfCallLauncher.call(app, bob, false, false, null, null);
        Activity screen = Robolectric.buildActivity(TeleConfCallActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        // Minimising hands the call to the floating window the manager then holds.
        screen.findViewById(R.id.call_minimize).performClick();
        ShadowLooper.idleMainLooper();
        TalkerFloatingWindow window = TalkerFloatingManager.getFloatingWindow(TalkerFloatingManager.getInstance());
        assertTrue(window.isShowing());
        return window;
    }

    // The conference window and its duration timer
    @Test
    public void conferenceWindowShowsTheDuration() throws Exception {
        startConference(BOB);
        ConfPushHandler handler = stopWindowTimer();
        assertTrue(handler.confWindow.isShowing());
        // 125 000 ms is 2 min 5 s, shown as 02:05; under an hour no hour field appears.
        handler.startTime = System.currentTimeMillis() - 125_000;
        // The tick runs on the test thread; idling then applies the text it posted to the window.
        new DurationTimerTask(handler).run();
        ShadowLooper.idleMainLooper();
        assertEquals("02:05", ((TextView) handler.confWindow.findViewById(R.id.floating_tv_avatar)).getText().toString());
        // 3 725 000 ms is 1 h 2 min 5 s, so the hour field appears: 01:02:05.
        handler.startTime = System.currentTimeMillis() - 3_725_000;
        new DurationTimerTask(handler).run();
        ShadowLooper.idleMainLooper();
        assertEquals("01:02:05", ((TextView) handler.confWindow.findViewById(R.id.floating_tv_avatar)).getText().toString());
    }

    @Test
    public void clockGoingBackStartsTheCountAgain() throws Exception {
        startConference(BOB);
        ConfPushHandler handler = stopWindowTimer();
        // A start a minute in the future gives negative elapsed time; the tick shows 00:00, and
        // afterwards the handler's start time and the session's agree.
        handler.startTime = System.currentTimeMillis() + 60_000;
        new DurationTimerTask(handler).run();
        ShadowLooper.idleMainLooper();
        assertEquals("00:00", ((TextView) handler.confWindow.findViewById(R.id.floating_tv_avatar)).getText().toString());
        assertEquals(handler.startTime, ConfSessionManager.getInstance().getStartTime());
    }

    @Test
    public void signedOutUserLosesTheWindow() {
        startConference(BOB);
        ConfFloatingWindow window = ConfPushHandler.getInstance().confWindow;
        // Uid 0 with a null name is the signed-out state; the next tick hides the window and
        // clears the handler's reference.
        ConversationContext.setCurrentUser(0, null);
        new DurationTimerTask(ConfPushHandler.getInstance()).run();
        ShadowLooper.idleMainLooper();
        assertFalse(window.isShowing());
        assertNull(ConfPushHandler.getInstance().confWindow);
    }

    @Test
    public void conferenceEndTakesTheWindowDownAndReleasesTheSession() {
        long id = startConference(BOB);
        ConfFloatingWindow window = ConfPushHandler.getInstance().confWindow;
        assertEquals(IAVSession.AVCallState.TALKING, av.getCallState());
        // The server's end push, handled on the looper, hides the window, leaves the session,
        // idles the AV call and sends exactly one hangUp.
        server.endConference(id);
        ShadowLooper.idleMainLooper();
        assertFalse(window.isShowing());
        assertFalse(ConfSessionManager.getInstance().isInConference());
        assertEquals(IAVSession.AVCallState.IDLE, av.getCallState());
        assertEquals(1, requests("hangUp"));
    }

    @Test
    public void clickOnTheWindowOfAConferenceEndedUnheardToastsAlreadyEnded() {
        long id = startConference(BOB);
        ConfFloatingWindow window = ConfPushHandler.getInstance().confWindow;
        // The looper is not idled after ending, so the window is still up when clicked; the click
        // finds the conference over, hides the window and shows the toast.
        SyncEngine.start();
        server.endConference(id);
        assertTrue(window.isShowing());
        window.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(window.isShowing());
        assertEquals("The conference has already ended", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickOnARunningConferencesWindowOpensItsScreen() {
        long id = startConference(BOB);
        // While the conference runs, a click opens the call screen from the application context
        // with the conference id as extra.
        ConfPushHandler.getInstance().confWindow.performClick();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(id, opened.getLongExtra(TeleConfCallActivity.EXTRA_CONFERENCE_ID, 0));
    }

    // The video conference's floating window shows, and hides when its room closes
    @Test
    public void videoWindowHidesWhenTheConferenceEnds() {
        long id = startConference(BOB);
        minimizeVideo(id);
        assertTrue(VideoFloatingManager.getInstance().floatingWindow.isShowing());
        // Closing the room from the server drops the video window reference and shows a toast.
        server.endConference(id);
        ShadowLooper.idleMainLooper();
        assertNull(VideoFloatingManager.getInstance().floatingWindow);
        assertEquals("The video conference has ended", ShadowToast.getTextOfLatestToast());

        long next = startConference(BOB);
        minimizeVideo(next);
        // Hanging up from the call screen also clears the second conference's video window.
        Robolectric.buildActivity(TeleConfCallActivity.class, new Intent().putExtra(TeleConfCallActivity.EXTRA_CONFERENCE_ID, next))
                .setup().get().findViewById(R.id.call_hang_up).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(VideoFloatingManager.getInstance().floatingWindow);
    }

    @Test
    public void otherRoomsAreIgnoredAndRemovalHasItsToast() {
        long id = startConference(BOB);
        minimizeVideo(id);
        VideoConfPushModel other = new VideoConfPushModel();
        // A push for another room id must leave this room's window up.
        other.confId = "999";
        other.action = 103;
        SyncEngine.getInstance().push(2401, Collections.singletonList(other));
        ShadowLooper.idleMainLooper();
        RoomInfoWindow window = VideoFloatingManager.getInstance().floatingWindow;
        assertTrue(window.isShowing());
        // The server removing ME hides the window with its own toast.
        server.removeMember(id, ME);
        ShadowLooper.idleMainLooper();
        assertFalse(window.isShowing());
        assertEquals("The host removed you from the video conference", ShadowToast.getTextOfLatestToast());
    }

    private static void minimizeVideo(long id) {
        ActivityController<TeleVideoConfActivity> screen = openVideo(id);
        screen.get().findViewById(R.id.video_minimize).performClick();
        // The video screen is taken through to destroy, so the window shown here must outlive its
        // screen.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** The video screen as the app opens it: the video control of the conference's screen. */
    private static ActivityController<TeleVideoConfActivity> openVideo(long id) {
        Activity conference = Robolectric.buildActivity(TeleConfCallActivity.class,
                new Intent().putExtra(TeleConfCallActivity.EXTRA_CONFERENCE_ID, id)).setup().get();
        // The video screen is reached as the app does it, through the call screen's video button,
        // so its intent carries what that button puts in.
        conference.findViewById(R.id.call_video).performClick();
        return Robolectric.buildActivity(TeleVideoConfActivity.class, Shadows.shadowOf(conference).getNextStartedActivity()).setup();
    }

    // Whether the ringer is silent is told to the AV service when a conference calls
    @Test
    public void silentRingerIsReportedForAnIncomingCall() {
        ((AudioManager) app.getSystemService("audio")).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Each incoming-call push reports the ringer state; silent gives "1001:1101", normal gives
        // "1001:" with nothing after the colon.
        SyncEngine.getInstance().push(2011, Collections.singletonList(new CallInfoModel()));
        ((AudioManager) app.getSystemService("audio")).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SyncEngine.getInstance().push(2011, Collections.singletonList(new CallInfoModel()));
        assertEquals(Arrays.asList("1001:1101", "1001:"), av.reportedStatuses());
    }

    @Test
    public void duringACallNothingIsReported() {
        ((AudioManager) app.getSystemService("audio")).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // With a conference under way the push reports nothing, even with the ringer silent.
        startConference(BOB);
        SyncEngine.getInstance().push(2011, Collections.singletonList(new CallInfoModel()));
        assertEquals(Collections.emptyList(), av.reportedStatuses());
    }

    // A conference record's actions: add the contact, write a visit record, call back
    @Test
    public void recordRowActions() {
        long id = startConference(BOB, CAROL);
        // Ending it with no callback gives the record the row shows.
        ConfCallManager.getInstance().hangUp(id, null);
        ExternalRelationObject relation = new ExternalRelationObject();
        relation.uid = BOB;
        // BOB gets an external relation; the visit action needs one, as the next test shows.
        server.putExternalRelation(relation);
        Activity records = Robolectric.buildActivity(ConfRecordActivity.class).setup().get();
        View row = recordRow(records);
        // The title joins the names of the members other than ME with commas.
        assertEquals("Bob,Carol", ((TextView) row.findViewById(R.id.conf_record_title)).getText().toString());

        row.findViewById(R.id.conf_record_add_contact).performClick();
        Intent add = Shadows.shadowOf(records).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
        assertEquals("13900000002", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        row.findViewById(R.id.conf_record_visit).performClick();
        // The visit record link carries org 0, BOB's uid and the conference id.
        assertEquals("workapp://crm/visit_record?org_id=0&uid=2002&conference_id=" + id,
                Shadows.shadowOf(records).getNextStartedActivity().getDataString());
        // containsAll ignores other events and their order; each string must still match exactly.
        assertTrue(ReportManager.getInstance().events().containsAll(Arrays.asList(
                "ui/ctrlClicked phone_extracontact_record_click ", "ui/ctrlClicked phone_visit_record_click")));

        row.performClick();
        Intent callBack = Shadows.shadowOf(records).getNextStartedActivity();
        assertEquals(BOB, callBack.getLongExtra("user_id", 0));
        assertEquals("Bob", callBack.getStringExtra("user_name"));
        // With no business number stored, the call-back is a plain call.
        assertFalse(callBack.getBooleanExtra("conf_call_be_biz_call", true));
        TelBizNumInfo number = new TelBizNumInfo();
        number.number = "400-700-7777";
        // Once the server has a business number, the same row click passes it in the call-back
        // intent.
        server.putBizCallNumbers(Collections.singletonList(number));
        row.performClick();
        TelBizNumInfo used = (TelBizNumInfo) Shadows.shadowOf(records).getNextStartedActivity().getSerializableExtra("conf_call_biz_call_info");
        assertEquals("400-700-7777", used.number);
    }

    @Test
    public void withoutAnExternalContactNoVisitRecordOpens() {
        // A conference with only ME, ended at once, gives a row with no external contact; neither
        // its visit action nor its click starts anything.
        server.endConference(server.scheduleConference("Alone", 0, ME, System.currentTimeMillis(), 600, Collections.emptyList()));
        Activity records = Robolectric.buildActivity(ConfRecordActivity.class).setup().get();
        View row = recordRow(records);
        row.findViewById(R.id.conf_record_visit).performClick();
        row.performClick();
        assertNull(Shadows.shadowOf(records).getNextStartedActivity());
    }

    private static View recordRow(Activity records) {
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) Shadows.shadowOf(records).getContentView();
        // Laying the list out by hand makes it create its row views; child 0 is the first record.
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    // The business conferences; the running one shows its minutes once the user is in it
    @Test
    public void runningBusinessConferenceShowsElapsedOfPlannedMinutes() {
        // Started 750 s ago with 3600 s planned: the row later shows 12/60 min, 12.5 minutes cut
        // to whole minutes.
        server.scheduleConference("Board", 7, BOB, System.currentTimeMillis() - 750_000, 3600, Collections.singletonList(ME));
        TeleBusinessConfMainActivity screen = Robolectric.buildActivity(TeleBusinessConfMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) Shadows.shadowOf(screen).getContentView();
        list.layout(0, 0, 1080, 1920);
        // Row 0 is a section header; the running conference is row 1.
        assertEquals("In progress", ((TextView) list.getChildAt(0)).getText().toString());
        View running = list.getChildAt(1);
        TextView time = running.findViewById(R.id.business_conf_time);
        // Until the user joins, the time field is empty.
        assertEquals("", time.getText().toString());

        running.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ConfSessionManager.getInstance().isInConference());
        // Laid out again so the row is rebound with the joined state.
        list.layout(0, 0, 1080, 1920);
        assertEquals("12/60 min", ((TextView) list.getChildAt(1).findViewById(R.id.business_conf_time)).getText().toString());
        // The click report carries the row position, 1.
        assertTrue(ReportManager.getInstance().events().contains("ui/ctrlClicked meeting_join_meeting_click {position=1}"));
    }

    // The video conference's member tiles follow the members
    @Test
    public void videoTilesFollowMuteAndRemoval() throws Exception {
        long id = startConference(BOB, CAROL);
        ActivityController<TeleVideoConfActivity> controller = openVideo(id);
        TeleVideoConfActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        GridView grid = screen.findViewById(R.id.video_members);
        grid.layout(0, 0, 1080, 1920);
        // Three tiles in member order: ME, BOB, CAROL.
        assertEquals(3, grid.getChildCount());
        View bob = grid.getChildAt(1);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.video_member_name)).getText().toString());

        server.setMuted(id, BOB, true);
        // One second of looper time lets the mute change reach the tile.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, bob.findViewById(R.id.video_member_mute_avatar).getVisibility());
        assertEquals(View.VISIBLE, bob.findViewById(R.id.video_member_status).getVisibility());
        // The tile model of a muted member is inactive.
        assertFalse(screen.helper.tiles.get(1).active);
        server.setMuted(id, BOB, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, bob.findViewById(R.id.video_member_mute_avatar).getVisibility());
        assertEquals(View.GONE, bob.findViewById(R.id.video_member_status).getVisibility());
        assertEquals(View.GONE, bob.findViewById(R.id.video_member_speaking).getVisibility());

        // Cancelling CAROL's call with no delay removes her tile once the worker and the looper
        // have run.
        ConfCallManager.getInstance().cancelCall(id, CAROL, 0);
        drainWorker();
        ShadowLooper.idleMainLooper();
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getChildCount());
        // tearDown closes no screens, so this one is destroyed here.
        controller.destroy();
    }

    // The conference screen: the avatar grows in, then the members show
    @Test
    public void conferenceScreenShowsItsMembersAfterTheAvatar() {
        long id = startConference(BOB);
        Activity screen = Robolectric.buildActivity(TeleConfCallActivity.class,
                new Intent().putExtra(TeleConfCallActivity.EXTRA_CONFERENCE_ID, id)).setup().get();
        TextView state = screen.findViewById(R.id.call_state);
        AvatarAnimationView avatar = screen.findViewById(R.id.call_avatar_animation);
        // Idling exactly the animation length lets the avatar finish growing before the state text
        // is checked.
        ShadowLooper.idleMainLooper(AvatarAnimationView.ANIMATION_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, state.getVisibility());
        // Two members: ME and BOB.
        assertEquals("2 members", state.getText().toString());
        assertTrue(avatar.ownerAvatarLayout.isActivated());

        GridView avatars = screen.findViewById(R.id.call_members);
        ListView members = screen.findViewById(R.id.call_member_states);
        avatars.layout(0, 0, 1080, 600);
        members.layout(0, 0, 1080, 600);
        assertEquals("Bob", ((TextView) avatars.getChildAt(1).findViewById(R.id.conf_avatar_name)).getText().toString());
        // The state list's first row is ME, already in and activated; BOB's row is not activated.
        assertEquals("me is in", ((TextView) members.getChildAt(0)).getText().toString());
        assertTrue(members.getChildAt(0).isActivated());
        assertFalse(members.getChildAt(1).isActivated());
    }

    @Test
    public void withoutAvatarOrListenerTheStepsAreSkipped() {
        AvatarAnimationView avatar = new AvatarAnimationView(app, null);
        // With no listener set, the runnable still activates the owner layout.
        new ShowDelayRunnable(avatar).run();
        assertTrue(avatar.ownerAvatarLayout.isActivated());
        List<Integer> states = new ArrayList<>();
        avatar.setStateListener(states::add);
        // With the layout cleared, the runnable still reports STATE_SHOWN, exactly once.
        avatar.ownerAvatarLayout = null;
        new ShowDelayRunnable(avatar).run();
        assertEquals(Collections.singletonList(AvatarAnimationView.STATE_SHOWN), states);
    }

    // The conference session is released once
    @Test
    public void releaseDestroysTheSessionOnce() {
        startConference(BOB);
        // release destroys the session, clears the field and idles the AV call.
        DingSessionManager.getInstance().release();
        assertNull(DingSessionManager.getInstance().session);
        assertEquals(IAVSession.AVCallState.IDLE, av.getCallState());
        av.startCall("next");
        // A second release, with no session held, must not end a call started after the first.
        DingSessionManager.getInstance().release();
        assertEquals(IAVSession.AVCallState.TALKING, av.getCallState());
    }

    // The chat row of a call's result
    @Test
    public void chatShowsTheCallResultRow() throws Exception {
        // The duration is in seconds, 125 shown as 02:05; each case also checks which result icon
        // the row uses.
        assertEquals("Call ended, duration 02:05", chatRowOfCall("conf-end", "0", "125", "0", R.drawable.im_telconf_to_result));
        assertEquals("Missed call", chatRowOfCall("conf-missed", "1", "0", "1", R.drawable.im_vedioconf_to_result));
    }

    /** The text of the chat row of a message carrying a call's state, after checking its icon. */
    private static String chatRowOfCall(String cid, String state, String duration, String type, int icon) throws Exception {
        ((ImServerStandIn) ServiceLocator.getService(ChatMessageIService.class)).openConversation(cid, ME, BOB);
        // A text message is sent into the opened conversation and the send drained before its
        // extension is updated.
        MessageImpl message = (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage("[call]");
        message.sendTo(new ConversationImpl(cid, 2), null);
        drainIm();
        Map<String, String> extension = new HashMap<>();
        extension.put(ConfStateDo.KEY_STATE, state);
        extension.put(ConfStateDo.KEY_DURATION, duration);
        extension.put(ConfStateDo.KEY_TYPE, type);
        // The call state travels as message extension keys, which the chat row reads.
        message.updateExtension(extension);
        drainIm();
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class,
                new Intent().putExtra(ChatMsgActivity.EXTRA_CONVERSATION_ID, cid)).setup().get();
        ShadowLooper.idleMainLooper();
        // The fresh conversation holds only this message, so row 0 is it.
        View row = chat.listLayout.getListView().getChildAt(0);
        ImageView iconView = row.findViewById(R.id.conf_result_icon);
        // The icon is checked by the resource the drawable was created from.
        assertEquals(icon, Shadows.shadowOf(iconView.getDrawable()).getCreatedFromResId());
        return ((TextView) row.findViewById(R.id.chatting_content_tv)).getText().toString();
    }

    private static void drainIm() throws Exception {
        // An empty task on the IM executor: once it finishes, work queued ahead of it has run if
        // the executor runs tasks in order.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        ConversationContext.getExecutor().execute(done);
        done.get(10, TimeUnit.SECONDS);
    }

    // The VoIP support flag goes to the settings server
    @Test
    public void voipFlagIsSyncedToTheServerSetting() {
        // Nothing is stored before the first set.
        assertEquals("", PreferenceUtils.getString(app, "sosupport", ""));
        VoipSupportManager.getInstance().setVoipSupport(false);
        // The flag is sent to the settings server as "0" or "1", and the last value is also saved
        // in preferences under the same key.
        assertEquals("0", SettingRequester.getSetting("sosupport"));
        VoipSupportManager.getInstance().setVoipSupport(true);
        assertEquals("1", SettingRequester.getSetting("sosupport"));
        assertEquals("1", PreferenceUtils.getString(app, "sosupport", ""));
    }

    // A "callHandler" message reaches the page's JS bridge
    @Test
    public void callHandlerReachesThePage() throws Exception {
        WebView webView = new WebView(app);
        WebBridge bridge = new WebBridge(webView);
        // The message carries api, jsonArgs and callbackId; the bridge turns them into a script
        // evaluated in the WebView once the looper runs.
        bridge.listener.onMessage("callHandler", new JSONObject().put("api", "biz.util.open").put("jsonArgs", "{\"id\":1}").put("callbackId", "cb7"));
        ShadowLooper.idleMainLooper();
        String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("handlerName:\"biz.util.open\"") && script.contains("callbackId:\"cb7\""));
    }

    @Test
    public void otherActionsAndMissingKeysAreDropped() throws Exception {
        WebView webView = new WebView(app);
        WebBridge bridge = new WebBridge(webView);
        // An action other than callHandler is dropped, and so is a callHandler message without
        // jsonArgs and callbackId; no script runs.
        bridge.listener.onMessage("open", new JSONObject().put("api", "a").put("jsonArgs", "{}").put("callbackId", "c"));
        bridge.listener.onMessage("callHandler", new JSONObject().put("api", "a"));
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(webView).getLastEvaluatedJavascript());
    }

    // The calendar host makes a row's holder with its month view
    @Test
    public void calendarHostMakesItsHolder() {
        CalendarHost host = new CalendarHost();
        CalendarHolder holder = host.createHolder(app);
        // The holder keeps its host as owner and gets a month view built with the given context.
        assertSame(host, holder.owner);
        assertNotNull(holder.calendarView);
    }

    // The space download config keeps the first context
    @Test
    public void configHolderIsMadeOnceWithItsDownloader() {
        ConfigHolder holder = ConfigHolder.getInstance(app);
        // A later call with an activity context returns the same instance, and the downloader
        // shares the holder's app context.
        assertSame(holder, ConfigHolder.getInstance(Robolectric.buildActivity(Activity.class).get()));
        assertSame(holder.appContext, holder.downloader.context);
    }

    @Test
    public void launcherRowsOpenTheConferenceScreens() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ListView list = (ListView) Shadows.shadowOf(launcher).getContentView();
        Map<String, Class<?>> rows = new HashMap<>();
        rows.put("Conference records", ConfRecordActivity.class);
        rows.put("Business conferences", TeleBusinessConfMainActivity.class);
        // Rows are matched by their item text; each row found is removed, so whatever is left
        // names screens with no row.
        for (int i = 0; i < list.getCount(); i++) {
            Class<?> screen = rows.get(String.valueOf(list.getItemAtPosition(i)));
            if (screen != null) {
                list.performItemClick(null, i, i);
                assertEquals(screen.getName(), Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
                rows.remove(String.valueOf(list.getItemAtPosition(i)));
            }
        }
        assertTrue(rows.toString(), rows.isEmpty());
    }
}
