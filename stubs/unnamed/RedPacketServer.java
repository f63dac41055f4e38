package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the red-packet server behind RedPacketIService, in memory: the clusters sent (by
 * {@link #sendCluster}), who picked how much of each, thanks, and the lucky time it announces. The
 * picker is the signed-in user; a cluster is split evenly, the last packet taking the rest.
 */
public final class RedPacketServer implements RedPacketIService {
    private final Map<String, FlowRecord> clusters = new HashMap<>();
    private final Map<String, Map<Long, Long>> picks = new HashMap<>();
    public final Map<String, List<String>> thanks = new HashMap<>();
    private IdlTimedTokenRecord goodTime;
    private int nextId = 1;

    public synchronized String sendCluster(long amount, int count, String greeting) {
        FlowRecord header = new FlowRecord();
        header.createTime = System.currentTimeMillis();
        header.title = greeting;
        header.amount = amount;
        header.count = count;
        header.status = 0;
        String id = "c" + nextId++;
        clusters.put(id, header);
        picks.put(id, new LinkedHashMap<>());
        return id;
    }

    public synchronized void setGoodTime(long timestamp, String token) {
        goodTime = new IdlTimedTokenRecord();
        goodTime.timestamp = timestamp;
        goodTime.token = token;
    }

    private FlowRecord find(String clusterId, ServiceCallback<?> callback) {
        FlowRecord header = clusters.get(clusterId);
        if (header == null) {
            callback.onException("CLUSTER_NOT_FOUND", "no cluster " + clusterId);
        }
        return header;
    }

    @Override
    public synchronized void getCluster(String clusterId, ServiceCallback<? super FlowRecord> callback) {
        FlowRecord header = find(clusterId, callback);
        if (header != null) {
            callback.onSuccess(header);
        }
    }

    @Override
    public synchronized void getPickingStatus(String clusterId, ServiceCallback<? super PickingStatusModel> callback) {
        FlowRecord header = find(clusterId, callback);
        if (header != null) {
            PickingStatusModel model = new PickingStatusModel();
            model.status = header.status;
            model.pickedCount = picks.get(clusterId).size();
            model.pickedAmount = picks.get(clusterId).get(ConversationContext.currentUserId());
            callback.onSuccess(model);
        }
    }

    @Override
    public synchronized void pick(String clusterId, ServiceCallback<? super Void> callback) {
        FlowRecord header = find(clusterId, callback);
        if (header == null) {
            return;
        }
        Map<Long, Long> picked = picks.get(clusterId);
        long uid = ConversationContext.currentUserId();
        if (picked.containsKey(uid)) {
            callback.onException("ALREADY_PICKED", "picked already");
        } else if (header.status == 1) {
            callback.onException("CLUSTER_EMPTY", "all picked");
        } else {
            long taken = 0;
            for (long amount : picked.values()) {
                taken += amount;
            }
            int left = header.count - picked.size();
            picked.put(uid, left == 1 ? header.amount - taken : (header.amount - taken) / left);
            header.status = left == 1 ? 1 : 0;
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void thank(String clusterId, String text, ServiceCallback<? super Void> callback) {
        if (find(clusterId, callback) != null) {
            thanks.computeIfAbsent(clusterId, id -> new ArrayList<>()).add(text);
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void listReceived(ServiceCallback<? super PickResultModel> callback) {
        PickResultModel model = new PickResultModel();
        model.count = 0;
        model.totalAmount = 0L;
        for (Map<Long, Long> picked : picks.values()) {
            Long amount = picked.get(ConversationContext.currentUserId());
            if (amount != null) {
                model.count++;
                model.totalAmount += amount;
            }
        }
        callback.onSuccess(model);
    }

    @Override
    public synchronized void getGoodTime(ServiceCallback<? super IdlTimedTokenRecord> callback) {
        if (goodTime == null) {
            callback.onException("NO_GOOD_TIME", "no lucky time announced");
        } else {
            callback.onSuccess(goodTime);
        }
    }
}
