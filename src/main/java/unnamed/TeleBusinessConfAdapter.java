/*
 * List adapter for business conferences. setRecords flattens the records into a header string and
 * the ongoing records, then a header and the ended records; each item's class and status decide
 * its view type. Ongoing rows post a BusinessConfProgressRefresher to the main-thread handler; the
 * refresher is cancelled when its row view is reused, and all of them are cancelled by release.
 * onRecordClick opens the call screen for an ended record; otherwise it asks ConfCallManager to
 * join and refreshes the list on success.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.teleconf.data.TeleBusinessConfRecordObject;
import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.widget.ConfProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * The business conferences: under a header each, the running ones with how far they are into
 * their planned length (kept up while the user is in a conference), and the ended ones. A click
 * joins a running conference, or opens an ended one.
 */
public class TeleBusinessConfAdapter extends BaseAdapter {
    private static final String TAG = "TeleBusinessConfAdapter";
    /**
     * View type ids, which must stay within 0 to getViewTypeCount() - 1 for ListView's recycler.
     */
    private static final int HEADER = 0;
    private static final int RUNNING = 1;
    private static final int ENDED = 2;
    final Context context;
    /**
     * Main-looper handler, so posted refreshers touch views on the UI thread and can all be
     * cancelled in one place.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> items = new ArrayList<>();

    public TeleBusinessConfAdapter(Context context) {
        this.context = context;
    }

    static String getTag() {
        return TAG;
    }

    static Handler getHandler(TeleBusinessConfAdapter adapter) {
        return adapter.handler;
    }

    public void setRecords(List<TeleBusinessConfRecordObject> records) {
        items.clear();
        // Fixed order: the ongoing section always comes before the ended one, and each header is
        // added even when no record has that status.
        for (int status : new int[]{ConferenceModel.ONGOING, ConferenceModel.ENDED}) {
            items.add(context.getString(status == ConferenceModel.ONGOING ? R.string.conf_business_ongoing : R.string.conf_business_ended));
            for (TeleBusinessConfRecordObject record : records) {
                // A record whose status is neither ONGOING nor ENDED is left out of the list.
                if (record.status == status) {
                    items.add(record);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Stops keeping the running rows up. */
    public void release() {
        // Drops every pending refresher and anything else posted to this handler; a later bind of
        // a running row posts again.
        handler.removeCallbacksAndMessages(null);
    }

    static void onRecordClick(TeleBusinessConfAdapter adapter, TeleBusinessConfRecordObject record) {
        // An ended record opens the call screen for that conference id; any other status tries to
        // join it.
        if (record.status == ConferenceModel.ENDED) {
            adapter.context.startActivity(new Intent(adapter.context, TeleConfCallActivity.class)
                    .putExtra(TeleConfCallActivity.EXTRA_CONFERENCE_ID, record.conferenceId));
            return;
        }
        ConfCallManager.getInstance().join(record.conferenceId, new ConfCallbacks.OperationCallback<ConfOperationModel>() {
            @Override
            public void onSuccess(ConfOperationModel result) {
                // notifyDataSetChanged must run on the UI thread, and this callback's thread is
                // not fixed here.
                adapter.handler.post(adapter::notifyDataSetChanged);
            }

            @Override
            public void onFail(String code, String reason, Throwable e) {
                ToastUtils.show(adapter.context.getString(R.string.conf_operation_fail, reason));
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not stay stable across setRecords.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // The header items are the strings that setRecords adds; anything that is not a record
        // counts as a header.
        if (!(item instanceof TeleBusinessConfRecordObject)) {
            return HEADER;
        }
        return ((TeleBusinessConfRecordObject) item).status == ConferenceModel.ONGOING ? RUNNING : ENDED;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be clicked or selected.
        return getItemViewType(position) != HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (type == HEADER) {
            // The root of simple_list_item_1 is a TextView, so the view is cast straight to it.
            View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            TextItemHolder holder = new TextItemHolder(this, (byte) 0);
            holder.textView = (TextView) view;
            holder.textView.setText((String) getItem(position));
            return view;
        }
        TeleBusinessConfRecordObject record = (TeleBusinessConfRecordObject) getItem(position);
        View view;
        if (type == RUNNING) {
            ConfItemHolder holder;
            if (convertView == null) {
                view = inflater.inflate(R.layout.business_conf_item, parent, false);
                holder = new ConfItemHolder(this);
                holder.titleText = view.findViewById(R.id.business_conf_title);
                holder.progressView = view.findViewById(R.id.business_conf_progress);
                holder.timeText = view.findViewById(R.id.business_conf_time);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ConfItemHolder) view.getTag();
                // The old refresher is removed before a new one is posted, so a reused view is
                // never updated for two records at once.
                handler.removeCallbacks(holder.refresher);
            }
            holder.titleText.setText(record.title);
            holder.progressView.setMax(record.plannedDuration);
            holder.refresher = new BusinessConfProgressRefresher(this, record, holder);
            handler.post(holder.refresher);
        } else {
            view = convertView != null ? convertView : inflater.inflate(R.layout.business_record_item, parent, false);
            // Ended rows get a fresh holder on every bind, because its fields are filled right
            // here and never kept in the tag.
            RecordItemHolder holder = new RecordItemHolder(this, (byte) 0);
            holder.containerView = view;
            holder.timeText = view.findViewById(R.id.business_record_time);
            holder.durationText = view.findViewById(R.id.business_record_duration);
            holder.statusText = view.findViewById(R.id.business_record_status);
            holder.countText = view.findViewById(R.id.business_record_count);
            // startTime is multiplied into milliseconds, e.g. 90 becomes 90,000.
            holder.timeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", record.startTime * 1000L));
            // Integer division truncates, e.g. a plannedDuration of 3,599 shows 59.
            holder.durationText.setText(context.getString(R.string.conf_business_planned, record.plannedDuration / 60));
            holder.statusText.setText(R.string.conf_business_ended);
            holder.countText.setText(context.getString(R.string.conf_business_members, record.memberCount));
        }
        // The listener gets this bind's position and record and replaces any listener from the
        // view's earlier use.
        view.setOnClickListener(new BusinessConfRowClickListener(this, position, record));
        return view;
    }

    /** A row's views. */
    static class BaseHolder {
        BaseHolder(TeleBusinessConfAdapter adapter, byte unused) {
        }
    }

    /** A running conference's row, with the task that keeps it up. */
    static final class ConfItemHolder extends BaseHolder {
        TextView titleText;
        ConfProgressView progressView;
        TextView timeText;
        /**
         * The refresher posted for this row, kept so it can be removed when the view is rebound.
         */
        Runnable refresher;

        ConfItemHolder(TeleBusinessConfAdapter adapter) {
            super(adapter, (byte) 0);
        }
    }
}
