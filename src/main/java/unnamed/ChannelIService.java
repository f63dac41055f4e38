/*
 * Declares the channel calls, each answering through its ServiceCallback. follow reports only
 * success or failure (Void). The Integer from getFollowStatus is used by ChannelRequestAdapter as
 * an index into its status texts.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.ChannelRequestModel;

import java.util.List;

/**
 * Channel server RPC: the channels asking the signed-in user to follow them, following one, and
 * a channel's follow status (a FollowStatus ordinal).
 */
public interface ChannelIService {
    void listChannelRequests(ServiceCallback<List<ChannelRequestModel>> callback);

    void follow(long channelId, ServiceCallback<Void> callback);

    void getFollowStatus(long channelId, ServiceCallback<Integer> callback);
}
