/*
 * Shows a confirm dialog naming the employee. OK hands the employee to
 * OrgEmployeeRemoveConfirmListener, which calls the org service, and onRemoved runs after a
 * removal succeeds.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;

/**
 * Removes employees from an org for the org management page (the host), after asking.
 */
public class OrgEmployeeController {
    final Activity host;
    final Runnable onRemoved;

    public OrgEmployeeController(Activity host, Runnable onRemoved) {
        this.host = host;
        this.onRemoved = onRemoved;
    }

    public void confirmRemove(OrgEmployeeObject employee) {
        // Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(host)
                .setMessage(host.getString(R.string.org_remove_employee_confirm, employee.nick))
                .setPositiveButton(android.R.string.ok, new OrgEmployeeRemoveConfirmListener(this, employee))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
