/*
 * Wraps an existing image span, reusing its drawable and vertical alignment, and adds click and
 * long-click handling, the list of image urls and this image's position. Each draw records the
 * horizontal offset where the image was rendered.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;
import android.view.View;

import com.alibaba.Disappear;

import java.util.List;

public class ClickableImageSpan extends ImageSpan implements ImageSpanListener {
    public float lastX;
    private int lastTop;
    private final List<String> imageUrls;
    private final ImageLoadListener onImageClickListener;
    private final Dismissible onImageLongClickListener;
    private final int position;

    public ClickableImageSpan(ImageSpan imageSpan, List<String> imageUrls, int position, ImageLoadListener onImageClickListener, Dismissible onImageLongClickListener) {
        super(imageSpan.getDrawable(), imageSpan.getVerticalAlignment());
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.imageUrls = imageUrls;
        this.position = position;
        this.onImageClickListener = onImageClickListener;
        this.onImageLongClickListener = onImageLongClickListener;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        // lastX is public, so other code can read the x at which the span was most recently drawn.
        this.lastX = x;
        this.lastTop = top;
        new StringBuilder("src:").append(this.position).append("x:").append(x).append(",top:").append(top);
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public boolean onLongClick(View widget) {
        // A long click counts as handled only when a long-click listener exists and its canDismiss
        // returns true; otherwise false is returned and the event is not consumed.
        return (this.onImageLongClickListener == null || !this.onImageLongClickListener.canDismiss()) ? false : true;
    }
}
