/*
 * Inflates the call overlay into itself, then adds or removes itself directly through the window
 * manager. Being attached to a parent is what counts as showing.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small window floating over the other apps while a call goes on outside its screen: a title
 * and a line of text (R.layout.conf_floating_window).
 */
public class FloatingWindow extends FrameLayout {
    public FloatingWindow(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.conf_floating_window, this, true);
    }

    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.floating_tv_title)).setText(title);
    }

    public void show() {
        // This guard stops a second addView of a view that is already attached, which the window
        // manager rejects.
        if (!isShowing()) {
            // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission. Not focusable,
            // so keys and input focus stay with the app below; translucent, so the layout's
            // transparency shows.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Top corner on the end side, which is the right side in left-to-right layouts.
            params.gravity = Gravity.TOP | Gravity.END;
            windowManager().addView(this, params);
        }
    }

    public void dismiss() {
        if (isShowing()) {
            windowManager().removeView(this);
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
