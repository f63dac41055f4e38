/*
 * Draws a loaded image when one is set, otherwise the placeholder given at construction.
 * imageDrawable is not set by the constructor, so the placeholder is drawn until other code
 * assigns it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alibaba.Disappear;

public final class DrawableWrapper extends BitmapDrawable {
    Drawable imageDrawable;
    Drawable defaultDrawable;

    public DrawableWrapper(Drawable defaultDrawable) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.defaultDrawable = defaultDrawable;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.imageDrawable != null) {
            if (this.imageDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) this.imageDrawable).getBitmap();
                // A bitmap image whose bitmap is null or recycled draws nothing at all, not even
                // the placeholder, because drawing a recycled bitmap would throw.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
            }
            this.imageDrawable.draw(canvas);
        } else if (this.defaultDrawable != null) {
            this.defaultDrawable.draw(canvas);
        }
    }
}
