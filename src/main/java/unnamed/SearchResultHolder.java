/*
 * Base row holder for SearchAdapter results. The constructor inflates the layout the subclass
 * names and caches that layout's avatar, name, date, description and divider views. A subclass
 * only picks the layout, through getLayoutId.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

public abstract class SearchResultHolder {
    SearchAdapter adapter;

    public Activity activity;

    public View rootView;

    public AvatarImageView avatarView;

    public TextView nameView;

    public TextView dateView;

    public TextView descView;

    public View dividerView;

    public SearchResultHolder(Activity activity, SearchAdapter adapter) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        // getLayoutId is called from this constructor before any subclass field initialisers run,
        // so an override must not depend on instance state. With a null parent, the root's layout
        // params are not applied at inflation.
        this.rootView = LayoutInflater.from(activity).inflate(this.getLayoutId(), null);
        this.activity = activity;
        this.adapter = adapter;

        this.avatarView = (AvatarImageView) this.rootView.findViewById(R.id.tv_avatar);
        this.nameView = (TextView) this.rootView.findViewById(R.id.tv_name);
        this.dateView = (TextView) this.rootView.findViewById(R.id.tv_date);
        this.descView = (TextView) this.rootView.findViewById(R.id.tv_desc);
        this.dividerView = rootView.findViewById(R.id.divider_line);
    }

    /**
     * Must return a layout containing the ids looked up above, or the matching fields stay null.
     */
    protected abstract int getLayoutId();
}
