package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Spanned s = HtmlParser.parseHtml("\nHead\n===\n```\n*x*\n```\n\n> - n\n>\n> m\nA\nB", null, null);
        assertEquals("Head\n\n*x*\n\nn\n\nm\n\nA\nB", s.toString());
        span(s, "Head", RelativeSizeSpan.class);
        span(s, "n", BulletSpan.class);
        span(s, "m", QuoteSpan.class);
    }
}
