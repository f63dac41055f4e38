/*
 * Wraps an already inflated row view for SearchListAdapter. It looks up the avatar, name, date,
 * description and divider views once, so later binding can use these public fields directly.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

public final class SearchItemHolder {
    public Activity activity;
    private SearchListAdapter adapter;

    public View rootView;

    public AvatarImageView avatarView;

    public TextView nameView;

    public TextView dateView;

    public TextView descView;

    public View dividerView;

    public SearchItemHolder(Activity activity, SearchListAdapter adapter, View convertView) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.activity = activity;
        this.adapter = adapter;

        // convertView must not be null and must hold views with these ids. findViewById returns
        // null for an id the layout lacks, and a cast fails if a view has a different type.
        this.rootView = convertView;

        this.avatarView = (AvatarImageView)this.rootView.findViewById(R.id.tv_avatar);
        this.nameView = (TextView)this.rootView.findViewById(R.id.tv_name);
        this.dateView = (TextView)this.rootView.findViewById(R.id.tv_date);
        this.descView = (TextView)this.rootView.findViewById(R.id.tv_desc);
        this.dividerView = rootView.findViewById(R.id.divider_line);
    }

}
