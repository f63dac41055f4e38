/*
 * Adapts HtmlParser to the SpannedParser interface by binding the text view given at construction,
 * so every fromHtml call renders against that view, with the caller's image getter supplying
 * images.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * The markdown parser behind SpannedParser: renders for the given text view.
 */
public class SpannableMarkdownParser implements SpannedParser {
    private final TextView textView;

    public SpannableMarkdownParser(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Spanned fromHtml(String source, Html.ImageGetter imageGetter) {
        return HtmlParser.parseHtml(source, imageGetter, textView);
    }
}
