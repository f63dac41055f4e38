/*
 * Declares conversion of a source string to Spanned, using an image getter for images.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;

import com.alibaba.Disappear;

public interface SpannedParser {
    Class _injector_ = Boolean.TRUE.booleanValue() ? String.class : Disappear.class;

    Spanned fromHtml(String source, Html.ImageGetter imageGetter);
}
