/*
 * Handles a tap on a conference record's visit-record action. It logs the org id and target uids,
 * asks ContactActions to look up the external contact and open its visit record page, and then
 * counts the click.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.data.ConfRecordItem;

final class ConfRecordVisitRecordListener implements View.OnClickListener {
    final ConfRecordAdapter adapter;

    final ConfRecordItem item;

    ConfRecordVisitRecordListener(ConfRecordAdapter confRecordAdapter,
            ConfRecordItem confRecordItem) {
        this.adapter = confRecordAdapter;
        this.item = confRecordItem;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        // Logged before writing so the inputs appear even if writeVisitRecord throws; the
        // statistic is counted only after it returns.
        Logger.log("tele_conf", ConfRecordAdapter.getTag(), StringUtils.concat(new String[]{"writeVisitedRecord click orgId = ", String.valueOf(this.item.orgId),
                ", targetUids = ", this.item.targetUids}));
        // writeVisitRecord casts the adapter's context to Activity, so the adapter must be built
        // with an Activity.
        ContactActions.writeVisitRecord(this.adapter.context, this.item);
        ReportManager.getInstance().ctrlClicked("phone_visit_record_click");
    }
}
