/*
 * Robolectric tests that drive the app's own singletons and helpers end to end and check their
 * results. The areas covered are Base64 decoding, link detection, the Mtop response cache, the
 * grouped task runner, network monitors and flow statistics, main-thread callbacks, markdown
 * parsing and chat bubbles, beacon check-ins, festival resource packages, crash reports and
 * delayed startup. Asynchronous work is observed by idling the main looper, by waiting on the
 * app's executors, or by polling with idleUntil and await. Network-facing tests start loopback
 * HttpServer, MediaServer and CrashCollectServer instances and stop them in finally blocks.
 * Singletons keep their state from one test to the next, so results depend on the fixed method
 * order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.alibaba.alimei.sdk.threadpool.ThreadPriority;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.richtext.render.spans.LongClickableURLSpan;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.lightapp.runtime.idl.BeaconServer;
import com.alibaba.lightapp.runtime.plugin.device.Base;
import com.alibaba.motu.crashreporter.CrashCollectServer;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaServer;
import com.sun.net.httpserver.HttpServer;
import com.taobao.analysis.FlowCenter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.BeaconRadio;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * JUnit runs the methods in name order, so state left in singletons such as TaskRunner,
 * BeaconServer, BeaconRegistry and FestivalResourceManager carries forward. For example,
 * checksInOnEnteringBeaconRegion always sorts before
 * reportsLocationServerAndRpcFailuresAndKeepsCachedRegions.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // checksIn… starts the beacon library's monitoring first
@RunWith(RobolectricTestRunner.class)
public class RenderInfraTest {

    @Test
    public void decodesBase64() {
        // "QQ==" is one full quantum with two padding characters, so it yields a single byte. The
        // space inside "TWFu IQ==" is skipped rather than rejected, which gives the four bytes of
        // "Man!".
        assertArrayEquals(new byte[] {0x41}, Base64Decoder.decode("QQ=="));
        assertArrayEquals("Man!".getBytes(), Base64Decoder.decode("TWFu IQ=="));
    }

    @Test
    public void rejectsMalformedInput() {
        // A null input gives null rather than an exception.
        assertNull(Base64Decoder.decode(null));
        // Three characters are not a whole four-character group, so the input is rejected.
        assertNull(Base64Decoder.decode("QQ="));
        // '!' is outside the Base64 alphabet.
        assertNull(Base64Decoder.decode("Q!=="));
        // Q is 010000 and R is 010001, so two characters carry 12 bits for one 8-bit byte. The 4
        // leftover bits must be zero, and R leaves 0001, so this non-canonical encoding is
        // refused.
        assertNull(Base64Decoder.decode("QR=="));
        // A non-ASCII character inside a group makes the whole input invalid.
        assertNull(Base64Decoder.decode("QQ\u00e9="));
    }

    /**
     * Collects every URLSpan's target and marks those that are SafeUrlSpan with " safe". The list
     * is sorted so the assertions do not depend on the order in which getSpans returns spans.
     */
    private static List<String> linkUrls(TextView view) {
        List<String> urls = new ArrayList<>();
        Spanned text = (Spanned) view.getText();
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            urls.add(span.getURL() + (span instanceof SafeUrlSpan ? " safe" : ""));
        }
        Collections.sort(urls);
        return urls;
    }

    @Test
    public void linkifiesEmailAndPhone() {
        TextView view = new TextView(AppContext.getInstance().getContext());
        view.setText("a@b.cn, +86 138 0000 0000");
        // linkify returns true once at least one link was added.
        assertTrue(Linkifier.linkify(view, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS));
        // The email becomes a plain URLSpan with a mailto: target. The phone number is reduced to
        // '+' and digits and wrapped in a SafeUrlSpan.
        assertEquals(Arrays.asList("mailto:a@b.cn", "tel:+8613800000000 safe"), linkUrls(view));
        // A successful linkify also installs LinkMovementMethod so the spans respond to taps.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void keepsTextWithoutLinksAndFiltersMatches() {
        TextView view = new TextView(AppContext.getInstance().getContext());
        view.setText("call 1234 or mail x@example.com");
        // A zero mask asks for no link kinds and reports false.
        assertFalse(Linkifier.linkify(view, 0));
        assertFalse(Linkifier.linkify(view, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS)); // the domain after '@' and a short number are no links
        // Because nothing was linked, the text was not replaced with a Spanned copy.
        assertFalse(view.getText() instanceof Spanned);
        assertTrue(Linkifier.linkify(view, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES));
        // Only the mailto link appears, so the domain inside the email address is not also turned
        // into a web link.
        assertEquals(Arrays.asList("mailto:x@example.com"), linkUrls(view));
        view.setText("see HTTP://example.com/page");
        assertTrue(Linkifier.linkify(view, Linkify.WEB_URLS));
        // The upper-case scheme "HTTP" is lower-cased in the span's URL, and web links are
        // SafeUrlSpan instances.
        assertEquals(Arrays.asList("http://example.com/page safe"), linkUrls(view));
    }

    @Test
    public void answersMtopCallFromCache() {
        List<MtopFinishEvent> events = new ArrayList<>();
        MtopProxy proxy = new MtopProxy(new MtopRequest("mtop.a.b", "1.0"), (event, context) -> events.add(event));
        // Before anything is stored for this API and version, handleCache reports a miss and sends
        // no event.
        assertFalse(CacheStatusHandler.handleCache(proxy));
        MtopResponse fromGateway = new MtopResponse();
        fromGateway.setBytedata("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"n\":1}}".getBytes());
        fromGateway.setHeaderFields(Collections.emptyMap());
        CacheStatusHandler.storeResponse(proxy, fromGateway);

        // On a hit the finish event is delivered synchronously, so events already holds it when
        // handleCache returns.
        assertTrue(CacheStatusHandler.handleCache(proxy));
        MtopResponse cached = events.get(0).mtopResponse;
        // The rebuilt response takes its API and version from the proxy's request, not from the
        // stored response.
        assertEquals("mtop.a.b", cached.getApi());
        assertEquals("1.0", cached.getV());
        assertEquals(200, cached.getResponseCode());
        // Only the part of "SUCCESS::ok" before "::" becomes the ret code.
        assertEquals("SUCCESS", cached.getRetCode());
        assertEquals(1, cached.getDataJsonObject().optInt("n"));
        // The cached response gets its own stat object that copies the proxy's sequence number.
        // Completing the call also stamps a finish time on the proxy's stats.
        assertEquals(proxy.stats.seqNo, cached.getMtopStat().seqNo);
        assertNotSame(proxy.stats, cached.getMtopStat());
        assertTrue(proxy.stats.finishTime > 0);
        // For this cached response, resolveInjectors returns null.
        assertNull(new CacheListenerWrapper(proxy.listener).resolveInjectors(cached));
    }

    @Test
    public void blankKeyMissingStatsAndBrokenBody() {
        // A blank key is answered with null, not with an entry.
        assertNull(ApiCache.getInstance().getApiCache(" "));
        MtopResponse response = new MtopResponse();
        // With no stats to finish from, the response is left without an MtopStat.
        CacheResponseBuilder.finishCacheStat(null, response);
        assertNull(response.getMtopStat());
        // a cached body that is no JSON is answered with the parse error code
        List<MtopFinishEvent> events = new ArrayList<>();
        MtopProxy proxy = new MtopProxy(new MtopRequest("mtop.bad", "1.0"), (event, context) -> events.add(event));
        response.setBytedata("not json".getBytes());
        CacheStatusHandler.storeResponse(proxy, response);
        assertTrue(CacheStatusHandler.handleCache(proxy));
        assertEquals("ANDROID_SYS_JSONDATA_PARSE_ERROR", events.get(0).mtopResponse.getRetCode());
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), and idles the main looper each round so
     * posted callbacks run. It returns quietly on timeout, which leaves the caller's assertion to
     * fail.
     */
    private static void idleUntil(List<?> results, int size) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void runsCallablesAndCallsBackOnMainThread() throws Exception {
        List<Object> results = new ArrayList<>();
        TaskRunner runner = TaskRunner.getInstance();
        // The callback records msg.obj only if it runs on the main looper, so a callback delivered
        // off the main thread would show up as "off main".
        runner.submit(() -> 1, msg -> results.add(Looper.myLooper() == Looper.getMainLooper() ? msg.obj : "off main"),
                "mail", ThreadPriority.HIGH);
        // A null group and a null priority are both accepted. The callable reports whether it ran
        // on a worker thread whose name starts with "TaskRunner-".
        runner.submit(() -> Thread.currentThread().getName().startsWith("TaskRunner-"), msg -> results.add(msg.obj), null, null);
        idleUntil(results, 2);
        // containsAll is used because the two tasks may finish in either order.
        assertTrue(results.containsAll(Arrays.asList(1, true)));
    }

    @Test
    public void capsGroupsAndSkipsCancelledOrFailedTasks() throws Exception {
        List<Object> results = new ArrayList<>();
        TaskRunner runner = TaskRunner.getInstance();
        CountDownLatch release = new CountDownLatch(1);
        // Each copy holds a slot in the "capped" group until release is counted down near the end
        // of the test.
        Callable<Object> blocked = () -> {
            release.await();
            return "ran";
        };
        for (int i = 0; i < 3; i++) {
            runner.submit(blocked::call, msg -> results.add(msg.obj), "capped", null);
        }
        // the group runs three at a time: a fourth waits for a free slot, a fifth is cancelled waiting
        runner.submit(() -> release.getCount() == 0 ? "waited" : "ran early", msg -> results.add(msg.obj), "capped", null);
        // This task is queued behind the fourth and is cancelled before it starts. No result from
        // it is expected.
        Callable<Object> waiting = () -> "cancelled";
        runner.submit(waiting, msg -> results.add(msg.obj), "capped", null);
        // With mayInterrupt false, only a task that has not started yet can be stopped.
        runner.cancelTask(waiting, false);
        CountDownLatch never = new CountDownLatch(1);
        Callable<Object> running = () -> {
            never.await();
            return "late";
        };
        // With no group this task starts at once and blocks on a latch that is never released.
        // Cancelling with interrupt breaks the wait, and its callback adds nothing to the results.
        runner.submit(running, msg -> results.add("interrupted"), null, null);
        runner.cancelTask(running, true);
        // A null callable is dropped, so its callback never fires.
        runner.submit(null, msg -> results.add("null callable"), "capped", null);
        // Cancelling a callable that was never submitted has no effect.
        runner.cancelTask(() -> 0, true);
        // A callable that throws still calls back, with a null msg.obj. That is why "failed"
        // appears in the expected list.
        runner.submit(() -> {
            throw new IllegalStateException("boom");
        }, msg -> results.add(msg.obj == null ? "failed" : msg.obj), null, null);
        // Frees the three slots. The fourth task can only start after this point, so it returns
        // "waited".
        release.countDown();
        idleUntil(results, 5);
        // Sorting by text makes the comparison independent of completion order. The expected five
        // results are three "ran", one "waited" and one "failed".
        Collections.sort(results, (a, b) -> a.toString().compareTo(b.toString()));
        assertEquals(Arrays.asList("failed", "ran", "ran", "ran", "waited"), results);
    }

    @Test
    public void reportsRequestStartAndEndToMonitors() {
        List<String> events = new ArrayList<>();
        NetworkMonitor.NetEventListener monitor = new NetworkMonitor.NetEventListener() {
            @Override
            public void onRequestStart(String id, String tag) {
                events.add("start " + id + " " + tag);
            }

            @Override
            public void onRequestEnd(String id, String tag) {
                events.add("end " + id + " " + tag);
            }
        };
        NetworkManager manager = NetworkManager.getInstance();
        // This request starts before any listener is registered, so no monitor ever hears of
        // req-0.
        manager.getTrafficMonitorListener().startStats("req-0");
        manager.addNetEventListener(monitor);
        manager.getTrafficMonitorListener().startStats("req-1");
        manager.getTrafficMonitorListener().endStats("req-1");
        manager.removeNetEventListener(monitor);
        // Both callbacks carry the tag "hpm", and nothing is recorded after the listener is
        // removed.
        assertEquals(Arrays.asList("start req-1 hpm", "end req-1 hpm"), events);
    }

    @Test
    public void commitsFlowStatistics() {
        NetworkFlowRecord record = new NetworkFlowRecord();
        record.refer = "h5-flow";
        record.flowType = "x";
        record.url = "u";
        record.upstreamBytes = 10;
        record.downstreamBytes = 20;
        INetworkAnalysis analysis = new NetworkAnalysisReporter();
        // The record's upstream and downstream byte counts are committed to FlowCenter under its
        // refer key.
        analysis.commitFlow2(record);
        assertArrayEquals(new long[] {10, 20}, FlowCenter.getInstance().getFlow("h5-flow"));
    }

    @Test
    public void deliversResultsAndErrorsOnMainThread() {
        List<String> calls = new ArrayList<>();
        DataCallback<String> callback = new DataCallback<String>() {
            @Override
            public void onDataReceived(String data) {
                calls.add("data " + data);
            }

            @Override
            public void onProgress(Object object, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                calls.add("error " + code + " " + reason);
            }
        };
        // ListenerNotifier posts to the main looper rather than calling back in place, so nothing
        // is recorded until the looper idles.
        ListenerNotifier.notifyData(callback, "x");
        ListenerNotifier.notifyException(callback, "404", "gone");
        // ContactRepository's notifyException also posts its call instead of invoking the callback
        // directly.
        new ContactRepository().notifyException(callback, "500", "busy");
        assertTrue(calls.isEmpty());
        // A null callback is ignored without an exception.
        ListenerNotifier.notifyData(null, "y");
        shadowOf(Looper.getMainLooper()).idle();
        // The posted calls run in the order they were made.
        assertEquals(Arrays.asList("data x", "error 404 gone", "error 500 busy"), calls);
    }

    @Test
    public void closesLoadingDialogAndToasts() {
        DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        activity.showLoadingDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An exception closes the loading dialog and toasts the reason ("busy"), not the code.
        new ActivityDismissCallback(activity).onException("500", "busy");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        activity.showLoadingDialog();
        // A result also closes the dialog, even when the data is null.
        new ActivityDismissCallback(activity).onDataReceived(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        new ToastRunnable("saved").run();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weexFallbackOpensWebPage() {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        WebView webView = new WebView(activity);
        WebBridge bridge = new WebBridge(webView);
        // When rendering fails, the fallback loads the same URL into the WebView.
        bridge.weexButler.onRenderFailed("http://a.b/page");
        assertEquals("http://a.b/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void navigatesWithIntentUnchanged() {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://a.b/mail/list.html", activity.getPackageName(), new PassThroughIntentRewriter());
        // PassThroughIntentRewriter leaves the intent as the navigator built it: ACTION_VIEW, the
        // URL as data, the given package and no flags.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://a.b/mail/list.html", started.getDataString());
        assertEquals(activity.getPackageName(), started.getPackage());
        assertEquals(0, started.getFlags());
    }

    @Test
    public void givesAnOrgsDevices() {
        DeviceInfo device = new DeviceInfo();
        List<DeviceInfo> devices = new ArrayList<>(Collections.singletonList(device));
        // putDevices keeps its own copy, so clearing the caller's list afterwards changes nothing.
        DeviceListCache.getInstance().putDevices(7, devices);
        devices.clear();
        assertEquals(Collections.singletonList(device), DeviceListCache.getInstance().getDevices(7));
        // Each getDevices call returns a new list.
        assertNotSame(DeviceListCache.getInstance().getDevices(7), DeviceListCache.getInstance().getDevices(7));
        // Org ids with no stored list, 0 and 8 here, give null.
        assertNull(DeviceListCache.getInstance().getDevices(0));
        assertNull(DeviceListCache.getInstance().getDevices(8));
        // Storing a null list records an empty one, so a later read returns an empty list rather
        // than null.
        DeviceListCache.getInstance().putDevices(9, null);
        assertTrue(DeviceListCache.getInstance().getDevices(9).isEmpty());
    }

    @Test
    public void holdsOneConversationService() {
        assertNotNull(ConversationServiceImpl.getInstance());
        // getInstance hands out the holder's single instance.
        assertSame(SingletonHolder.instance, ConversationServiceImpl.getInstance());
        assertSame(ConversationServiceImpl.getInstance(), ConversationServiceImpl.getInstance());
    }

    /**
     * Finds the first occurrence of text in s and returns the first span of the given type that
     * overlaps it. The assertion message names both the text and the span type.
     */
    private static <T> T span(Spanned s, String text, Class<T> type) {
        int at = s.toString().indexOf(text);
        T[] found = s.getSpans(at, at + text.length(), type);
        assertTrue(text + " has no " + type.getSimpleName(), found.length > 0);
        return found[0];
    }

    @Test
    public void parsesMarkdownIntoOneSpanned() {
        // The input contains an ATX heading, a bullet list, an ordered list, a quote, a rule and
        // inline bold, code and link.
        Spanned s = new SpannableMarkdownParser(null).fromHtml(
                "# T\n- a\n- b\n\n1. x\n2. y\n> q\n\n---\n**b** `c` [l](http://h/l)", null);
        // Block markers are removed and blocks are separated by blank lines. List items are
        // separated by a line holding one space, ordered items keep their "1. " text, and the rule
        // becomes a line with a single space.
        assertEquals("T\n\na\n \nb\n\n1. x\n \n2. y\n\nq\n\n \n\nb c l", s.toString());
        // A level-one heading is drawn 1.5 times the normal size.
        assertEquals(1.5f, span(s, "T", RelativeSizeSpan.class).getSizeChange(), 0f);
        span(s, "a", BulletSpan.class);
        span(s, "q", QuoteSpan.class);
        // The spacer line between ordered items carries a LineScaleSpan.
        span(s, " \n2", LineScaleSpan.class);
        assertEquals(Typeface.BOLD, span(s, "b c", StyleSpan.class).getStyle());
        // Inline code is drawn with a RoundedBackgroundSpan.
        span(s, "c l", RoundedBackgroundSpan.class);
        // Link syntax leaves only the link text, "l", carrying a URLSpan to its target.
        assertEquals("http://h/l", span(s, "l", URLSpan.class).getURL());
    }

    @Test
    public void blocksAndEdgeCases() {
        // Empty and whitespace-only input give null rather than an empty Spanned.
        assertNull(HtmlParser.parseHtml("", null, null));
        assertNull(HtmlParser.parseHtml("\n  \n", null, null));
        // The input contains a setext heading, a fenced block, a list inside a quote, a quote
        // continuation, two adjacent lines, a reference link, a footnote, inline code with stars
        // and an underscored word.
        Spanned s = HtmlParser.parseHtml("\nHead\n===\n```\n*x*\n```\n\n> - n\n>\n> m\nA\nB\n\n[d][id] [^n] `a*b*` snake_case\n[id]: http://x/d\n[^n]: fn", null, null);
        // The fenced "*x*" stays literal. Adjacent lines A and B keep their line break. The
        // reference and footnote definitions are removed, with the footnote rendered inline as
        // "(fn)". The underscores in snake_case are not read as emphasis.
        assertEquals("Head\n\n*x*\n\nn\n\nm\n\nA\nB\n\nd (fn) a*b* snake_case", s.toString());
        span(s, "a*b*", RoundedBackgroundSpan.class);
        // From the inline code onward there is no StyleSpan, so the stars inside the code span did
        // not become emphasis.
        assertEquals(0, s.getSpans(s.toString().indexOf("a*b*"), s.length(), StyleSpan.class).length);
        // The reference link [d][id] is resolved through the "[id]:" definition line.
        assertEquals("http://x/d", span(s, "d (", URLSpan.class).getURL());
        span(s, "Head", RelativeSizeSpan.class);
        // The "- n" inside the quote still becomes a bullet, and the "m" after the blank ">" line
        // is still quoted.
        span(s, "n", BulletSpan.class);
        span(s, "m", QuoteSpan.class);
    }

    /** Saves robot markdown messages in a conversation through the IM SDK; the intent opening its chat. */
    private static Intent chatOf(String cid, String... texts) throws Exception {
        for (String text : texts) {
            ((MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildRobotMarkdownMessage(text))
                    .sendToLocal(new ConversationImpl(cid, 2), null);
        }
        // This empty task is queued on ConversationContext's executor after the saves. Blocking on
        // get() lets the caller build the intent once that executor has reached it.
        FutureTask<Void> saved = new FutureTask<>(() -> null);
        ConversationContext.getExecutor().execute(saved);
        saved.get();
        return new Intent().putExtra(ChatMsgActivity.EXTRA_CONVERSATION_ID, cid);
    }

    private static long idAt(ChatMsgActivity chat, int row) {
        // A row's message id is the key that markdownCache uses.
        return ((Message) chat.listLayout.getListAdapter().getItem(row)).messageId();
    }

    /** Runs the chat's background parses and the main-thread posts they make. */
    private static void settle(ChatMsgActivity chat) throws Exception {
        // Each round runs pending main-thread posts, then waits for work already queued on
        // taskExecutor by submitting an empty task and blocking on it. Three rounds also drain
        // work that one side hands to the other.
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            chat.taskExecutor.submit(() -> { }).get();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView bubble(ChatMsgActivity chat, int row) {
        // Takes the list's child at the given index, so it matches the adapter row only while the
        // list shows from its first row.
        ListView list = chat.listLayout.getListView();
        return list.getChildAt(row).findViewById(R.id.chatting_content_tv);
    }

    @Test
    public void showsMarkdownBubbleWithLinksAndImages() throws Exception {
        // A 4×2 PNG is the image the local server returns for pic.png.
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free loopback port, which is read back when building the
        // media.server address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // setProperty returns the previous value, so the finally block can restore it or clear the
        // property.
        String mediaServer = System.setProperty("media.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, chatOf("md-bubble",
                    "## Week\n- one\n- two\n\n[Open](http://a.b/c) ![p](@pic.png?width=20&height=10)")).setup().get();
            settle(chat);
            TextView tv = bubble(chat, 0);
            Spanned text = (Spanned) tv.getText();
            // The image is represented by the object replacement character U+FFFC.
            assertEquals("Week\n\none\n \ntwo\n\nOpen \uFFFC", text.toString());
            assertEquals(0xff3eb0fb, tv.getLinkTextColors().getDefaultColor());
            assertTrue(tv.getMovementMethod() instanceof MarkdownMovementMethod);
            LongClickableURLSpan link = span(text, "Open", LongClickableURLSpan.class);
            assertEquals("http://a.b/c", link.getURL());
            Layout layout = tv.getLayout();
            // The tap point is computed from the offset of the second character of "Open": total
            // left padding plus that character's x, and total top padding plus the top of its line
            // plus 1, so the point falls inside the line.
            int at = text.toString().indexOf("Open") + 1;
            float x = tv.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
            float y = tv.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(at)) + 1;
            assertTrue(tv.getMovementMethod().onTouchEvent(tv, (Spannable) tv.getText(),
                    MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0)));
            ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("http://a.b/c", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            DrawableWrapper image = (DrawableWrapper) span(text, "\uFFFC", ClickableImageSpan.class).getDrawable();
            // The wrapper's bounds are the query's 20 × 10 dp converted with dipToPixel.
            assertEquals(ToastUtils.dipToPixel(chat, 20), image.getBounds().width());
            assertEquals(ToastUtils.dipToPixel(chat, 10), image.getBounds().height());
            // Until the download finishes, the wrapper draws a ColorDrawable in
            // markdown_default_img_color.
            assertEquals(chat.getColor(R.color.markdown_default_img_color), ((ColorDrawable) image.defaultDrawable).getColor());
            // Polls up to 400 times, 50 ms apart (about 20 s), idling the main looper so the
            // loaded bitmap can be handed to the wrapper.
            for (int i = 0; i < 400 && !(image.imageDrawable instanceof BitmapDrawable); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(image.imageDrawable instanceof BitmapDrawable);
            // The loaded image is given the same bounds as its wrapper, so the text layout does
            // not change when it arrives.
            assertEquals(image.getBounds(), image.imageDrawable.getBounds());
            ListView list = chat.listLayout.getListView();
            list.getAdapter().getView(0, list.getChildAt(0), list); // the row bound again: from the cache
            // Binding again reuses the very same wrapper, which already holds the bitmap, so
            // nothing has to load a second time.
            assertSame(image, span((Spanned) tv.getText(), "\uFFFC", ClickableImageSpan.class).getDrawable());
            assertTrue(image.imageDrawable instanceof BitmapDrawable);
        } finally {
            server.stop(0);
            if (mediaServer == null) {
                System.clearProperty("media.server");
            } else {
                System.setProperty("media.server", mediaServer);
            }
        }
    }

    @Test
    public void emptyBlankAndOutsideChat() throws Exception {
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class,
                chatOf("md-edges", "", " \n ", "**b**")).setup().get();
        settle(chat);
        // An empty message renders as empty text.
        assertEquals("", bubble(chat, 0).getText().toString());
        assertEquals(" \n ", bubble(chat, 1).getText().toString());
        // Whitespace is neither trimmed nor dropped, in the bubble or in the cache.
        assertEquals(" \n ", chat.markdownCache.get(idAt(chat, 1)).toString());
        assertEquals("b", bubble(chat, 2).getText().toString());
        Message message = (Message) chat.listLayout.getListAdapter().getItem(2);
        // A plain Activity, not ChatMsgActivity, hosts this item.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        SentMarkdownItem item = new SentMarkdownItem();
        item.createView(other, null);
        item.bindMarkdownMessage(other, message, 0);
        // Bound outside a chat, the item shows the raw markdown source without parsing it.
        assertEquals("**b**", item.contentView.getText().toString());
    }

    @Test
    public void preParsesArrivingMessagesIntoTheCache() throws Exception {
        ActivityController<ChatMsgActivity> controller =
                Robolectric.buildActivity(ChatMsgActivity.class, chatOf("md-arriving", "first")).setup();
        ChatMsgActivity chat = controller.get();
        // A new intent for the same conversation delivers a message that arrives while the chat is
        // open.
        controller.newIntent(chatOf("md-arriving", "**hi**"));
        settle(chat);
        // The arriving message was parsed ahead of display and stored under its id as a styled
        // Spanned.
        Spanned cached = (Spanned) chat.markdownCache.get(idAt(chat, 1));
        assertEquals(Typeface.BOLD, span(cached, "hi", StyleSpan.class).getStyle());
        assertEquals("hi", bubble(chat, 1).getText().toString());
    }

    @Test
    public void skipsCachedAndImageTextsAndParsesNothingOnceClosed() throws Exception {
        ActivityController<ChatMsgActivity> controller =
                Robolectric.buildActivity(ChatMsgActivity.class, chatOf("md-skips", "shown")).setup();
        ChatMsgActivity chat = controller.get();
        settle(chat);
        // Asking to parse an id that is already cached leaves the cached text unchanged, as the
        // check below shows.
        chat.markdownParser.parse(idAt(chat, 0), "**again**");
        // The width value here exceeds the int range (2147483647), yet the bubble still renders
        // the image character and the text.
        controller.newIntent(chatOf("md-skips", "![p](p.png?w=99999999999) pic"));
        settle(chat);
        assertEquals("shown", chat.markdownCache.get(idAt(chat, 0)).toString());
        assertEquals("\uFFFC pic", bubble(chat, 1).getText().toString()); // parsed by its bubble, with the image
        // Once the activity is destroyed, the parser stores nothing more.
        controller.pause().stop().destroy();
        chat.markdownParser.parse(99L, "late");
        assertNull(chat.markdownCache.get(99L));
    }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 s), then asserts once more so a timeout fails
     * the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static File crashLog(String name, String content) throws Exception {
        // Report files are placed in CrashReporter's reportDir, and the directory is created if it
        // is missing.
        File dir = CrashReporter.getInstance().reportDir;
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static boolean received(CrashCollectServer server, String id) {
        // Looks for a received report whose "id" field matches.
        for (Map<String, String> report : server.received) {
            if (id.equals(report.get("id"))) {
                return true;
            }
        }
        return false;
    }

    private static void serverBeacon(String uuid, int minor, boolean needLocation, String... corpIds) {
        // Every beacon registered here uses major 10001, so its region id reads uuid_10001_minor.
        MonitorBeaconModel beacon = new MonitorBeaconModel();
        beacon.uuid = uuid;
        beacon.major = 10001;
        beacon.minor = minor;
        beacon.needLocation = needLocation;
        beacon.corpIds = Arrays.asList(corpIds);
        BeaconServer.getInstance().addMonitorBeacon(beacon);
    }

    @Test
    public void checksInOnEnteringBeaconRegion() throws Exception {
        Context context = AppContext.getInstance().getContext();
        // Beacon monitoring needs the Bluetooth LE feature, which Robolectric reports as absent
        // unless it is set.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        String uuid = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";
        // The server lists one beacon with minor 1 for corpA, with no location required.
        serverBeacon(uuid, 1, false, "corpA");
        OrgMicroAPPObject org = new OrgMicroAPPObject();
        org.corpId = "corpA";
        org.orgId = 77;
        // Links corpA to org 77, the org that appears in the success report below.
        OAInterface.getInstance().putOrg(org);
        // the app starts beacon monitoring after its start on a BLE device
        Region region = new Region(uuid + "_10001_1", null, null, null);
        // Setup is finished once the beacon library monitors the region and a job is pending in
        // JobScheduler.
        await(() -> BeaconManager.getInstanceForApplication(context).getMonitoredRegions().contains(region)
                && !context.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        List<LocationUploadModel> checkIns = BeaconServer.getInstance().checkIns;
        int sent = checkIns.size();
        BeaconRadio.advertise(context, uuid, 10001, 1);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Step 5 of ProgressDispatcher marks a finished check-in, and the size check waits for
            // a new upload after the ones already sent.
            return checkIns.size() > sent && ProgressDispatcher.getInstance().getStep() == 5;
        });
        LocationUploadModel checkIn = checkIns.get(sent);
        assertEquals(uuid, checkIn.uuid);
        assertEquals(Integer.valueOf(1), checkIn.minor);
        // The corp ids are sent as a JSON object string.
        assertEquals("{\"corpIds\":[\"corpA\"]}", checkIn.corpIds);
        // This beacon does not need a location, so no latitude is sent.
        assertNull(checkIn.latitude);
        // The device hash is MD5 applied twice to the device id.
        assertEquals(Base.md5(Base.md5(DeviceIdProvider.getInstance(context).getDeviceId())), checkIn.deviceHash);
        assertTrue(ReportManager.getInstance().events().contains("SW/beacon_full_process success 77"));
    }

    private static Region listed(String uniqueId) {
        // Reads the regions BeaconRegistry currently holds. A missing id fails the test with an
        // AssertionError naming it.
        for (Region region : BeaconRegistry.getRegions(BeaconRegistry.getInstance())) {
            if (region.getUniqueId().equals(uniqueId)) {
                return region;
            }
        }
        throw new AssertionError(uniqueId);
    }

    @Test
    public void reportsLocationServerAndRpcFailuresAndKeepsCachedRegions() {
        Context context = AppContext.getInstance().getContext();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        String uuid = "74278bda-b644-4520-8f0c-720eaf059935";
        // Minor 2 requires a location and minor 3 does not. Both carry a single empty corp id.
        serverBeacon(uuid, 2, true, "");
        serverBeacon(uuid, 3, false, "");
        LightBeaconManager manager = LightBeaconManager.getInstance();
        // Fetches the beacon list and registers one region per beacon.
        manager.startMonitorBeacons();
        Region needsLocation = listed(uuid + "_10001_2");
        List<String> events = ReportManager.getInstance().events();
        List<LocationUploadModel> checkIns = BeaconServer.getInstance().checkIns;
        int sent = checkIns.size();
        // the library calls didEnterRegion; no location known: nothing is sent
        manager.didEnterRegion(needsLocation);
        shadowOf(Looper.getMainLooper()).idle();
        // Without a known location, the failure is reported with code 122 and no check-in is
        // uploaded.
        assertTrue(events.contains("SW/beacon_full_process fail  122 beacon_fail_location"));
        assertEquals(sent, checkIns.size());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        // Once a GPS fix is simulated, the same region entry uploads a check-in with that
        // latitude.
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(fix);
        manager.didEnterRegion(needsLocation);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Double.valueOf(30.27), checkIns.get(checkIns.size() - 1).latitude);
        // no region: sent without beacon ids, and the server refuses it
        manager.didEnterRegion(null);
        shadowOf(Looper.getMainLooper()).idle();
        // A null region still produces a check-in, but without beacon ids.
        assertNull(checkIns.get(checkIns.size() - 1).uuid);
        assertTrue(events.contains("SW/beacon_full_process fail  124 beacon_fail_server"));
        // The server's refusal is reported with code 124 and resets ProgressDispatcher to step 0.
        assertEquals(0, ProgressDispatcher.getInstance().getStep());
        BeaconServer.getInstance().setReachable(false);
        try {
            manager.didEnterRegion(listed(uuid + "_10001_3"));
            shadowOf(Looper.getMainLooper()).idle();
            // An unreachable server during the check-in is reported with code 123.
            assertTrue(events.contains("SW/beacon_full_process fail  123 beacon_fail_rpc"));
            // the server cannot list the beacons: the regions kept from the last list stay
            List<Region> regions = BeaconRegistry.getRegions(BeaconRegistry.getInstance());
            // A list fetch that fails leaves the existing regions in place rather than clearing
            // them.
            manager.startMonitorBeacons();
            assertEquals(regions, BeaconRegistry.getRegions(BeaconRegistry.getInstance()));
            assertTrue(regions.contains(needsLocation));
        } finally {
            // Reachability is restored even when an assertion fails, so later tests can reach
            // BeaconServer.
            BeaconServer.getInstance().setReachable(true);
        }
    }

    /** Loads a festival resource through the app's manager; {resource, error} once it answers. */
    private static Object[] loadFestival(String mediaId) throws InterruptedException {
        Object[] answer = startFestival(mediaId);
        // Waits until either callback has filled its slot, idling the main looper in between so
        // posted callbacks can run.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return answer[0] != null || answer[1] != null;
        });
        return answer;
    }

    /** Starts a festival resource load; {resource, error} fill in when it answers. */
    private static Object[] startFestival(String mediaId) {
        // Slot 0 receives the resource and slot 1 the exception's reason. Whichever is non-null
        // tells the caller how the load ended.
        Object[] answer = new Object[2];
        FestivalResourceManager.getInstance().loadResource(mediaId, new DataCallback<FestivalRedPacketsResource>() {
            @Override
            public void onDataReceived(FestivalRedPacketsResource data) {
                answer[0] = data;
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                answer[1] = reason;
            }
        });
        return answer;
    }

    /** A festival package: its manifest with the title and one image, @img1. */
    private static byte[] festivalPackage(String title) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The manifest names one image, @img1.
            out.putNextEntry(new ZipEntry("manifest.json"));
            out.write(("{\"title\":\"" + title + "\",\"greeting\":\"Good luck\",\"images\":[\"@img1\"]}").getBytes(StandardCharsets.UTF_8));
            // The image file is stored under images/ as @img1.png, with a three-byte body.
            out.putNextEntry(new ZipEntry("images/@img1.png"));
            out.write(new byte[] {1, 2, 3});
        }
        return zip.toByteArray();
    }

    @Test
    public void loadsFestivalResourcePackage() throws Exception {
        MediaServer server = new MediaServer();
        // Packages are stored under ids without '@'. The loads below ask for the same ids with the
        // '@' prefix.
        server.put("fest1", festivalPackage("Spring"));
        server.put("fest6", festivalPackage("Six"));
        server.put("fest7", festivalPackage("Seven"));
        server.start();
        try {
            FestivalRedPacketsResource resource = (FestivalRedPacketsResource) loadFestival("@fest1")[0];
            assertEquals("Spring", resource.title);
            assertEquals("@img1", resource.images.get(0));
            // Package images are cached under the HTTP URL that MediaIdManager derives from the
            // image's media id.
            File image = FestivalResourceManager.getImageCache(FestivalResourceManager.getInstance())
                    .get(MediaIdManager.transferToHttpUrl("@img1"));
            assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(image.toPath()));
            // two packages loading at once each keep their own manifest
            Object[] six = startFestival("@fest6");
            Object[] seven = startFestival("@fest7");
            await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return (six[0] != null || six[1] != null) && (seven[0] != null || seven[1] != null);
            });
            assertEquals("Six", ((FestivalRedPacketsResource) six[0]).title);
            assertEquals("Seven", ((FestivalRedPacketsResource) seven[0]).title);
            // a second load comes from the manager's cache, without the server
            server.stop();
            assertEquals(resource, loadFestival("@fest1")[0]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void reportsBadMediaIdBrokenJsonAndMissingPackage() throws Exception {
        // An id without the '@' prefix is refused before anything is fetched.
        assertEquals("invalid package media id", loadFestival("fest2")[1]);
        File dir = new File(AppContext.getInstance().getContext().getFilesDir(), "festival_red_packet");
        dir.mkdirs();
        // A truncated manifest is placed where the manager keeps resource files.
        File broken = new File(dir, "@fest3");
        Files.write(broken.toPath(), "{\"title\":".getBytes(StandardCharsets.UTF_8));
        assertEquals("json file is broken", loadFestival("@fest3")[1]);
        // The broken resource file is deleted after the error is reported.
        assertFalse(broken.exists());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("manifest.json"));
            out.write("{\"title\":\"No images\"}".getBytes(StandardCharsets.UTF_8));
        }
        MediaServer server = new MediaServer();
        server.put("fest5", zip.toByteArray());
        server.start();
        try {
            // fest4 was never put on the server, so the download fails with HTTP 404.
            assertEquals("download package.zip error: HTTP 404", loadFestival("@fest4")[1]);
            // a package without its images leaves no resource file behind
            assertEquals("images dir not exists", loadFestival("@fest5")[1]);
            assertFalse(new File(dir, "@fest5").exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void sendsCrashReportAndDeletesIt() throws Exception {
        CrashCollectServer server = new CrashCollectServer();
        server.start();
        try {
            // The file name supplies the product "p" and the id "c1". The content ends with a "log
            // end:" line, unlike the incomplete logs in the next test.
            File log = crashLog("p_1.0_c1.log", "java.lang.IllegalStateException\nlog end: 1");
            CrashReporter.getInstance().sendStoredReports();
            // A sent report's file is deleted, so its absence marks completion.
            await(() -> !log.exists());
            assertTrue(received(server, "c1"));
            Map<String, String> report = server.received.get(0);
            assertEquals("p", report.get("product"));
            assertTrue(report.get("content").contains("IllegalStateException"));
            // The report also carries the device id from DeviceIdProvider.
            assertEquals(DeviceIdProvider.getInstance(AppContext.getInstance().getContext()).getDeviceId(), report.get("DEVICE_ID"));
            // the version (of the crash logs and the user agent) is the manifest's
            assertTrue(AppContext.getInstance().getApplication().getWKUserAgent().startsWith("Work/1.0 ("));
        } finally {
            server.stop();
        }
    }

    @Test
    public void deletesIncompleteReportsUnsent() throws Exception {
        CrashCollectServer server = new CrashCollectServer();
        server.start();
        try {
            // An empty product part in the file name leaves the report without a product.
            File noProduct = crashLog("_1.0_c2.log", "trace\nlog end: 2");
            // Without the closing "log end:" line, the log counts as truncated.
            File truncated = crashLog("p_1.0_c3.log", "trace cut short");
            CrashReporter.getInstance().sendStoredReports();
            await(() -> !noProduct.exists() && !truncated.exists());
            // Both incomplete files are deleted without ever reaching the server.
            assertFalse(received(server, "c2"));
            assertFalse(received(server, "c3"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void reportsNativeLibraryLoadFailure() {
        // the app loaded the image libraries at start; this host ships no .so files
        assertFalse(NativeLibLoader.isLoaded());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ImagePipeline")) {
            // Any ERROR entry tagged ImagePipeline with the message ".so load fail" counts as the
            // report.
            logged |= item.type == Log.ERROR && ".so load fail".equals(item.msg);
        }
        assertTrue(logged);
    }

    @Test
    public void startsComponentAfterItsDelay() throws Exception {
        // Single-element arrays let the lambda record when and where it ran.
        long[] ranAt = {0};
        Thread[] ranOn = {null};
        long start = System.currentTimeMillis();
        new StartupController(500, () -> {
            ranOn[0] = Thread.currentThread();
            ranAt[0] = System.currentTimeMillis();
        }).start();
        await(() -> ranAt[0] != 0);
        // The component runs no earlier than the requested 500 ms after start.
        assertTrue(ranAt[0] - start >= 500);
        // The component runs on a different thread from the test thread.
        assertFalse(ranOn[0] == Thread.currentThread());
    }
}
