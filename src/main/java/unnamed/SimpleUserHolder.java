/*
 * BaseItemView row that shows a model's icon resource and title. initViews caches the avatar and
 * name views, and bindData fills them from the model.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.model.BaseModel;

public final class SimpleUserHolder extends BaseItemView {
    private AvatarImageView avatarView;

    private TextView nameView;

    public SimpleUserHolder(Activity activity, int layoutId) {
        super(activity, layoutId);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    protected final void initViews(View view) {
        // bindData relies on initViews having run with a non-null view; with a null view both
        // fields stay null.
        if (view != null) {
            this.avatarView = (AvatarImageView)view.findViewById(R.id.tv_avatar);
            this.nameView = (TextView)view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public final void bindData(BaseModel model, AbsListView parent) {
        // The model supplies a drawable resource id rather than a loaded image, and the parent
        // list is not used here.
        this.avatarView.setImageResource(model.getIconRes());
        this.nameView.setText(model.getTitle());
    }
}
