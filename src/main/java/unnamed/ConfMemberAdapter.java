/*
 * A list adapter over its own copy of conference members, which setMembers replaces as a whole
 * before refreshing the view. Each row is the inflated layout's root, used as a TextView. Its
 * activated state and its text show whether the member has joined, and the member's nick fills the
 * text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a conference, each row marked (activated) while the member is in it.
 */
public class ConfMemberAdapter extends BaseAdapter {
    private final List<ConferenceModel.Member> members = new ArrayList<>();

    public void setMembers(List<ConferenceModel.Member> members) {
        this.members.clear();
        // Copied, so later changes to the caller's list do not reach the adapter; a null list
        // throws NullPointerException.
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public ConferenceModel.Member getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The member's uid serves as the row id.
        return members.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conf_member_item, parent, false);
            // A holder is created only for a new view; recycled views keep theirs in the tag.
            ItemHolder holder = new ItemHolder(this, (byte) 0);
            holder.containerView = view;
            view.setTag(holder);
        }
        ConferenceModel.Member member = getItem(position);
        // Only JOINED counts as in; every other status shows the out state and text.
        boolean in = member.status == ConferenceModel.Member.JOINED;
        View container = ((ItemHolder) view.getTag()).containerView;
        container.setActivated(in);
        ((TextView) container).setText(parent.getContext().getString(in ? R.string.conf_member_in : R.string.conf_member_out, member.nick));
        return view;
    }
}
