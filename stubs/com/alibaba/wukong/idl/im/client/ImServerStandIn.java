package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.ForwardRequestModel;
import com.alibaba.wukong.idl.im.models.MemberStatusModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChatMessageIService;
import unnamed.ChatMessageIdl;
import unnamed.ServiceCallback;

/**
 * Stand-in for the IM server behind IDLMessageService, IDLSendService and ChatMessageIService, in
 * memory: the conversations and their members, the messages it assigned ids to, each member's read
 * status and tag, extensions and recalls. {@link #openConversation} and {@link #markRead} are what other
 * clients do on the real server.
 */
public class ImServerStandIn implements IDLMessageService, IDLSendService, ChatMessageIService {
    static final class Stored {
        final ChatMessageIdl model;
        final Map<Long, Integer> readStatus = new LinkedHashMap<>();
        final Map<Long, Long> tags = new HashMap<>();
        boolean recalled;

        Stored(ChatMessageIdl model) {
            this.model = model;
        }
    }

    private final Map<String, List<Long>> members = new HashMap<>();
    private final Map<Long, Stored> messages = new HashMap<>();
    private long nextMid = 10000;

    public synchronized void openConversation(String cid, Long... openIds) {
        members.put(cid, new ArrayList<>(Arrays.asList(openIds)));
    }

    public synchronized void markRead(long mid, long openId) {
        Stored stored = messages.get(mid);
        if (stored != null && stored.readStatus.containsKey(openId)) {
            stored.readStatus.put(openId, 1);
        }
    }

    public synchronized boolean isRecalled(long mid) {
        Stored stored = messages.get(mid);
        return stored != null && stored.recalled;
    }

    public synchronized Long tagOf(long mid, long openId) {
        Stored stored = messages.get(mid);
        return stored == null ? null : stored.tags.get(openId);
    }

    public synchronized ChatMessageIdl message(long mid) {
        Stored stored = messages.get(mid);
        return stored == null ? null : copy(stored.model);
    }

    private static ChatMessageIdl copy(ChatMessageIdl m) {
        ChatMessageIdl c = new ChatMessageIdl();
        c.messageId = m.messageId;
        c.conversationId = m.conversationId;
        c.senderId = m.senderId;
        c.createdAt = m.createdAt;
        c.type = m.type;
        c.text = m.text;
        c.url = m.url;
        c.duration = m.duration;
        c.extension = m.extension == null ? null : new HashMap<>(m.extension);
        return c;
    }

    /** Stores a copy under a new id in the conversation; every member but the sender has it unread. */
    private ChatMessageIdl store(ChatMessageIdl m, String cid, Long senderId, ServiceCallback<ChatMessageIdl> callback) {
        List<Long> ids = members.get(cid);
        if (ids == null) {
            callback.onException("130004", "CONVERSATION_NOT_EXIST " + cid);
            return null;
        }
        ChatMessageIdl c = copy(m);
        c.messageId = nextMid++;
        c.conversationId = cid;
        c.senderId = senderId;
        c.createdAt = System.currentTimeMillis();
        Stored stored = new Stored(c);
        for (Long id : ids) {
            if (!id.equals(senderId)) {
                stored.readStatus.put(id, 0);
            }
        }
        messages.put(c.messageId, stored);
        return copy(c);
    }

    private Stored find(Long mid, ServiceCallback<?> callback) {
        Stored stored = mid == null ? null : messages.get(mid);
        if (stored == null || stored.recalled) {
            callback.onException("130001", "MESSAGE_NOT_EXIST " + mid);
            return null;
        }
        return stored;
    }

    @Override
    public synchronized void send(ChatMessageIdl message, ServiceCallback<ChatMessageIdl> callback) {
        ChatMessageIdl sent = store(message, message.conversationId, message.senderId, callback);
        if (sent != null) {
            callback.onSuccess(sent);
        }
    }

    @Override
    public synchronized void forward(ForwardRequestModel request, ServiceCallback<ChatMessageIdl> callback) {
        Stored source = find(request.messageId, callback);
        if (source != null) {
            ChatMessageIdl sent = store(source.model, request.toConversationId, request.sender.openId, callback);
            if (sent != null) {
                callback.onSuccess(sent);
            }
        }
    }

    @Override
    public synchronized void listUnreadMembers(long messageId, ServiceCallback<List<Long>> callback) {
        Stored stored = find(messageId, callback);
        if (stored != null) {
            List<Long> unread = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : stored.readStatus.entrySet()) {
                if (e.getValue() == 0) {
                    unread.add(e.getKey());
                }
            }
            callback.onSuccess(unread);
        }
    }

    @Override
    public synchronized void listMemberStatusByMessageId(Long openId, long messageId,
            ServiceCallback<List<MemberStatusModel>> callback) {
        Stored stored = find(messageId, callback);
        if (stored != null) {
            List<MemberStatusModel> list = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : stored.readStatus.entrySet()) {
                if (openId == null || openId.equals(e.getKey())) {
                    MemberStatusModel status = new MemberStatusModel();
                    status.openId = e.getKey();
                    status.status = e.getValue();
                    list.add(status);
                }
            }
            callback.onSuccess(list);
        }
    }

    @Override
    public synchronized void recallMessage(Long messageId, ServiceCallback<Void> callback) {
        Stored stored = find(messageId, callback);
        if (stored != null) {
            stored.recalled = true;
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void updateMemberTag(List<Long> openIds, long messageId, long tag, ServiceCallback<Void> callback) {
        Stored stored = find(messageId, callback);
        if (stored != null) {
            for (Long id : openIds) {
                stored.tags.put(id, tag);
            }
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void updateExtension(long messageId, Map<String, String> extension, ServiceCallback<Void> callback) {
        Stored stored = find(messageId, callback);
        if (stored != null) {
            stored.model.extension = extension == null ? null : new HashMap<>(extension);
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void deleteMessages(List<Long> messageIds, ServiceCallback<Void> callback) {
        for (Long mid : messageIds) {
            messages.remove(mid);
        }
        callback.onSuccess(null);
    }

    /** The latest {@code count} messages of the conversation (recalled ones left out), oldest first. */
    @Override
    public synchronized void listMessages(String conversationId, int count, ServiceCallback<List<ChatMessageIdl>> callback) {
        if (conversationId == null || conversationId.isEmpty() || count <= 0) {
            callback.onException("101002", "PARAMETER_ERR conversationId or count");
            return;
        }
        List<ChatMessageIdl> list = new ArrayList<>();
        for (Stored stored : messages.values()) {
            if (!stored.recalled && conversationId.equals(stored.model.conversationId)) {
                list.add(copy(stored.model));
            }
        }
        list.sort(Comparator.comparing(idl -> idl.messageId));
        callback.onSuccess(new ArrayList<>(list.subList(Math.max(0, list.size() - count), list.size())));
    }
}
