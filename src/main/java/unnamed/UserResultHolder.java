/*
 * BaseItemView row for a user search result. initViews caches the avatar, name, description and
 * divider views, and bindData fills them from a BaseModel. The avatar comes from the model's first
 * user icon through SearchUtils.showAvatar, and both texts go through the inherited bindText.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.utils.SearchUtils;

import java.util.List;

public final class UserResultHolder extends BaseItemView {
    private TextView nameView;

    public TextView descView;

    private AvatarImageView avatarView;

    public UserResultHolder(Activity activity, int layoutId) {
        super(activity, layoutId);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    protected final void initViews(View view) {
        if (view != null) {
            this.avatarView = (AvatarImageView)view.findViewById(R.id.tv_avatar);
            this.nameView = (TextView)view.findViewById(R.id.tv_name);
            this.descView = (TextView)view.findViewById(R.id.tv_desc);
            // dividerView is declared in BaseItemView, not here, so the view found here is stored
            // in the base class's field.
            this.dividerView = view.findViewById(R.id.divider_line);
        }
    }

    @Override
    public final void bindData(BaseModel model, AbsListView parent) {
        List<SearchUserIconObject> userIconList = model.getUserIcons();
        // With a null or empty icon list, the avatar view is not touched and keeps whatever it
        // showed before. Only the first icon is used when there are several.
        if (userIconList != null && userIconList.size() > 0) {
            SearchUserIconObject userIcon = userIconList.get(0);
            SearchUtils.showAvatar(this.avatarView, userIcon, parent);
        }
        bindText(this.nameView, model.getTitle());
        // The description is built with the context inherited from BaseItemView.
        bindText(this.descView, model.getDescription(this.context));
    }
}
