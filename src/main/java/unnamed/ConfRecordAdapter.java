/*
 * A list adapter over its own copy of conference record items, using the conference id as the row
 * id. getView inflates a row once and keeps its views in a holder stored as the view's tag. On
 * every bind it sets the names and phone number and attaches new listeners for the add-contact
 * button, the visit-record button and the row. Calling back builds a user identity from the first
 * entry of the comma-separated uid and nick fields, then launches the call with the organisation's
 * business number, or with null when the organisation has none.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.data.ConfRecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The conference records: who was called, with buttons to add them as a contact and to write a
 * visit record; a click on a row calls the first of them back, with the organisation's business
 * number when it has one (a record with no one to call has no call-back).
 */
public class ConfRecordAdapter extends BaseAdapter {
    private static final String TAG = "ConfRecordAdapter";
    final Context context;
    private final List<ConfRecordItem> items = new ArrayList<>();

    public ConfRecordAdapter(Context context) {
        this.context = context;
    }

    static String getTag() {
        return TAG;
    }

    public void setItems(List<ConfRecordItem> items) {
        this.items.clear();
        // Copied, so the caller's list is not kept; a null list throws NullPointerException.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ConfRecordItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).conferenceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        // Views are looked up once per inflated row; recycled rows take their holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.conf_record_item, parent, false);
            holder = new RecordViewHolder(this, (byte) 0);
            holder.rootView = convertView;
            holder.avatarView = convertView.findViewById(R.id.conf_record_avatar);
            holder.secondAvatarView = convertView.findViewById(R.id.conf_record_second_avatar);
            holder.titleView = convertView.findViewById(R.id.conf_record_title);
            holder.subtitleView = convertView.findViewById(R.id.conf_record_subtitle);
            holder.addContactButton = convertView.findViewById(R.id.conf_record_add_contact);
            holder.visitRecordButton = convertView.findViewById(R.id.conf_record_visit);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        final ConfRecordItem item = getItem(position);
        holder.titleView.setText(item.targetNicks);
        holder.subtitleView.setText(item.phoneNum);
        // Listeners are replaced on each bind, so a recycled row never acts on the item it showed
        // before.
        holder.addContactButton.setOnClickListener(new ConfRecordAddContactListener(this, item));
        holder.visitRecordButton.setOnClickListener(new ConfRecordVisitRecordListener(this, item));
        // With no target uids the row's click listener is cleared: targetUids "" gives no
        // call-back, while "12,34" calls user 12.
        holder.rootView.setOnClickListener(item.targetUids.isEmpty() ? null : v -> callBack(item));
        return convertView;
    }

    private void callBack(ConfRecordItem item) {
        UserIdentityObject user = new UserIdentityObject();
        // Only the first comma-separated uid is used; a non-numeric entry throws
        // NumberFormatException.
        user.uid = Long.parseLong(item.targetUids.split(",")[0]);
        user.mobile = item.phoneNum;
        // The first nick is paired with the first uid, and the record's single phone number goes
        // with them.
        user.displayName = item.targetNicks.split(",")[0];
        // getBizNumber returns null for an organisation without a business number, and that null
        // is passed on to the launcher.
        TeleConfCallLauncher.callWithBizNumber(context, user, ConfCallController.getInstance().getBizNumber(item.orgId));
    }

    /** A row's views; the buttons of its actions. */
    static class BaseHolder {
        View addContactButton;
        View visitRecordButton;

        BaseHolder(ConfRecordAdapter adapter, byte unused) {
        }
    }
}
