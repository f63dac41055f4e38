package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

import com.alibaba.Disappear;

/**
 * Shrinks line height by scaling the font metrics.
 */
public final class LineScaleSpan implements LineHeightSpan {
    private float lineScale;

    public LineScaleSpan(float scale) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.lineScale = scale;
    }

    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        // Every metric is multiplied by lineScale. With 0.4, an ascent of -20 becomes -8, and the int
        // cast truncates toward zero.
        fm.ascent = (int) (fm.ascent * this.lineScale);
        fm.top = (int) (fm.top * this.lineScale);
        fm.descent = (int) (fm.descent * this.lineScale);
        fm.bottom = (int) (fm.bottom * this.lineScale);
    }
}
