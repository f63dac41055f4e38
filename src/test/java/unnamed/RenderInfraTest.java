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
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.navigator.Navigator;
import com.taobao.analysis.FlowCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RenderInfraTest {

    @Test
    public void j5DecodesBase64() {
        assertArrayEquals(new byte[] {0x41}, Base64Decoder.decode("QQ=="));
        assertArrayEquals("Man!".getBytes(), Base64Decoder.decode("TWFu IQ=="));
    }

    @Test
    public void j5RejectsMalformedInput() {
        assertNull(Base64Decoder.decode(null));
        assertNull(Base64Decoder.decode("QQ="));
        assertNull(Base64Decoder.decode("Q!=="));
        assertNull(Base64Decoder.decode("QR=="));
        assertNull(Base64Decoder.decode("QQ\u00e9="));
    }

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
    public void j4LinkifiesEmailAndPhone() {
        TextView view = new TextView(AppContext.getInstance().getContext());
        view.setText("a@b.cn, +86 138 0000 0000");
        assertTrue(Linkifier.linkify(view, 6));
        assertEquals(Arrays.asList("mailto:a@b.cn", "tel:+8613800000000 safe"), linkUrls(view));
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void j4KeepsTextWithoutLinksAndFiltersMatches() {
        TextView view = new TextView(AppContext.getInstance().getContext());
        view.setText("call 1234 or mail x@example.com");
        assertFalse(Linkifier.linkify(view, 0));
        assertFalse(Linkifier.linkify(view, 1 | 4)); // the domain after '@' and a short number are no links
        assertFalse(view.getText() instanceof Spanned);
        assertTrue(Linkifier.linkify(view, 1 | 2));
        assertEquals(Arrays.asList("mailto:x@example.com"), linkUrls(view));
        view.setText("see HTTP://example.com/page");
        assertTrue(Linkifier.linkify(view, 1));
        assertEquals(Arrays.asList("http://example.com/page safe"), linkUrls(view));
    }

    @Test
    public void j9AnswersMtopCallFromCache() {
        List<MtopFinishEvent> events = new ArrayList<>();
        MtopProxy proxy = new MtopProxy(new MtopRequest("mtop.a.b", "1.0"), (event, context) -> events.add(event));
        assertFalse(CacheStatusHandler.handleCache(proxy));
        MtopResponse fromGateway = new MtopResponse();
        fromGateway.setBytedata("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"n\":1}}".getBytes());
        fromGateway.setHeaderFields(Collections.emptyMap());
        CacheStatusHandler.storeResponse(proxy, fromGateway);

        assertTrue(CacheStatusHandler.handleCache(proxy));
        MtopResponse cached = events.get(0).mtopResponse;
        assertEquals("mtop.a.b", cached.getApi());
        assertEquals("1.0", cached.getV());
        assertEquals(200, cached.getResponseCode());
        assertTrue(cached.isApiSuccess());
        assertEquals(1, cached.getDataJsonObject().optInt("n"));
        assertEquals(proxy.stats.seqNo, cached.getMtopStat().seqNo);
        assertNotSame(proxy.stats, cached.getMtopStat());
        assertTrue(proxy.stats.finishTime > 0);
        assertNull(new CacheListenerWrapper(proxy.listener).resolveInjectors(cached));
    }

    @Test
    public void j9SkipsBlankKeysAndMissingStats() {
        assertNull(ApiCache.getInstance().getApiCache(" "));
        MtopResponse response = new MtopResponse();
        CacheResponseBuilder.finishCacheStat(null, response);
        assertNull(response.getMtopStat());
        response.setBytedata("not json".getBytes());
        assertEquals("ANDROID_SYS_JSONDATA_PARSE_ERROR", ResponseProcessor.process(response).getRetCode());
    }

    private static void idleUntil(List<?> results, int size) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void j10RunsCallablesAndCallsBackOnMainThread() throws Exception {
        List<Object> results = new ArrayList<>();
        TaskRunner runner = TaskRunner.getInstance();
        runner.submit(() -> 1, msg -> results.add(Looper.myLooper() == Looper.getMainLooper() ? msg.obj : "off main"),
                "mail", ThreadPriority.HIGH);
        runner.submit(() -> Thread.currentThread().getName().startsWith("TaskRunner-"), msg -> results.add(msg.obj), null, null);
        idleUntil(results, 2);
        assertTrue(results.containsAll(Arrays.asList(1, true)));
    }

    @Test
    public void j10CancelledOrFailedTasks() throws Exception {
        List<Object> results = new ArrayList<>();
        TaskRunner runner = TaskRunner.getInstance();
        CountDownLatch never = new CountDownLatch(1);
        Callable<Object> blocked = () -> {
            never.await();
            return "late";
        };
        runner.submit(blocked, msg -> results.add(msg.obj), "mail", ThreadPriority.LOW);
        runner.submit(null, msg -> results.add("null callable"), "mail", null);
        runner.cancelTask(blocked, true);
        runner.cancelTask(() -> 0, true);
        runner.submit(() -> {
            throw new IllegalStateException("boom");
        }, msg -> results.add(msg.obj == null ? "failed" : msg.obj), "mail", null);
        idleUntil(results, 1);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed"), results);
    }

    @Test
    public void j11ReportsRequestStartAndEndToMonitors() {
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
        manager.getTrafficMonitorListener().startStats("req-0");
        manager.addNetEventListener(monitor);
        manager.getTrafficMonitorListener().startStats("req-1");
        manager.getTrafficMonitorListener().endStats("req-1");
        manager.removeNetEventListener(monitor);
        assertEquals(Arrays.asList("start req-1 hpm", "end req-1 hpm"), events);
    }

    @Test
    public void j12CommitsFlowStatistics() {
        NetworkFlowRecord record = new NetworkFlowRecord();
        record.refer = "h5-j12";
        record.flowType = "x";
        record.url = "u";
        record.upstreamBytes = 10;
        record.downstreamBytes = 20;
        INetworkAnalysis analysis = new NetworkAnalysisReporter();
        analysis.commitFlow2(record);
        analysis.commitFlow2(record);
        assertArrayEquals(new long[] {20, 40}, FlowCenter.getInstance().getFlow("h5-j12"));
    }

    @Test
    public void j13DeliversResultsAndErrorsOnMainThread() {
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
        ListenerNotifier.notifyData(callback, "x");
        ListenerNotifier.notifyException(callback, "404", "gone");
        new ContactRepository().notifyException(callback, "500", "busy");
        assertTrue(calls.isEmpty());
        ListenerNotifier.notifyData(null, "y");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("data x", "error 404 gone", "error 500 busy"), calls);
    }

    @Test
    public void j14ClosesLoadingDialogAndToasts() {
        DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        activity.showLoadingDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        new ActivityDismissCallback(activity).onException("500", "busy");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        activity.showLoadingDialog();
        new ActivityDismissCallback(activity).onDataReceived(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        new ToastRunnable("saved").run();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j16WeexFallbackOpensWebPage() {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        WebView webView = new WebView(activity);
        WebBridge bridge = new WebBridge(webView);
        bridge.weexButler.onRenderFailed("http://a.b/page");
        assertEquals("http://a.b/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void j17NavigatesWithIntentUnchanged() {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://a.b/mail/list.html", activity.getPackageName(), new PassThroughIntentRewriter());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://a.b/mail/list.html", started.getDataString());
        assertEquals(activity.getPackageName(), started.getPackage());
        assertEquals(0, started.getFlags());
    }

    @Test
    public void j19GivesAnOrgsDevices() {
        DeviceInfo device = new DeviceInfo();
        List<DeviceInfo> devices = new ArrayList<>(Collections.singletonList(device));
        DeviceListCache.getInstance().putDevices(7, devices);
        devices.clear();
        assertEquals(Collections.singletonList(device), DeviceListCache.getInstance().getDevices(7));
        assertNotSame(DeviceListCache.getInstance().getDevices(7), DeviceListCache.getInstance().getDevices(7));
        assertNull(DeviceListCache.getInstance().getDevices(0));
        assertNull(DeviceListCache.getInstance().getDevices(8));
        DeviceListCache.getInstance().putDevices(9, null);
        assertTrue(DeviceListCache.getInstance().getDevices(9).isEmpty());
    }

    @Test
    public void j20HoldsOneConversationService() {
        assertNotNull(ConversationServiceImpl.getInstance());
        assertSame(SingletonHolder.instance, ConversationServiceImpl.getInstance());
        assertSame(ConversationServiceImpl.getInstance(), ConversationServiceImpl.getInstance());
    }
}
