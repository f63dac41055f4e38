/*
 * Handles the result of a follow request for one channel request row. On success it stores a new
 * FollowCheckTask in the adapter and posts it on the adapter's handler to run 30 seconds later. On
 * failure it resets the model to NONE_FOLLOW and redraws the list.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.ChannelRequestModel;

final class FollowCallback extends AbstractCallback<Void> {
  public final void onLoadSuccess(Void data) {
    ChannelRequestAdapter.setFollowCheckTask(this.owner, new FollowCheckTask(this.owner, this.model));
    ChannelRequestAdapter.getHandler(this.owner).postDelayed(ChannelRequestAdapter.getFollowCheckTask(this.owner), 30000L);
  }
  
  public final void onException(String code, String reason, Throwable exception) {
    this.model.followStatus = ChannelRequestModel.FollowStatus.NONE_FOLLOW.ordinal();
    this.owner.notifyDataSetChanged();
  }
  
  FollowCallback(ChannelRequestAdapter owner, ChannelRequestModel model) {
    this.owner = owner;
    this.model = model;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  final ChannelRequestAdapter owner;
  
  final ChannelRequestModel model;
}
