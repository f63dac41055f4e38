/*
 * A wrap-content popup built from one inflated layout, with its root view and its arrow view kept
 * in fields so callers can reach them after construction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small tip popup: a text over an arrow that points at the view it explains.
 */
public class PopupTip extends PopupWindow {
    final View contentLayout;
    final View arrowView;

    public PopupTip(Context context) {
        // The layout is inflated without a parent, so its root layout params are ignored and the
        // window's wrap-content size governs.
        super(LayoutInflater.from(context).inflate(R.layout.popup_tip, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout = getContentView();
        arrowView = contentLayout.findViewById(R.id.popup_tip_arrow);
        setOutsideTouchable(true);
    }
}
