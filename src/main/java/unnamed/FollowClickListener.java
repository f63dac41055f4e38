/*
 * Starts a follow request for one row. While the adapter reports a task in progress, it only shows
 * a wait toast and changes nothing. Otherwise it marks the model FOLLOWING and redraws before the
 * request starts, so the row shows the pending state at once.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.ChannelRequestModel;

final class FollowClickListener implements View.OnClickListener {
  public final void onClick(View v) {
    if (ChannelRequestAdapter.isTaskIdle(this.owner)) {
      this.model.followStatus = ChannelRequestModel.FollowStatus.FOLLOWING.ordinal();
      this.owner.notifyDataSetChanged();
      ChannelRequestAdapter.follow(this.owner, this.model);
    } else {
      ToastUtils.show("pls wait the task finish");
    } 
  }
  
  FollowClickListener(ChannelRequestAdapter owner, ChannelRequestModel model) {
    this.owner = owner;
    this.model = model;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  final ChannelRequestAdapter owner;
  
  final ChannelRequestModel model;
}
