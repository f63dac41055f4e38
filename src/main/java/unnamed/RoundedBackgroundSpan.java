/*
 * Replaces its text with the same text drawn on a rounded rectangle filled with the given color,
 * padded on each side by the width of "t" in the current paint. draw relies on the padding and
 * width stored by the latest getSize call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ReplacementSpan;

import com.alibaba.Disappear;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private Drawable background;
    private float spacePadding;
    private int spanWidth;

    public RoundedBackgroundSpan(int color) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(10.0f);
        this.background = gradientDrawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        this.spacePadding = paint.measureText("t");
        // Text measuring 40 px with a 6 px "t" gives 40 + 12 = 52, truncated to int.
        this.spanWidth = (int) (paint.measureText(text, start, end) + (this.spacePadding * 2.0f));
        return this.spanWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The background spans the line from top to bottom, and the text starts one padding to the
        // right, so it sits centred in the background.
        this.background.setBounds((int) x, top, ((int) x) + this.spanWidth, bottom);
        this.background.draw(canvas);
        canvas.drawText(text, start, end, x + this.spacePadding, y, paint);
    }
}
