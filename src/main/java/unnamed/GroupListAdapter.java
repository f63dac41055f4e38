/*
 * Shows group conversations as list rows, leaving the base class's bind hook empty and building
 * each row in getView. A row holder is created once per inflated view and kept in its tag, so
 * recycled views skip the findViewById calls. Each bind sets the title with its first red-tagged
 * part coloured, the member count from the conversation map, an enterprise icon when the map's tag
 * is 2, and the group avatar.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupListAdapter extends BaseListAdapter<DingtalkConversation> {
    public static final String TAG = GroupListAdapter.class.getSimpleName();
    
    /** red tag pattern */
    private static final Pattern RED_TAG_PATTERN = Pattern.compile("<red>(.+?)</red>");

    public GroupListAdapter(Activity context) {
        super(context, null, R.layout.group_item_layout);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Replaces the list reference only; no change notification is made here.
     */
    public final void setConversations(List<DingtalkConversation> conversations) {
        this.items = conversations;
    }

    /** Rows are bound in getView. */
    @Override
    public void bindItemView(ViewHolder holder, DingtalkConversation item) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A null convertView means there is no view to recycle, so one is inflated and its holder
        // filled; otherwise the holder stored by setTag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_item_layout, null);
            holder = new GroupHolder(this);
            holder.count = (TextView) convertView.findViewById(R.id.group_count);
            holder.title = (TextView) convertView.findViewById(R.id.group_title);
            holder.enterpriseIcon = (ImageView) convertView.findViewById(R.id.enterprise_icon);
            holder.sessionIcon =
                    (AvatarImageView) convertView.findViewById(R.id.session_icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        DingtalkConversation dingtalkConversation = getItem(position);
        if (dingtalkConversation.title != null) {
            // the part wrapped in <red></red> is shown highlighted, without the tags
            TextView titleView = holder.title;
            String title = dingtalkConversation.title;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            Matcher matcher = RED_TAG_PATTERN.matcher(title);
            String highlight = null;
            // find stops at the first match, and the reluctant .+? ends it at the nearest closing
            // tag. An empty red pair does not match, so highlight stays null.
            if (matcher.find()) {
                highlight = matcher.group(1);
            }
            if (!TextUtils.isEmpty(highlight)) {
                // Each tagged part keeps its own text. For example, "<red>Dev</red> team" becomes
                // "Dev team" with the span over 0..3: nothing before the first tag changes, so the
                // span starts where that tag did.
                String plainTitle = RED_TAG_PATTERN.matcher(title).replaceAll("$1");
                builder.append(plainTitle);
                // Only the first tagged part gets the colour. When two parts, A and B, are tagged
                // red, both lose their tags, but the span covers only A.
                int start = matcher.start();
                ForegroundColorSpan span = new ForegroundColorSpan(
                        context.getResources().getColor(R.color.text_color_blue));
                // A span that falls outside the text makes setSpan throw
                // IndexOutOfBoundsException. It is only logged, and the title is still set below
                // without colour.
                try {
                    // The span is exclusive at both ends, so text typed at either edge is not
                    // coloured.
                    builder.setSpan(span, start, highlight.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                builder.append(title);
            }
            titleView.setText(builder);
        }

        // The member count is taken from the conversation map and passed as the format argument of
        // R.string.member_count.
        holder.count.setText(context.getString(R.string.member_count,
                dingtalkConversation.mConversationMap.get("memberCount")));
        // The tag is read as a String and parsed. Only the value 2 shows the enterprise icon, and
        // a non-numeric string would make Integer.valueOf throw NumberFormatException.
        if (dingtalkConversation.mConversationMap.get("tag") != null
                && 2 == Integer.valueOf((String) dingtalkConversation.mConversationMap.get("tag"))) {
            holder.enterpriseIcon.setVisibility(View.VISIBLE);
            int drawable = ConversationHelper.getEnterpriseIconRes(dingtalkConversation.mConversation);
            // A zero resource id sets no image, so the icon is shown with whatever drawable it
            // already had.
            if (0 != drawable) {
                holder.enterpriseIcon.setImageResource(drawable);
            }
        } else {
            holder.enterpriseIcon.setVisibility(View.GONE);
        }
        String icon = IMInterface.getInstance().getConversationIcon(dingtalkConversation.mConversation);
        holder.sessionIcon.setDefaultRes(R.drawable.default_group_icon);
        if (!TextUtils.isEmpty(icon)) {
            holder.sessionIcon.loadAvatar(null, icon);
        } else {
            holder.sessionIcon.setImageResource(R.drawable.default_group_icon);
        }

        // Called on every bind, after either branch above has set the icon.
        ConversationHelper.updateGroupAvatar(dingtalkConversation.mConversation, holder.sessionIcon);

        return convertView;
    }

}
