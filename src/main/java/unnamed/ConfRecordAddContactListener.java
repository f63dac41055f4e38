/*
 * Handles a tap on a conference record's add-contact action. It logs the record's org id, number
 * and nicknames under the adapter's tag, counts the click for statistics, and then opens the
 * new-contact screen through ContactActions using the adapter's context.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.data.ConfRecordItem;

final class ConfRecordAddContactListener implements View.OnClickListener {
    final ConfRecordAdapter adapter;

    final ConfRecordItem item;

    ConfRecordAddContactListener(ConfRecordAdapter confRecordAdapter,
            ConfRecordItem confRecordItem) {
        this.adapter = confRecordAdapter;
        this.item = confRecordItem;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        // Org, mobile number and nicknames are logged before the contact is added, so the log
        // shows the inputs even if adding fails.
        Logger.log("tele_conf", ConfRecordAdapter.getTag(), StringUtils.concat(new String[]{"gotoAddExternalContact orgId = ", String.valueOf(this.item.orgId),

                ", orgUserMobile = ", this.item.phoneNum,
                ", orgUserName = ", this.item.targetNicks}));
        ReportManager.getInstance().ctrlClicked("phone_extracontact_record_click ");
        // The adapter's context decides whether addExternalContact adds a new-task flag, so a
        // non-Activity context still works.
        ContactActions.addExternalContact(this.adapter.context, this.item.orgId, this.item.phoneNum, this.item.targetNicks);
    }
}
