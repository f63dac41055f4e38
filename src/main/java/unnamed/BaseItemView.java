/*
 * Base for search-result rows. The constructor inflates the layout, gives it list-item layout
 * params and calls the subclass's initViews; bindData then fills the row for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.android.search.model.BaseModel;

/**
 * A search result row inflated from its layout; a subclass finds its views and binds a result.
 */
public abstract class BaseItemView {
    protected final Context context;
    public final View rootView;
    /**
     * Not set in this class; a subclass may assign it.
     */
    protected View dividerView;

    public BaseItemView(Activity activity, int layoutId) {
        this.context = activity;
        // Inflating with a null parent drops the root's XML layout params, so the next line gives
        // it full-width, wrap-content ones that an AbsListView accepts.
        this.rootView = activity.getLayoutInflater().inflate(layoutId, null);
        rootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // initViews runs from this constructor, before subclass field initialisers, so a subclass
        // must not rely on its own initialised fields there.
        initViews(rootView);
    }

    protected abstract void initViews(View view);

    public abstract void bindData(BaseModel model, AbsListView parent);

    /**
     * Null-tolerant: a view missing from the layout is skipped.
     */
    protected void bindText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
