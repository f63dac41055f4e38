/*
 * Wraps a row's root view and caches its child views by id. get returns the holder in
 * convertView's tag when it was built for the same layout id, and otherwise inflates a new row.
 * The constructor stores the holder as the root's tag, which is how the next get finds it. All
 * setters go through getView, so each id is looked up at most once per row.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * The views of one list row: the row inflated from a layout, or the recycled row of that layout,
 * with its views found once.
 */
public final class ViewHolder {
    public final View rootView;
    private final int layoutId;
    /**
     * Keyed by view id. It only grows, filled by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View rootView, int layoutId) {
        this.rootView = rootView;
        this.layoutId = layoutId;
        rootView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view from a different layout, or one tagged with something else, is not
        // reused. A new row is inflated without attaching it to parent, as adapter rows must be.
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).layoutId == layoutId) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), layoutId);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A found view is served from the cache after its first lookup. A missing id is stored as
        // null and searched again on every call.
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    /** Drawable resources before and after the text; 0 for none. */
    public void setDrawables(int id, int leftRes, int rightRes) {
        ((TextView) getView(id)).setCompoundDrawablesWithIntrinsicBounds(leftRes, 0, rightRes, 0);
    }

    public void setAvatar(int id, int defaultRes, String url, int flag, AbsListView listView) {
        AvatarImageView avatar = (AvatarImageView) getView(id);
        avatar.setDefaultRes(defaultRes);
        avatar.loadAvatar(null, url);
    }

    public void setImageResource(int id, int res) {
        ((ImageView) getView(id)).setImageResource(res);
    }
}
