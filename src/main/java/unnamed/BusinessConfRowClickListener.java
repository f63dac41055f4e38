/*
 * Handles a tap on one row of the business conference list. The adapter, the row's position and
 * its record are captured when the listener is made. On click the listener may send a statistic,
 * then always passes the record to the adapter's static onRecordClick.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.activities.TeleBusinessConfMainActivity;
import com.alibaba.android.teleconf.data.TeleBusinessConfRecordObject;

import java.util.HashMap;
import java.util.Map;

final class BusinessConfRowClickListener implements View.OnClickListener {
    final TeleBusinessConfAdapter adapter;

    /**
     * The row's position as the adapter passed it; it is sent as decimal text, e.g. 3 becomes "3".
     */
    final int position;

    final TeleBusinessConfRecordObject record;

    BusinessConfRowClickListener(TeleBusinessConfAdapter teleBusinessConfAdapter, int position,
                                 TeleBusinessConfRecordObject teleBusinessConfRecordObject) {
        this.adapter = teleBusinessConfAdapter;
        this.position = position;
        this.record = teleBusinessConfRecordObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        // The position is reported only when the list is hosted by TeleBusinessConfMainActivity;
        // other hosts skip the statistic.
        if (this.adapter.context instanceof TeleBusinessConfMainActivity) {
            // A new map is built on every click, so no two statistics share a parameter map.
            Map<String, String> dropInMap = new HashMap<>();
            dropInMap.put("position", Integer.toString(this.position));
            ReportManager.getInstance().ctrlClicked("meeting_join_meeting_click", dropInMap);
        }
        // The record click is handled in every host, after the statistic.
        TeleBusinessConfAdapter.onRecordClick(this.adapter, this.record);
    }
}
