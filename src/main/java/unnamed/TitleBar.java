/*
 * Looks up the title and subtitle views once in the constructor, so the given view must contain
 * both ids; the setters only replace their text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A screen's title bar: its title and the line under it.
 */
public final class TitleBar {
    final View view;
    private final TextView titleView;
    private final TextView subTitleView;

    public TitleBar(View view) {
        this.view = view;
        this.titleView = view.findViewById(R.id.title_bar_title);
        this.subTitleView = view.findViewById(R.id.title_bar_subtitle);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitleText(String text) {
        subTitleView.setText(text);
    }
}
