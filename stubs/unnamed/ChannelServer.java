package unnamed;

import com.alibaba.android.dingtalkim.models.ChannelRequestModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the channel server behind ChannelIService, in memory: the channels that ask the
 * signed-in user to follow them ({@link #addRequest}, what a channel does on the real server) and
 * the ones the user follows.
 */
public class ChannelServer implements ChannelIService {
    private final Map<Long, String> requests = new LinkedHashMap<>();
    private final Set<Long> followed = new HashSet<>();

    public synchronized void addRequest(long channelId, String name) {
        requests.put(channelId, name);
    }

    @Override
    public synchronized void listChannelRequests(ServiceCallback<List<ChannelRequestModel>> callback) {
        List<ChannelRequestModel> list = new ArrayList<>();
        for (Map.Entry<Long, String> request : requests.entrySet()) {
            list.add(new ChannelRequestModel(request.getKey(), request.getValue(), status(request.getKey())));
        }
        callback.onSuccess(list);
    }

    @Override
    public synchronized void follow(long channelId, ServiceCallback<Void> callback) {
        if (!requests.containsKey(channelId)) {
            callback.onException("CHANNEL_NOT_FOUND", "no channel " + channelId);
            return;
        }
        followed.add(channelId);
        callback.onSuccess(null);
    }

    @Override
    public synchronized void getFollowStatus(long channelId, ServiceCallback<Integer> callback) {
        callback.onSuccess(status(channelId));
    }

    private int status(long channelId) {
        return (followed.contains(channelId) ? ChannelRequestModel.FollowStatus.FOLLOWED
                : ChannelRequestModel.FollowStatus.NONE_FOLLOW).ordinal();
    }
}
