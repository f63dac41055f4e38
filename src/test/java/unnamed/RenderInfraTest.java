package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.richtext.render.spans.LongClickableURLSpan;
import com.alibaba.wukong.im.Message;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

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

    private static Intent messages(long[] ids, String... texts) {
        return new Intent().putExtra(ChatMsgActivity.EXTRA_MESSAGE_IDS, ids)
                .putExtra(ChatMsgActivity.EXTRA_MESSAGE_TEXTS, texts);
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
            ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, messages(new long[] {1001L},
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
                messages(new long[] {3L, 4L, 5L}, "", " \n ", "**b**")).setup().get();
        settle(chat);
        assertEquals("", bubble(chat, 0).getText().toString());
        assertEquals(" \n ", bubble(chat, 1).getText().toString());
        assertEquals(" \n ", chat.markdownCache.get(4L).toString());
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
        ActivityController<ChatMsgActivity> controller = Robolectric.buildActivity(ChatMsgActivity.class).setup();
        ChatMsgActivity chat = controller.get();
        controller.newIntent(messages(new long[] {42L}, "**hi**"));
        settle(chat);
        Spanned cached = (Spanned) chat.markdownCache.get(42L);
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
