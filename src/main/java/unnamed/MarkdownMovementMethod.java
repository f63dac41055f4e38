/*
 * Routes finger lifts on markdown text to the span under the finger, ahead of the stock link
 * handling. onTouchEvent turns the lift point into a character offset with offsetAt and judges a
 * long tap by how long the finger was down. It then hands the tap to a long-clickable link or an
 * image span, and every other event or tap falls through to LinkMovementMethod.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.richtext.render.spans.LongClickableURLSpan;

/**
 * Link movement for markdown text: taps and long taps on images and links go to their spans.
 */
public class MarkdownMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only a lift is handled here; down and move events get -1 and go straight to super.
        int offset = event.getActionMasked() == MotionEvent.ACTION_UP ? offsetAt(widget, event) : -1;
        if (offset >= 0) {
            // Down-to-up time is checked against the long-press timeout; e.g. a 600 ms hold with a
            // 500 ms timeout counts as long.
            boolean longTap = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
            LongClickableURLSpan[] links = buffer.getSpans(offset, offset, LongClickableURLSpan.class);
            ImageSpanListener[] images = buffer.getSpans(offset, offset, ImageSpanListener.class);
            // A short tap on a link is not taken here and reaches super at the end.
            if (longTap && links.length > 0) {
                return links[0].onLongClick(widget);
            }
            if (images.length > 0) {
                if (longTap) {
                    return images[0].onLongClick(widget);
                }
                images[0].onClick(widget);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static int offsetAt(TextView widget, MotionEvent event) {
        Layout layout = widget.getLayout();
        // The view has no layout before it is first laid out, so no offset can be found.
        if (layout == null) {
            return -1;
        }
        // Touch points are in view coordinates; removing padding and adding scroll gives layout
        // coordinates, e.g. x 100, left padding 16 and scroll 0 give 84.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        return layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
    }
}
