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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.alimei.sdk.threadpool.ThreadPriority;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.richtext.render.spans.LongClickableURLSpan;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.sun.net.httpserver.HttpServer;
import com.taobao.analysis.FlowCenter;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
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

    private static <T> T span(Spanned s, String text, Class<T> type) {
        int at = s.toString().indexOf(text);
        T[] found = s.getSpans(at, at + text.length(), type);
        assertTrue(text + " has no " + type.getSimpleName(), found.length > 0);
        return found[0];
    }

    @Test
    public void j3ParsesMarkdownIntoOneSpanned() {
        Spanned s = new SpannableMarkdownParser(null).fromHtml(
                "# T\n- a\n- b\n\n1. x\n2. y\n> q\n\n---\n**b** `c` [l](http://h/l)", null);
        assertEquals("T\n\na\n \nb\n\n1. x\n \n2. y\n\nq\n\n \n\nb c l", s.toString());
        assertEquals(1.5f, span(s, "T", RelativeSizeSpan.class).getSizeChange(), 0f);
        span(s, "a", BulletSpan.class);
        span(s, "q", QuoteSpan.class);
        span(s, " \n2", LineScaleSpan.class);
        assertEquals(Typeface.BOLD, span(s, "b c", StyleSpan.class).getStyle());
        span(s, "c l", RoundedBackgroundSpan.class);
        assertEquals("http://h/l", span(s, "l", URLSpan.class).getURL());
    }

    @Test
    public void j3BlocksAndEdgeCases() {
        assertNull(HtmlParser.parseHtml("", null, null));
        assertNull(HtmlParser.parseHtml("\n  \n", null, null));
        Spanned s = HtmlParser.parseHtml("\nHead\n===\n```\n*x*\n```\n\n> - n\n>\n> m\nA\nB\n\n[d][id] [^n]\n[id]: http://x/d\n[^n]: fn", null, null);
        assertEquals("Head\n\n*x*\n\nn\n\nm\n\nA\nB\n\nd (fn)", s.toString());
        assertEquals("http://x/d", span(s, "d (", URLSpan.class).getURL());
        span(s, "Head", RelativeSizeSpan.class);
        span(s, "n", BulletSpan.class);
        span(s, "m", QuoteSpan.class);
    }

    /** Saves robot markdown messages in a conversation through the IM SDK; the intent opening its chat. */
    private static Intent chatOf(String cid, String... texts) throws Exception {
        for (String text : texts) {
            ((MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildRobotMarkdownMessage(text))
                    .sendToLocal(new ConversationImpl(cid, 2), null);
        }
        FutureTask<Void> saved = new FutureTask<>(() -> null);
        ConversationContext.executor().execute(saved);
        saved.get();
        return new Intent().putExtra(ChatMsgActivity.EXTRA_CONVERSATION_ID, cid);
    }

    private static long idAt(ChatMsgActivity chat, int row) {
        return ((Message) chat.listLayout.getListAdapter().getItem(row)).messageId();
    }

    /** Runs the chat's background parses and the main-thread posts they make. */
    private static void settle(ChatMsgActivity chat) throws Exception {
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            chat.taskExecutor.submit(() -> { }).get();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView bubble(ChatMsgActivity chat, int row) {
        ListView list = chat.listLayout.getListView();
        return list.getChildAt(row).findViewById(R.id.chatting_content_tv);
    }

    @Test
    public void j1ShowsMarkdownBubbleWithLinksAndImages() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String mediaServer = System.setProperty("media.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, chatOf("md-j1",
                    "## Week\n- one\n- two\n\n[Open](http://a.b/c) ![p](@pic.png?width=20&height=10)")).setup().get();
            settle(chat);
            TextView tv = bubble(chat, 0);
            Spanned text = (Spanned) tv.getText();
            assertEquals("Week\n\none\n \ntwo\n\nOpen \uFFFC", text.toString());
            assertEquals(0xff3eb0fb, tv.getLinkTextColors().getDefaultColor());
            assertTrue(tv.getMovementMethod() instanceof MarkdownMovementMethod);
            LongClickableURLSpan link = span(text, "Open", LongClickableURLSpan.class);
            assertEquals("http://a.b/c", link.getURL());
            Layout layout = tv.getLayout();
            int at = text.toString().indexOf("Open") + 1;
            float x = tv.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
            float y = tv.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(at)) + 1;
            assertTrue(tv.getMovementMethod().onTouchEvent(tv, (Spannable) tv.getText(),
                    MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0)));
            ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("http://a.b/c", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            DrawableWrapper image = (DrawableWrapper) span(text, "\uFFFC", ClickableImageSpan.class).getDrawable();
            assertEquals(ToastUtils.dipToPixel(chat, 20), image.getBounds().width());
            assertEquals(ToastUtils.dipToPixel(chat, 10), image.getBounds().height());
            assertEquals(chat.getColor(R.color.markdown_default_img_color), ((ColorDrawable) image.defaultDrawable).getColor());
            for (int i = 0; i < 100 && !(image.imageDrawable instanceof BitmapDrawable); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(image.imageDrawable instanceof BitmapDrawable);
            assertEquals(image.getBounds(), image.imageDrawable.getBounds());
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
    public void j1EmptyBlankAndOutsideChat() throws Exception {
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class,
                chatOf("md-j1-edges", "", " \n ", "**b**")).setup().get();
        settle(chat);
        assertEquals("", bubble(chat, 0).getText().toString());
        assertEquals(" \n ", bubble(chat, 1).getText().toString());
        assertEquals(" \n ", chat.markdownCache.get(idAt(chat, 1)).toString());
        assertEquals("b", bubble(chat, 2).getText().toString());
        Message message = (Message) chat.listLayout.getListAdapter().getItem(2);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        SentMarkdownItem item = new SentMarkdownItem();
        View row = item.createView(other, null);
        item.bindMarkdownMessage(other, message, 0);
        assertEquals("**b**", item.contentView.getText().toString());
        assertSame(message, row.getTag(R.id.chatting_item_message));
    }

    @Test
    public void j2PreParsesArrivingMessagesIntoTheCache() throws Exception {
        ActivityController<ChatMsgActivity> controller =
                Robolectric.buildActivity(ChatMsgActivity.class, chatOf("md-j2", "first")).setup();
        ChatMsgActivity chat = controller.get();
        controller.newIntent(chatOf("md-j2", "**hi**"));
        settle(chat);
        Spanned cached = (Spanned) chat.markdownCache.get(idAt(chat, 1));
        assertEquals(Typeface.BOLD, span(cached, "hi", StyleSpan.class).getStyle());
        assertEquals("hi", bubble(chat, 1).getText().toString());
    }

    @Test
    public void j2FailedParseCachesPlainTextAndDisposedOrCachedSkip() throws Exception {
        MarkdownCache cache = new MarkdownCache();
        TaskExecutor executor = new TaskExecutor();
        MarkdownBackgroundParser failing = new MarkdownBackgroundParser(cache, (source, getter) -> {
            throw new IllegalStateException("bad");
        }, null, executor);
        failing.parse(7L, "**raw**");
        cache.put(8L, "kept");
        failing.parse(8L, "**new**");
        CountDownLatch hold = new CountDownLatch(1);
        executor.submit(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        MarkdownBackgroundParser disposed = new MarkdownBackgroundParser(cache, new SpannableMarkdownParser(null), null, executor);
        disposed.parse(9L, "x");
        disposed.dispose();
        hold.countDown();
        executor.submit(() -> { }).get();
        assertEquals("**raw**", cache.get(7L).toString());
        assertEquals("kept", cache.get(8L).toString());
        assertNull(cache.get(9L));
    }
}
