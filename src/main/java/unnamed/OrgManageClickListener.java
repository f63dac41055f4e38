/*
 * Logs the org_management_click event first, then asks the adapter's static openOrgManagement to
 * open management for the tapped org item.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Tap on a manageable org's content area: logs the click, then opens org management.
 */
final class OrgManageClickListener implements View.OnClickListener {
    final ContactExpandableAdapter adapter;
    final OrgContactItem item;

    OrgManageClickListener(ContactExpandableAdapter adapter, OrgContactItem orgContactItem) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.adapter = adapter;
        this.item = orgContactItem;
    }

    @Override
    public final void onClick(View v) {
        TrackerUtils.logClick("org_management_click");
        ContactExpandableAdapter.openOrgManagement(this.adapter, this.item);
    }
}
