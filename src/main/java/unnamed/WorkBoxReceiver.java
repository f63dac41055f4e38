/*
 * Handles the "send_key_box_action_do" action that WorkItemActionsCallback and WorkItemAdapter
 * send. Each such broadcast lowers the controller's work count by one, never below zero. The title
 * bar subtitle is then rewritten from the new count.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.Disappear;

final class WorkBoxReceiver extends BroadcastReceiver {
    final WorkBoxController controller;

    WorkBoxReceiver(WorkBoxController workBoxController) {
        this.controller = workBoxController;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("send_key_box_action_do".equals(intent.getAction()) && this.controller.workInfo != null) {
            if (this.controller.workInfo.workCount > 0) {
                this.controller.workInfo.workCount--;
            }
            // At zero, box type -1 shows dt_im_box_work_empty_title, other types show the profile
            // identity if it is non-empty, and otherwise the subtitle stays unchanged. For
            // example, a count of 3 becomes 2 and the subtitle is formatted from
            // dt_AT_pull_down_show_detail with "2".
            if (this.controller.workInfo.workCount <= 0) {
                if (this.controller.boxType == -1) {
                    this.controller.titleBar.setSubTitleText(this.controller.activity.getString(R.string.dt_im_box_work_empty_title));
                } else if (this.controller.userProfile != null && !TextUtils.isEmpty(this.controller.userProfile.identity)) {
                    this.controller.titleBar.setSubTitleText(this.controller.userProfile.identity);
                }
            } else {
                this.controller.titleBar.setSubTitleText(String.format(this.controller.activity.getString(R.string.dt_AT_pull_down_show_detail), String.valueOf(this.controller.workInfo.workCount)));
            }
        }
    }
}
