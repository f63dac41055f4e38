/*
 * Fetches a channel's follow status through ChannelIService and hands the result to done, which
 * applies it on the adapter's handler.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.ChannelRequestModel;

/**
 * Asks the server whether a followed channel is followed now, shows its status, and lets the next
 * follow start.
 */
final class FollowCheckTask implements Runnable {
    final ChannelRequestAdapter owner;
    final ChannelRequestModel model;

    FollowCheckTask(ChannelRequestAdapter owner, ChannelRequestModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        ServiceLocator.getService(ChannelIService.class).getFollowStatus(model.channelId, new ServiceCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                done(status);
            }

            @Override
            public void onException(String code, String reason) {
                // A failed request counts as not followed, so the row still updates and the
                // pending check is released.
                done(ChannelRequestModel.FollowStatus.NONE_FOLLOW.ordinal());
            }
        });
    }

    private void done(int status) {
        // Posting keeps the model change, the cleared task slot and the refresh together on the
        // handler's thread.
        ChannelRequestAdapter.getHandler(owner).post(() -> {
            model.followStatus = status;
            // Clearing the adapter's slot is what lets another follow check start.
            ChannelRequestAdapter.setFollowCheckTask(owner, null);
            owner.notifyDataSetChanged();
        });
    }
}
