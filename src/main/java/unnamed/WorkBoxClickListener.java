/*
 * Opens the user profile for the controller's uid in the controller's activity when the view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

final class WorkBoxClickListener implements View.OnClickListener {
    final WorkBoxController controller;

    WorkBoxClickListener(WorkBoxController workBoxController) {
        this.controller = workBoxController;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // A uid of zero or less means there is no user to show, so the click does nothing.
        if (this.controller.uid > 0L) {
            ContactInterface.getInstance().openUserProfile(this.controller.activity, this.controller.uid);
        }
    }
}
