/*
 * Shows VideoControlHelper's members list as rows. Each row's VideoMemberHolder keeps its views
 * and two callbacks. layoutCallback is set once on the row's TeleVideoAnimationFrameLayout.
 * animCallback is handed to whichever member the row currently shows, so a member's show animation
 * reaches the row that member is on.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.teleconf.data.TeleVideoMemberObject;

/**
 * The tiles of a video conference's members: name, whether muted or speaking, and the tile's
 * switch animation when the member is muted or unmuted.
 */
public class VideoMemberAdapter extends BaseAdapter {
    private final VideoControlHelper helper;

    public VideoMemberAdapter(VideoControlHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getCount() {
        return helper.members.size();
    }

    @Override
    public TeleVideoMemberObject getItem(int position) {
        return helper.members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are member uids, so a member keeps its id when a reload reorders the list.
        return getItem(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoMemberHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_member_item, parent, false);
            holder = new VideoMemberHolder(this, (byte) 0);
            // The inflated root itself is the animation layout, so video_member_item's root must
            // be a TeleVideoAnimationFrameLayout or this cast fails.
            holder.animationLayout = (com.alibaba.android.teleconf.widget.TeleVideoAnimationFrameLayout) convertView;
            holder.placeholderView = convertView.findViewById(R.id.video_member_placeholder);
            holder.waveView = convertView.findViewById(R.id.video_member_wave);
            holder.avatarView = convertView.findViewById(R.id.video_member_avatar);
            holder.muteAvatarView = convertView.findViewById(R.id.video_member_mute_avatar);
            holder.speakingView = convertView.findViewById(R.id.video_member_speaking);
            holder.iconView = convertView.findViewById(R.id.video_member_icon);
            holder.nameView = convertView.findViewById(R.id.video_member_name);
            holder.statusText = convertView.findViewById(R.id.video_member_status);
            holder.muteText = convertView.findViewById(R.id.video_member_mute);
            // Set only when the row is created, since the layout and its holder stay together for
            // the row's whole life.
            holder.animationLayout.setAnimationListener(holder.layoutCallback);
            convertView.setTag(holder);
        } else {
            holder = (VideoMemberHolder) convertView.getTag();
            // Detaches the member this row showed before, so that member's later animation cannot
            // drive a row that now shows someone else.
            holder.member.setShowAnimListener(null);
        }
        TeleVideoMemberObject member = getItem(position);
        holder.member = member;
        // Attached after the old member is detached, so each member's animation reaches at most
        // the row it is bound to.
        member.setShowAnimListener(holder.animCallback);
        holder.nameView.setText(member.name);
        // Muted rows show the muted status and the mute label. Other rows show speaking and hide
        // the label.
        holder.statusText.setText(member.muted ? R.string.conf_member_muted : R.string.conf_member_speaking);
        holder.muteText.setVisibility(member.muted ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
