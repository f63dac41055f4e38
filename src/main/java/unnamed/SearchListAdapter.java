/*
 * Shows a fixed list of dings in a ListView, one search_item row each. getView inflates a
 * SearchItemHolder once per new view and keeps it in the view's tag. bindRow fills the avatar,
 * name, text and date, and SearchAdapter calls it too, so both lists draw their rows the same way.
 */
package unnamed;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.List;

/**
 * Dings found by a search, a row each: sender, text and date; a tap opens the ding.
 */
public class SearchListAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Held, not copied, so changes to the caller's list show after notifyDataSetChanged.
     */
    private final List<ObjectDing> dings;

    public SearchListAdapter(Activity activity, List<ObjectDing> dings) {
        this.activity = activity;
        this.dings = dings;
    }

    /** Fills a search row; a time of 0 shows no date. */
    static void bindRow(AvatarImageView avatar, TextView name, TextView date, TextView desc,
                        String sender, CharSequence text, long time) {
        avatar.setDefaultRes(R.drawable.icon_contact_default);
        avatar.loadAvatar(sender, null);
        name.setText(sender);
        desc.setText(text);
        // Shows only the date, no time. The empty string clears any date a recycled row still
        // showed.
        date.setText(time == 0 ? "" : DateUtils.formatDateTime(date.getContext(), time, DateUtils.FORMAT_SHOW_DATE));
    }

    @Override
    public int getCount() {
        return dings.size();
    }

    @Override
    public ObjectDing getItem(int position) {
        return dings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false gives the row the list's layout params without
            // attaching it; ListView adds it itself.
            holder = new SearchItemHolder(activity, this, activity.getLayoutInflater().inflate(R.layout.search_item, parent, false));
            holder.rootView.setTag(holder);
        } else {
            holder = (SearchItemHolder) convertView.getTag();
        }
        ObjectDing ding = getItem(position);
        bindRow(holder.avatarView, holder.nameView, holder.dateView, holder.descView, ding.senderName, ding.content, ding.createdAt);
        // Rebound every time, so a recycled row opens the ding it now shows.
        holder.rootView.setOnClickListener(new DingSearchItemClickListener(holder, ding));
        return holder.rootView;
    }
}
