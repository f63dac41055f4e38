/*
 * Robolectric tests of the share box and third-app sharing, URL and banner parsing, ding pushes
 * and their cache, custom emotions, red packets in both the manager and chat bubbles, the work
 * box, and small binders and decoders. Result and Mapped record each callback as a string in
 * order, so a test can compare a whole sequence such as "[error:SIGNATURE_INVALID]". Sharing
 * helpers read the newest dialog, while ShareToManager.RECEIVED and PICTURES keep every outgoing
 * share, so tests read only their last entries. The ding cache, its executor and the IM executor
 * are singletons shared between tests, and drainDings and drainIm must run before the state they
 * update is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.dingtalk.redpackets.models.RedEnvelopGoodTimeObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterPickingStatus;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsReceivedListObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.ContactPageActivity;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.models.BusinessItemObject;
import com.alibaba.dingtalk.oabase.models.TopPicObject;
import com.alibaba.dingtalk.share.ShareReverseInterfaceImpl;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.idl.im.client.ImServerStandIn;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageContentImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.sync.SyncEngine;
import com.selrovel.idl.client.push.PushChannel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sharing, dings, emotions, red packets and the work box, as the Application joins them. */
@RunWith(RobolectricTestRunner.class)
public class DingOaShareTest {
    private static final long ME = 1001L;

    /** Records what a callback received: "data:value" or "error:code". */
    static class Result<T> implements DataCallback<T> {
        /**
         * Keeps every call in order; value holds only the last data received and stays null when
         * only errors arrived.
         */
        final List<String> calls = new ArrayList<>();
        T value;

        @Override
        public void onDataReceived(T data) {
            value = data;
            calls.add("data:" + data);
        }

        @Override
        public void onException(String code, String reason) {
            calls.add("error:" + code);
        }
    }

    /** A Result for the red-packet listeners, which take any mapped object. */
    static final class Mapped<T> implements DataListener {
        /**
         * Mapped forwards to this Result, so its calls and value are read the same way as a plain
         * Result's.
         */
        final Result<T> result = new Result<>();

        @Override
        @SuppressWarnings("unchecked")
        public void onDataReceived(Object data) {
            // The cast is unchecked because of erasure, so a wrong data type fails only when a
            // test reads value as T.
            result.onDataReceived((T) data);
        }

        @Override
        public void onException(String code, String reason) {
            result.onException(code, reason);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShareReverseInterfaceImpl share = (ShareReverseInterfaceImpl) ShareReverseInterface.getInstance();

    /**
     * Collects text depth-first in child order; Buttons count because they are TextViews, and
     * other leaf views add nothing, so the order matches what the toString assertions expect.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The rows of the share box now shown, its title first. */
    private static LinearLayout box() {
        // Idles first, so a box shown by posted work already exists before the newest dialog is
        // read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The box root is a LinearLayout whose first row is the title, followed by one row per
        // share unit.
        return (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void tapUnit(String title) {
        LinearLayout box = box();
        for (int i = 0; i < box.getChildCount(); i++) {
            // Every child is cast to TextView, and every row whose text matches is clicked, since
            // the loop never breaks.
            if (title.equals(((TextView) box.getChildAt(i)).getText().toString())) {
                box.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static String lastShared() {
        // The newest recorded share; this throws if nothing has been shared yet.
        return ShareToManager.RECEIVED.get(ShareToManager.RECEIVED.size() - 1);
    }

    private static ShareActivity shareScreen() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    /** The screen the launcher row opens. */
    private static <T extends Activity> T fromLauncher(String row, Class<T> screen) {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // The position comes from the key order of SCREENS, so it is right only while the launcher
        // rows follow that same order.
        int position = new ArrayList<>(LauncherActivity.SCREENS.keySet()).indexOf(row);
        list.performItemClick(null, position, position);
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    @Test
    public void sharesAPictureThroughTheBoxAndSavesItToTheDevice() throws Exception {
        ShareActivity screen = fromLauncher("Share", ShareActivity.class);
        // Child 0 shares a picture; because saving was requested, the box ends with the save row.
        screen.layout.getChildAt(0).performClick();
        assertEquals("[Share a picture, Chat, WeChat, WeChat Moments, QQ, Weibo, Save to device]", texts(box()).toString());
        tapUnit("Save to device");
        // The save unit writes one file with content into the app's external pictures directory
        // and shows the shared toast.
        File[] saved = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(Files.size(saved[0].toPath()) > 0);
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());

        screen.layout.getChildAt(0).performClick();
        tapUnit("WeChat");
        byte[] picture = ShareToManager.PICTURES.get(ShareToManager.PICTURES.size() - 1);
        // A recorded share reads "target: title | description | link | picture"; here the picture
        // appears as its byte count.
        assertEquals("weixin: Share a picture | null | null | " + picture.length + " bytes", lastShared());
        // The bytes sent out equal the saved file, so both paths share the same encoded picture.
        assertTrue(Arrays.equals(Files.readAllBytes(saved[0].toPath()), picture));
        screen.layout.getChildAt(0).performClick();
        tapUnit("Chat");
        Intent chat = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("Share a picture", chat.getStringExtra("title"));
        assertTrue(Arrays.equals(picture, chat.getByteArrayExtra("picture")));
    }

    @Test
    public void buildsNoBoxWithoutAScreenAndOffersSavingOnlyWhenAsked() {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        // With no screen the call returns -1 and builds no box; with a screen and no saving it
        // returns 5, one for each unit left once the save row is dropped.
        assertEquals(-1, share.shareNativeImageWithSave(null, picture, "Pic", true));
        assertEquals(5, share.shareNativeImageWithSave(shareScreen(), picture, "Pic", false));
        assertFalse(texts(box()).contains("Save to device"));
    }

    @Test
    public void sharesTheAppLinkAndAPageConfiguredLink() {
        ShareActivity screen = shareScreen();
        // Child 1 shares the app link with a title and description but no picture.
        screen.layout.getChildAt(1).performClick();
        tapUnit("WeChat");
        assertEquals("weixin: Work | Chat, mail and work in one app | https://work.example/app | null", lastShared());

        // setWebContent stores the link, image and title that a later newShareManager(screen,
        // null).share() uses, so the box title becomes that title and the tapped unit receives all
        // three.
        share.setWebContent(screen, "https://work.example/page", "https://work.example/p.png", "Share the page");
        share.newShareManager(screen, null).share();
        assertEquals("Share the page", texts(box()).get(0));
        tapUnit("QQ");
        assertEquals("qq: Share the page | null | https://work.example/page | https://work.example/p.png", lastShared());
    }

    @Test
    public void showsACallerBuiltBoxAndItsUnits() {
        final List<ShareInfo> custom = new ArrayList<>();
        ShareActivity screen = shareScreen();
        ShareInfo info = new ShareInfo();
        info.linkUrl = "https://work.example/doc";
        // Units are shown in the order given; the custom unit is titled "More", and its callback
        // receives the ShareInfo passed to the box.
        List<BaseShareUnit> units = Arrays.asList(share.newWeixinFriendShareUnit(screen), share.newCustomShareUnit(screen, custom::add));
        // Clearing the log makes the first "share" entry the statistic written by this tap.
        ShadowLog.clear();
        share.showShareActionBox(screen, "Send to", "", units, info);
        assertEquals("[Send to, WeChat, More]", texts(box()).toString());
        tapUnit("More");
        assertEquals(Collections.singletonList(info), custom);
        assertEquals("[STAT]: to=custom", ShadowLog.getLogsForTag("share").get(0).msg);

        // The overload without a title falls back to "Share to".
        share.showShareActionBox(screen, null, units, info);
        assertEquals("Share to", texts(box()).get(0));
    }

    @Test
    public void checksTheThirdAppAndCallsItBack() {
        ShareModelApi.getInstance().registerApp("app1", "Example", "sig");
        Result<ShareCheckResult> good = new Result<>();
        Result<ShareCheckResult> bad = new Result<>();
        // Both results are read right away, so checkShareApp delivers synchronously; a signature
        // other than the registered one gives SIGNATURE_INVALID.
        share.checkShareApp("app1", "id", "sig", 1, null, null, good);
        share.checkShareApp("app1", "id", "forged", 1, null, null, bad);
        assertEquals("Example", good.value.appName);
        assertEquals("[error:SIGNATURE_INVALID]", bad.calls.toString());

        Activity screen = shareScreen();
        share.showShareSuccessDialog(screen, "com.example.app", "Example");
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Back to Example", sheet.getListView().getAdapter().getItem(0).toString());
        // Item 0 of the success sheet goes back to the named app and finishes the sharing screen.
        Shadows.shadowOf(sheet).clickOnItem(0);
        assertTrue(screen.isFinishing());

        share.callbackMessage2ThirdApp(screen, "com.example.app", new Bundle());
        // While the package is not installed the callback starts nothing; once it is installed,
        // the callback targets the package's ddshare DDShareActivity component.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.app";
        Shadows.shadowOf(app.getPackageManager()).installPackage(installed);
        share.callbackMessage2ThirdApp(screen, "com.example.app", new Bundle());
        assertEquals("com.example.app.ddshare.DDShareActivity", Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharesATextToWeChat() {
        // Child 2 shares text only, so both the link and picture fields are null.
        shareScreen().layout.getChildAt(2).performClick();
        assertEquals("weixin: Work | Chat, mail and work in one app | null | null", lastShared());
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parsesAUrlIntoAShareModel() {
        ShareModelApi.getInstance().putPage("https://work.example/news", "News", "Today", null);
        Result<ShareModel> known = new Result<>();
        Result<ShareModel> unknown = new Result<>();
        Result<ShareModel> filtered = new Result<>();
        share.parseUrl("https://work.example/news", known);
        share.parseUrl("https://work.example/none", unknown);
        // For an unknown URL parseUrl reports URL_UNKNOWN, while parseUrlFilter delivers null data
        // instead of an error.
        share.parseUrlFilter("https://work.example/none", filtered);
        assertEquals("News", known.value.title);
        assertEquals("[error:URL_UNKNOWN]", unknown.calls.toString());
        assertEquals("[data:null]", filtered.calls.toString());
    }

    @Test
    public void parsesTheBannerList() throws Exception {
        // Only the complete object becomes a banner; the empty object and the number are dropped,
        // and a null array gives an empty list.
        List<TopPicObject> banners = TopPicObject.fromJSONArray(new JSONArray("[{\"pic\":\"p\",\"picLink\":\"l\",\"picText\":\"t\"}, {}, 5]"));
        assertEquals(1, banners.size());
        assertEquals("l", banners.get(0).picLink);
        assertTrue(TopPicObject.fromJSONArray(null).isEmpty());
        TopPicModel model = new TopPicModel();
        model.pic = "p2";
        assertEquals("p2", TopPicObject.fromIDLModel(model).pic);
        // fromIDLModel(null) returns an object whose fields are null rather than null itself.
        assertNull(TopPicObject.fromIDLModel(null).pic);
    }

    /** Waits for the ding tasks queued so far, then runs what they posted to the main thread. */
    private static void drainDings() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task runs after the ding tasks queued before it, and idling then applies what
        // they posted to the main thread.
        DingTaskManager.getInstance().executor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    private static DingCache dings() {
        return DingTaskManager.getCache(DingTaskManager.getInstance());
    }

    private static DingSendMessage sentDing(long dingId, int unconfirmed, Long... receivers) {
        DingSendMessage message = new DingSendMessage();
        message.dingModel = new DingModel();
        message.dingModel.dingId = dingId;
        message.dingModel.identity = 1;
        message.dingModel.content = "meet at 3";
        // Receivers come from the varargs in order, so sentDing(901, 3, 7L, 8L, 9L) gives three
        // receivers with three unconfirmed.
        message.dingModel.receiverIds = Arrays.asList(receivers);
        message.dingModel.unconfirmedCount = unconfirmed;
        message.dingModel.alert = true;
        return message;
    }

    @Test
    public void decodesThePushDispatchesByTypeAndAcks() throws Exception {
        DingServer server = new DingServer();
        DingQuotaMessage quota = new DingQuotaMessage();
        quota.totalQuota = 100;
        quota.remainQuota = 40;
        DingGuideUrlMessage guide = new DingGuideUrlMessage();
        guide.url = "https://work.example/ding-guide";
        DingFinishStatusMessage finish = new DingFinishStatusMessage();
        finish.dingIds = Collections.singletonList(801L);
        finish.currentStatus = 0;
        finish.operatorUid = 7L;
        // a finish push without its status or operator is not the user's own finish
        DingFinishStatusMessage bare = new DingFinishStatusMessage();
        bare.dingIds = Collections.singletonList(802L);
        PushItem broken = new PushItem();
        broken.type = 2;
        broken.data = new byte[] {1, 2, 3};
        PushEnvelope withBroken = new PushEnvelope();
        withBroken.items = Collections.singletonList(broken);

        // One push carries several messages and is acknowledged with "ok"; the quota and guide URL
        // are visible at once, while the finish status is applied only through the ding tasks.
        assertEquals("ok", server.push(16, bare, 7, quota, 15, guide, 99, guide, 16, finish));
        assertEquals(40, (int) ContactInterface.getInstance().getDingQuota().remainQuota);
        assertEquals("https://work.example/ding-guide",
                PreferenceUtils.getString(app, "ding_guide_url", null));
        drainDings();
        // Neither the finish push with an operator and status 0 nor the bare one marks its ding as
        // finished in the store.
        assertEquals(false, dings().dingStore.get("801", "finished"));
        assertEquals(false, dings().dingStore.get("802", "finished"));
        // An envelope with an undecodable item is still acknowledged "ok", while a null envelope
        // gets "error:" with an empty code.
        assertEquals("ok", PushChannel.deliver(DingServer.TOPIC, withBroken));
        assertEquals("error:", PushChannel.deliver(DingServer.TOPIC, null));
    }

    @Test
    public void sentDingPushesUpdateTheCacheAndStore() throws Exception {
        DingServer server = new DingServer();
        List<String> changes = new ArrayList<>();
        // The listener is removed at the end because the dispatcher belongs to the shared cache
        // and would otherwise see other tests' events.
        DingEventDispatcher.Listener listener = (change, ding) -> changes.add(change + ":" + ding.getDingId());
        dings().dispatcher.addListener(listener);
        // A new sent ding is written to both the cache and the store, and its alert flag posts one
        // notification.
        server.push(6, sentDing(901, 3, 7L, 8L, 9L));
        drainDings();
        ObjectDingSent ding = (ObjectDingSent) dings().findDing("901");
        assertEquals("meet at 3", dings().dingStore.get("901", "content"));
        assertEquals(1, Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());

        DingReceiptMessage receipt = new DingReceiptMessage();
        receipt.dingId = 901L;
        receipt.unconfirmedCount = 0;
        server.push(2, receipt);
        DingSendStatusMessage status = new DingSendStatusMessage();
        status.dingId = 901L;
        status.newStatus = 2;
        server.push(9, status);
        DingPayload receivers = new DingPayload();
        receivers.dingModel = sentDing(901, 1, 7L, 8L).dingModel;
        server.push(19, receivers);
        drainDings();
        // Only the receipt produces listener events, confirmed then receipt, so the status and
        // receiver pushes change the ding without dispatching.
        assertEquals(Arrays.asList("confirmed:901", "receipt:901"), changes);
        assertEquals(2, ding.seqId);
        // The last receivers payload wins: its unconfirmed count of 1 and its two receivers
        // replace the receipt's 0 and the original three, and the store's receiverCount follows
        // it.
        assertEquals(1, ding.getUnconfirmedCount());
        assertEquals(Arrays.asList(7L, 8L), ding.receivers);
        assertEquals(ObjectDing.SendStatus.SENDING, ding.getSendStatus());
        assertEquals(2, dings().dingStore.get("901", "receiverCount"));
        dings().dispatcher.removeListener(listener);
    }

    @Test
    public void repeatedAndUncachedDingsAreStoredOnce() throws Exception {
        DingServer server = new DingServer();
        // The same sent ding twice in one push leaves a single cache entry.
        server.push(6, sentDing(902, 2, 7L), 6, sentDing(902, 2, 7L));
        DingPayload uncached = new DingPayload();
        uncached.dingModel = sentDing(903, 1, 7L, 8L).dingModel;
        server.push(19, uncached);
        drainDings();
        long copies = dings().sentDings.stream().filter(d -> d.getDingId().equals("902")).count();
        assertEquals(1, copies);
        // A receivers payload for a ding not in the cache adds no cache entry, yet the store still
        // keeps its receivers and a sendStatus of 0.
        assertNull(dings().findDing("903"));
        assertEquals(Arrays.asList(7L, 8L), dings().dingStore.get("903", "receivers"));
        assertEquals(0, dings().dingStore.get("903", "sendStatus"));
    }

    @Test
    public void addsGetsAndRemovesCustomEmotions() {
        CustomEmotionService emotions = ServiceLocator.getService(CustomEmotionService.class);
        Result<EmotionAddResult> added = new Result<>();
        Result<EmotionPackageResult> pack = new Result<>();
        Result<EmotionPackageResult> unchanged = new Result<>();
        Result<Long> removed = new Result<>();
        Result<Long> noIds = new Result<>();
        Result<EmotionAddResult> noMedia = new Result<>();
        emotions.addEmotion("smile", "@lADxyz", added);
        emotions.getEmotionPackage(0, pack);
        emotions.getEmotionPackage(1, unchanged);
        // The emotion callbacks are posted to the main looper, so added.value exists only after
        // this idle.
        ShadowLooper.idleMainLooper();
        emotions.removeEmotions(Collections.singletonList(added.value.emotion.emotionId), removed);
        emotions.removeEmotions(Collections.emptyList(), noIds);
        emotions.addEmotion("smile", "", noMedia);
        ShadowLooper.idleMainLooper();
        assertEquals("@lADxyz", pack.value.emotions.get(0).mediaId);
        assertEquals(1, pack.value.version);
        // Asking with version 0 returns the package and version 1, while asking with the current
        // version 1 returns null emotions.
        assertNull(unchanged.value.emotions);
        assertEquals("[data:2]", removed.calls.toString());
        // An empty id list and an empty media id are both rejected with err_parameter.
        assertEquals("[error:err_parameter]", noIds.calls.toString());
        assertEquals("[error:err_parameter]", noMedia.calls.toString());
    }

    @Test
    public void redPacketResultsAreMappedByTheirHandlers() {
        RedPacketServer server = (RedPacketServer) ServiceLocator.getService(RedPacketIService.class);
        // The cluster of 1000 is split in 2, so one pick yields 500, the cluster is not finished,
        // and the received total is 500.
        String cluster = server.sendCluster(1000, 2, "Happy new year");
        server.setGoodTime(1700000000000L, "t");
        RedPacketManager manager = RedPacketManager.getInstance();
        Mapped<RedPacketsClusterObject> header = new Mapped<>();
        Mapped<Void> pick = new Mapped<>();
        Mapped<Void> pickAgain = new Mapped<>();
        Mapped<Void> thank = new Mapped<>();
        Mapped<RedPacketsClusterPickingStatus> status = new Mapped<>();
        Mapped<RedPacketsReceivedListObject> received = new Mapped<>();
        Mapped<RedEnvelopGoodTimeObject> goodTime = new Mapped<>();
        manager.getCluster(cluster, header);
        manager.pick(cluster, pick);
        // A second pick of the same cluster by the same user fails with ALREADY_PICKED.
        manager.pick(cluster, pickAgain);
        manager.thank(cluster, "thanks!", thank);
        manager.getPickingStatus(cluster, status);
        manager.listReceived(received);
        manager.getGoodTime(goodTime);
        ShadowLooper.idleMainLooper();
        assertEquals("Happy new year", header.result.value.title);
        assertEquals(1000, header.result.value.amount);
        assertEquals("[data:null]", pick.result.calls.toString());
        assertEquals("[error:ALREADY_PICKED]", pickAgain.result.calls.toString());
        assertEquals("[data:null]", thank.result.calls.toString());
        // The thank-you text is stored under the cluster id on the server.
        assertEquals(Collections.singletonList("thanks!"), server.thanks.get(cluster));
        assertEquals(500, status.result.value.pickedAmount);
        assertFalse(status.result.value.finished);
        assertEquals(500, received.result.value.totalAmount);
        assertEquals("t", goodTime.result.value.token);
    }

    private static void drainIm() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ConversationContext.getExecutor().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void redPacketsShowAsSentAndReceivedBubbles() throws Exception {
        ImServerStandIn im = (ImServerStandIn) ServiceLocator.getService(IDLConversationService.class);
        im.openConversation("rp", ME, 7L);
        // Listing conversations loads rp into the conversation cache, which sendTo later reads
        // back.
        IMEngine.getIMService(ConversationService.class).listConversations(new ImConversationTest.Result<>(), 100);
        drainIm();
        ChatMessageIdl fromOther = new ChatMessageIdl();
        fromOther.conversationId = "rp";
        fromOther.senderId = 7L;
        fromOther.type = MessageContentImpl.RED_PACKET;
        fromOther.text = "Best wishes";
        ServiceLocator.getService(IDLSendService.class).send(fromOther, new CallbackHandler<ChatMessageIdl>(new ImConversationTest.Result<>()) {
        });
        IMModule.getInstance().getPrefsTools().putLong(ConversationServiceImpl.LAST_SYNC_TIME, System.currentTimeMillis() - 6000);
        // These sync engine calls must bring uid 7's red packet into the chat, since the chat
        // later shows two rows.
        SyncEngine.getInstance().deliver("sy", 5);
        SyncEngine.getInstance().tooLong2();
        drainIm();
        MessageImpl mine = (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage("");
        // A red packet is built from an empty text message by replacing its content, and the
        // bubble shows "[Red packet]" whatever its text.
        mine.mMessageContent = MessageContentImpl.of(MessageContentImpl.RED_PACKET, "For you", null, 0);
        mine.sendTo(IMModule.getInstance().getConversationCache().getConversation("rp"), null);
        drainIm();

        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class,
                new Intent().putExtra(ChatMsgActivity.EXTRA_CONVERSATION_ID, "rp")).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = chat.listLayout.getListView();
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            LinearLayout row = (LinearLayout) list.getChildAt(i);
            boolean sent = ((MessageImpl) list.getItemAtPosition(i)).mSenderId == ME;
            // A row aligns to END when ME sent it and to START otherwise; the mask drops the
            // vertical gravity bits before comparing.
            assertEquals(sent ? android.view.Gravity.END : android.view.Gravity.START, row.getGravity() & android.view.Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
            assertEquals("[Red packet]", texts(row).toString());
        }
    }

    private static WorkBoxActivity workBox() {
        WorkBoxActivity box = Robolectric.buildActivity(WorkBoxActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return box;
    }

    private static String subtitle(Activity box) {
        return ((TextView) box.findViewById(R.id.title_bar_subtitle)).getText().toString();
    }

    private static String row(WorkBoxActivity box, int position) {
        ListView list = box.findViewById(R.id.work_box_list);
        return texts(list.getAdapter().getView(position, null, list)).toString();
    }

    @Test
    public void listsPagesAndTakesPushesIntoTheWorkBox() {
        OneBoxServer server = (OneBoxServer) ServiceLocator.getService(OneBoxIService.class);
        for (int i = 1; i <= 25; i++) {
            server.addWorkItem("item " + i, "Approve");
        }
        WorkBoxActivity box = fromLauncher("Work box", WorkBoxActivity.class);
        ListView list = box.findViewById(R.id.work_box_list);
        assertEquals("25 to do, pull down for details", subtitle(box));
        // The first page holds 20 of the 25 items, while the subtitle counts all 25.
        assertEquals(20, list.getCount());
        WorkBoxScrollListener scroll = new WorkBoxScrollListener(box.controller);
        // 10 first + 10 visible reaches the 20 loaded rows, and the idle scroll state then loads
        // the remaining 5.
        scroll.onScroll(list, 10, 10, 20);
        scroll.onScrollStateChanged(list, 0);
        scroll.onScrollStateChanged(list, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(25, list.getCount());

        server.addWorkItem("sign the contract", "Sign");
        // A work item added while the box is open appears at the top and raises the count to 26.
        assertEquals("[sign the contract, Sign]", row(box, 0));
        assertEquals("26 to do, pull down for details", subtitle(box));
        server.updateWorkItem(1, "item 1 (changed)", "budget");
        ShadowLooper.idleMainLooper();
        // An update joins the description and the action with " · " and leaves the pending count
        // unchanged.
        assertEquals("[item 1 (changed), budget · Approve]", row(box, 1));
        assertEquals("26 to do, pull down for details", subtitle(box));

        // The title bar opens the signed-in user's profile.
        box.findViewById(R.id.work_box_title_bar).performClick();
        Intent profile = Shadows.shadowOf(box).getNextStartedActivity();
        assertEquals("https://qr.chatapp.example/user/profile.html", profile.getDataString());
        assertEquals(ME, profile.getLongExtra("user_id", 0));
    }

    @Test
    public void actionsOfAnItemLowerThePendingCount() {
        OneBoxServer server = (OneBoxServer) ServiceLocator.getService(OneBoxIService.class);
        server.addWorkItem("leave request", "Approve", "Notify");
        server.addWorkItem("expenses", "Approve");
        WorkBoxActivity box = workBox();
        ListView list = box.findViewById(R.id.work_box_list);
        assertEquals("2 to do, pull down for details", subtitle(box));
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // One tap runs every action of the item and marks each "(done)", lowering the count to 1;
        // a repeated tap and a newly opened box both still show 1.
        assertEquals("[leave request, Approve (done) · Notify (done)]", row(box, 0));
        assertEquals("1 to do, pull down for details", subtitle(box));
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("1 to do, pull down for details", subtitle(box));
        assertEquals("1 to do, pull down for details", subtitle(workBox()));
    }

    @Test
    public void failedActionOnlyToasts() {
        OneBoxServer server = (OneBoxServer) ServiceLocator.getService(OneBoxIService.class);
        server.addWorkItem("leave request", "Approve");
        WorkBoxActivity box = workBox();
        ListView list = box.findViewById(R.id.work_box_list);
        ((com.alibaba.android.dingtalkim.models.WorkItemObject) list.getItemAtPosition(0)).id = 99;
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("no work item 99", ShadowToast.getTextOfLatestToast());
        assertEquals("1 to do, pull down for details", subtitle(box));
    }

    @Test
    public void businessItemRowOpensItsPage() {
        Activity screen = shareScreen();
        TextView row = new TextView(screen);
        BusinessItemObject item = new BusinessItemObject();
        item.name = "Expenses";
        item.url = "https://work.example/expenses";
        new BusinessItemBinder(screen).bind(row, item);
        row.performClick();
        assertEquals("https://work.example/expenses", Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
        item.url = "";
        row.performClick();
        // An empty URL makes the click start nothing.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void toolbarActionClickGivesItsValue() {
        final List<Object> results = new ArrayList<>();
        Button button = new Button(app);
        // The host's supplier provides the value, and a click reports success true together with
        // that value.
        new ToolbarAction(new ToolbarAction.Host((success, value) -> results.add(success + ":" + value), () -> "draft 2")).attach(button);
        button.performClick();
        assertEquals(Collections.singletonList("true:draft 2"), results);
    }

    @Test
    public void idlRecordsAreDecodedByFieldIndex() {
        Map<Integer, Object> wire = new HashMap<>();
        wire.put(1, 1700000000000L);
        wire.put(2, "tok");
        wire.put(9, "ignored");
        // Fields are decoded by index: 1 becomes the timestamp and 2 the token, while index 9 has
        // no field and is ignored.
        IdlTimedTokenRecord token = (IdlTimedTokenRecord) ObjectDecoder.decode(IdlTimedTokenRecord.class, wire);
        assertEquals(1700000000000L, (long) token.timestamp);
        assertEquals("tok", token.token);
        FlowRecord flow = (FlowRecord) ObjectDecoder.decode(FlowRecord.class, Collections.singletonMap(4, "greeting"));
        assertEquals("greeting", flow.title);
        // Only index 4 is given, so title is set and createTime stays null.
        assertNull(flow.createTime);
    }

    @Test
    public void stringBagCopiesOnlyStrings() {
        StringPropertyBag bag = new StringPropertyBag();
        bag.put(new StringProperty("BRAND", "X"));
        bag.put(new StringProperty("COUNT", 5));
        Map<String, String> copied = new HashMap<>();
        // Only string-valued properties are copied, so COUNT, which holds an int, is skipped.
        bag.copyStringsTo(copied);
        assertEquals(Collections.singletonMap("BRAND", "X"), copied);
    }
}
