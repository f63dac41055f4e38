/*
 * Two callbacks a span implements, each given the view that was tapped.
 */
package unnamed;

import android.view.View;

/**
 * A span that answers taps and long taps on it.
 */
public interface ImageSpanListener {
    void onClick(View widget);

    boolean onLongClick(View widget);
}
