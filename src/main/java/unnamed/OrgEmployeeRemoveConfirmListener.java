/*
 * Runs when OK is pressed in the remove dialog. It builds the result callback, wraps it with the
 * host page when there is one, and asks OrgEmployeeService to remove the employee by org id and
 * user id.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

/**
 * Confirm handler for the dialog that removes one employee from their org.
 */
final class OrgEmployeeRemoveConfirmListener implements DialogInterface.OnClickListener {
    final OrgEmployeeObject employee;
    final OrgEmployeeController controller;

    OrgEmployeeRemoveConfirmListener(OrgEmployeeController controller, OrgEmployeeObject employee) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.controller = controller;
        this.employee = employee;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When host is non-null, this callback is wrapped via EventButler.newCallback with host as
        // owner; otherwise the unwrapped callback goes straight to the service.
        DataCallback datacallback = new OrgEmployeeRemoveCallback(this);
        if (this.controller.host != null) {
            datacallback = (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(datacallback, DataCallback.class, this.controller.host);
        }
        // The ids come from the object built when the dialog opened. Only the positive button is
        // given this listener, so which is not checked.
        OrgEmployeeService.getInstance().removeEmployee(this.employee.orgId, this.employee.uid, datacallback);
    }
}
