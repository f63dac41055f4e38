/*
 * Only the paint's underline flag is changed; the colour stays as the paint already has it.
 */
package unnamed;

import android.text.TextPaint;

/**
 * How a markdown link is drawn (in the text view's link colour): web links without underline,
 * other schemes (mail, phone…) underlined.
 */
public class LinkStyle {
    private final String url;

    public LinkStyle(String url) {
        this.url = url;
    }

    public void apply(TextPaint paint) {
        // The scheme check is case-sensitive, and a null url throws.
        paint.setUnderlineText(!(url.startsWith("http://") || url.startsWith("https://")));
    }
}
