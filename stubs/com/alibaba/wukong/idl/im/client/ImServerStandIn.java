/*
 * Every public method is synchronized on the instance, so state changes happen one at a time. A
 * failure goes to the callback's onException with a code and a text, and no onSuccess follows it.
 * session() takes the acting user from ConversationContext.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.AuditJoinGroupStatusModel;
import com.alibaba.wukong.idl.im.models.ConversationCardModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.ForwardRequestModel;
import com.alibaba.wukong.idl.im.models.HasApplyJoinGroupRecentlyResultModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.MemberStatusModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.UserBanModel;
import com.alibaba.wukong.im.GroupIconObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import unnamed.BotIService;
import unnamed.BotProfileIdl;
import unnamed.ChatMessageIService;
import unnamed.ChatMessageIdl;
import unnamed.ConversationContext;
import unnamed.EmotionIdlResult;
import unnamed.GroupIService;
import unnamed.GroupMemberIdl;
import unnamed.ServiceCallback;

/**
 * Stand-in for the IM server behind IDLMessageService, IDLSendService, ChatMessageIService,
 * IDLConversationService, IDLGroupValidationService, GroupIService and BotIService, in memory: the
 * conversations with their members, roles, nicks, bans and settings, the messages it assigned ids
 * to, each member's read status and tag, extensions and recalls, join applications and robots.
 * The session's user is the signed-in client user. {@link #openConversation}, {@link #markRead} and
 * {@link #applyFrom} are what other clients do on the real server.
 */
public class ImServerStandIn implements IDLMessageService, IDLSendService, ChatMessageIService,
        IDLConversationService, IDLGroupValidationService, GroupIService, BotIService {
    /** A conversation's state beside its members; the owner is the first member opened with. */
    public static final class Group {
        public String title;
        public int type;
        public String parentId;
        public boolean parent;
        public boolean disbanded;
        public String icon;
        public long ownerId;
        public final Map<String, String> extension = new HashMap<>();
        public final Map<String, String> settings = new HashMap<>();
        public final List<String> announcements = new ArrayList<>();
        final Map<Long, Long> admins = new HashMap<>();
        final Map<Long, String> nicks = new HashMap<>();
        final Map<Long, Long> bans = new HashMap<>();
        final Map<Long, Long> tops = new HashMap<>();
        final Set<Long> hiddenFor = new HashSet<>();
        String code;
    }

    static final class Application {
        final String cid;
        final long openId;
        int status;

        Application(String cid, long openId) {
            this.cid = cid;
            this.openId = openId;
        }
    }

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
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<Long, Application> applications = new HashMap<>();
    private final Map<Long, BotProfileIdl> bots = new HashMap<>();
    private final Random random = new Random();
    private long nextMid = 10000;
    private long nextId = 1;

    /** A conversation of these members (a single chat for two, else a group owned by the first). */
    public synchronized Group openConversation(String cid, Long... openIds) {
        members.put(cid, new ArrayList<>(Arrays.asList(openIds)));
        Group group = new Group();
        // For example, openConversation("c", 7L, 8L, 9L) gives type 2 with owner 7, and with no
        // ids the owner is 0.
        group.type = openIds.length == 2 ? 1 : 2;
        group.ownerId = openIds.length == 0 ? 0 : openIds[0];
        groups.put(cid, group);
        return group;
    }

    /** Another user applies to join the group; the application's id. */
    public synchronized long applyFrom(String cid, long openId) {
        long applyId = nextId++;
        applications.put(applyId, new Application(cid, openId));
        return applyId;
    }

    public synchronized void markRead(long mid, long openId) {
        Stored stored = messages.get(mid);
        // Only recipients, meaning members other than the sender at send time, can be marked.
        // Other ids are ignored.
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
        c.creatorType = m.creatorType;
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
        // Message ids start at 10000 and go up by one per stored message, so sorting by messageId
        // gives send order. listMessages and model() rely on this.
        c.messageId = nextMid++;
        c.conversationId = cid;
        c.senderId = senderId;
        c.createdAt = System.currentTimeMillis();
        Stored stored = new Stored(c);
        for (Long id : ids) {
            // The sender gets no read-status entry, so listUnreadMembers and
            // listMemberStatusByMessageId never report the sender.
            if (!id.equals(senderId)) {
                stored.readStatus.put(id, 0);
            }
        }
        messages.put(c.messageId, stored);
        return copy(c);
    }

    private Stored find(Long mid, ServiceCallback<?> callback) {
        Stored stored = mid == null ? null : messages.get(mid);
        // A recalled message counts as missing for every call that goes through find. Recalling it
        // again, forwarding, tagging or updating its extension all fail with 130001.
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
        // For example, with five matching messages and count 3, subList(2, 5) returns the three
        // newest, oldest first.
        callback.onSuccess(new ArrayList<>(list.subList(Math.max(0, list.size() - count), list.size())));
    }

    // ---- conversations and groups

    private static long session() {
        return ConversationContext.currentUserId();
    }

    /** The group, or null after telling the callback it does not exist. */
    private Group group(String cid, ServiceCallback<?> callback) {
        Group group = cid == null ? null : groups.get(cid);
        if (group == null) {
            callback.onException("130004", "CONVERSATION_NOT_EXIST " + cid);
        }
        return group;
    }

    private static long roleOf(Group group, long openId) {
        if (openId == group.ownerId) {
            return 1;
        }
        return group.admins.containsKey(openId) ? 2 : 3;
    }

    /** Whether the session's user may manage the group (owner, or admin when allowed); tells the callback if not. */
    private static boolean mayManage(Group group, boolean adminToo, ServiceCallback<?> callback) {
        long role = roleOf(group, session());
        if (role == 1 || (adminToo && role == 2)) {
            return true;
        }
        callback.onException("130003", "NO_PERMISSION");
        return false;
    }

    private ConversationModel model(String cid, Group group) {
        ConversationModel model = new ConversationModel();
        model.conversationId = cid;
        model.title = group.title;
        model.type = group.type;
        model.parentId = group.parentId;
        model.parent = group.parent;
        model.deleted = group.disbanded;
        model.owner = group.ownerId == session();
        List<Long> ids = members.get(cid);
        model.memberCount = ids == null ? 0 : ids.size();
        model.extension = new HashMap<>(group.extension);
        Stored latest = null;
        for (Stored stored : messages.values()) {
            if (!stored.recalled && cid.equals(stored.model.conversationId)
                    && (latest == null || stored.model.messageId > latest.model.messageId)) {
                latest = stored;
            }
        }
        model.lastMessage = latest == null ? null : copy(latest.model);
        return model;
    }

    private List<ConversationModel> models(List<String> cids, int count) {
        List<ConversationModel> list = new ArrayList<>();
        for (String cid : cids) {
            if (list.size() < count) {
                list.add(model(cid, groups.get(cid)));
            }
        }
        return list;
    }

    private boolean isMember(String cid, long openId) {
        List<Long> ids = members.get(cid);
        return ids != null && ids.contains(openId);
    }

    /** Stores a message sent along with a group operation, from the session's user. */
    private void post(SendMessageModel message, String cid, ServiceCallback<?> callback) {
        if (message != null) {
            store(message, cid, session(), (ServiceCallback) callback);
        }
    }

    @Override
    public synchronized void listConversations(Integer count, ServiceCallback<List<ConversationModel>> callback) {
        if (count <= 0) {
            callback.onException("101002", "PARAMETER_ERR count must > 0");
            return;
        }
        List<String> cids = new ArrayList<>();
        for (Map.Entry<String, Group> e : groups.entrySet()) {
            if (isMember(e.getKey(), session()) && !e.getValue().hiddenFor.contains(session())) {
                cids.add(e.getKey());
            }
        }
        List<ConversationModel> list = models(cids, Integer.MAX_VALUE);
        // Conversations without messages sort as 0, so they come after every conversation that has
        // a message.
        list.sort(Comparator.comparing((ConversationModel m) -> m.lastMessage == null ? 0 : m.lastMessage.messageId).reversed());
        callback.onSuccess(new ArrayList<>(list.subList(0, Math.min(count, list.size()))));
    }

    @Override
    public synchronized void loadConversations(List<String> cids, ServiceCallback<List<ConversationModel>> callback) {
        List<String> known = new ArrayList<>();
        for (String cid : cids) {
            if (groups.containsKey(cid)) {
                known.add(cid);
            }
        }
        callback.onSuccess(models(known, Integer.MAX_VALUE));
    }

    @Override
    public synchronized void listCommonGroups(Long openId, ServiceCallback<List<ConversationModel>> callback) {
        List<String> cids = new ArrayList<>();
        for (Map.Entry<String, Group> e : groups.entrySet()) {
            if (e.getValue().type == 2 && isMember(e.getKey(), session()) && isMember(e.getKey(), openId)) {
                cids.add(e.getKey());
            }
        }
        callback.onSuccess(models(cids, Integer.MAX_VALUE));
    }

    @Override
    public synchronized void listChildConversations(String parentId, ServiceCallback<List<ConversationModel>> callback) {
        if (!groups.containsKey(parentId)) {
            callback.onSuccess(null);
            return;
        }
        List<String> cids = new ArrayList<>();
        for (Map.Entry<String, Group> e : groups.entrySet()) {
            if (parentId.equals(e.getValue().parentId)) {
                cids.add(e.getKey());
            }
        }
        callback.onSuccess(models(cids, Integer.MAX_VALUE));
    }

    @Override
    public synchronized void listOwnGroup(Integer count, ServiceCallback<List<ConversationModel>> callback) {
        List<String> cids = new ArrayList<>();
        for (Map.Entry<String, Group> e : groups.entrySet()) {
            Group group = e.getValue();
            if (group.type == 2 && !group.disbanded && group.ownerId == session()) {
                cids.add(e.getKey());
            }
        }
        callback.onSuccess(models(cids, count));
    }

    @Override
    public synchronized void deleteConversations(List<String> cids, ServiceCallback<Void> callback) {
        for (String cid : cids) {
            // Every id is checked before any is hidden, so one unknown id changes nothing. Hiding
            // is for the session's user only, and only listConversations applies it.
            if (group(cid, callback) == null) {
                return;
            }
        }
        for (String cid : cids) {
            groups.get(cid).hiddenFor.add(session());
        }
        callback.onSuccess(null);
    }

    @Override
    public synchronized void getConversationCard(String cid, ServiceCallback<ConversationCardModel> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            ConversationCardModel card = new ConversationCardModel();
            card.conversationId = cid;
            card.title = group.title;
            card.memberCount = members.get(cid).size();
            card.ownerId = group.ownerId;
            callback.onSuccess(card);
        }
    }

    @Override
    public synchronized void listGroupIcons(List<String> cids, ServiceCallback<List<GroupIconObject>> callback) {
        List<GroupIconObject> icons = new ArrayList<>();
        for (String cid : cids) {
            Group group = groups.get(cid);
            if (group != null && group.icon != null) {
                GroupIconObject icon = new GroupIconObject();
                icon.conversationId = cid;
                icon.icon = group.icon;
                icons.add(icon);
            }
        }
        callback.onSuccess(icons);
    }

    @Override
    public synchronized void listMembers(String cid, Integer offset, Integer count,
            ServiceCallback<List<MemberRoleModel>> callback) {
        Group group = group(cid, callback);
        if (group == null) {
            return;
        }
        List<Long> ids = members.get(cid);
        List<MemberRoleModel> list = new ArrayList<>();
        // Offset and end are clamped to the member count. For example, with 5 members, offset 3
        // and count 10 read subList(3, 5).
        for (Long id : ids.subList(Math.min(offset, ids.size()), Math.min(offset + count, ids.size()))) {
            MemberRoleModel model = new MemberRoleModel();
            model.openIdEx = new MemberRoleModel.OpenIdExModel();
            model.openIdEx.openId = id;
            // Tags are always 0 here.
            model.openIdEx.tag = 0L;
            model.role = roleOf(group, id);
            // a member who set no group nick comes without group nick data
            if (group.nicks.containsKey(id)) {
                model.groupNickModel = new MemberRoleModel.GroupNickModel();
                model.groupNickModel.tag = 0L;
                model.groupNickModel.groupNick = group.nicks.get(id);
            }
            list.add(model);
        }
        callback.onSuccess(list);
    }

    @Override
    public synchronized void addMembers(String cid, List<Long> openIds, SendMessageModel message,
            ServiceCallback<Void> callback) {
        if (group(cid, callback) != null) {
            for (Long id : openIds) {
                if (!isMember(cid, id)) {
                    members.get(cid).add(id);
                }
            }
            post(message, cid, callback);
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void removeMembers(String cid, List<Long> openIds, Boolean sync, SendMessageModel message,
            ServiceCallback<Void> callback) {
        Group group = group(cid, callback);
        if (group != null && mayManage(group, true, callback)) {
            members.get(cid).removeAll(openIds);
            post(message, cid, callback);
            callback.onSuccess(null);
        }
    }

    /** The group's join code, made on the first ask. */
    private String code(Group group) {
        if (group.code == null) {
            // The code is six digits with leading zeros, so 42 becomes "000042". verifyCode and
            // getInviteUrl keep returning that same code afterwards.
            group.code = String.format("%06d", random.nextInt(1000000));
        }
        return group.code;
    }

    @Override
    public synchronized void verifyCode(String cid, ServiceCallback<String> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            callback.onSuccess(code(group));
        }
    }

    @Override
    public synchronized void banMember(String cid, Long openId, Long duration, ServiceCallback<Long> callback) {
        Group group = group(cid, callback);
        if (group != null && mayManage(group, true, callback)) {
            // The end time is now plus the duration. listBannedMembers leaves out bans whose end
            // has passed, though they stay in the map.
            long end = System.currentTimeMillis() + duration;
            group.bans.put(openId, end);
            callback.onSuccess(end);
        }
    }

    @Override
    public synchronized void unbanMember(String cid, Long openId, ServiceCallback<Void> callback) {
        Group group = group(cid, callback);
        if (group != null && mayManage(group, true, callback)) {
            group.bans.remove(openId);
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void listBannedMembers(String cid, ServiceCallback<List<UserBanModel>> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            List<UserBanModel> list = new ArrayList<>();
            for (Map.Entry<Long, Long> e : group.bans.entrySet()) {
                if (e.getValue() > System.currentTimeMillis()) {
                    UserBanModel ban = new UserBanModel();
                    ban.openId = e.getKey();
                    ban.endTime = e.getValue();
                    list.add(ban);
                }
            }
            callback.onSuccess(list);
        }
    }

    @Override
    public synchronized void updateTitle(String cid, String title, ServiceCallback<Void> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            group.title = title;
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void updateIcon(String cid, String icon, ServiceCallback<Void> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            group.icon = icon;
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void updateExtension(String cid, Map<String, String> extension, ServiceCallback<Void> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            group.extension.putAll(extension);
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void quitGroup(String cid, ServiceCallback<Void> callback) {
        Group group = group(cid, callback);
        if (group == null) {
            return;
        }
        // The owner must transfer ownership before leaving the group.
        if (group.ownerId == session()) {
            callback.onException("130006", "OWNER_MUST_TRANSFER");
            return;
        }
        members.get(cid).remove(session());
        callback.onSuccess(null);
    }

    @Override
    public synchronized void disbandGroup(String cid, ServiceCallback<Void> callback) {
        Group group = group(cid, callback);
        if (group != null && mayManage(group, false, callback)) {
            group.disbanded = true;
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void transferOwner(String cid, Long openId, ServiceCallback<Void> callback) {
        Group group = group(cid, callback);
        if (group == null || !mayManage(group, false, callback)) {
            return;
        }
        if (!isMember(cid, openId)) {
            callback.onException("130007", "NOT_MEMBER " + openId);
            return;
        }
        group.ownerId = openId;
        callback.onSuccess(null);
    }

    // ---- join applications

    @Override
    public synchronized void applyJoinGroup(String cid, String reason, ServiceCallback<Void> callback) {
        if (group(cid, callback) != null) {
            applyFrom(cid, session());
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void hasApplyJoinGroupRecently(String cid,
            ServiceCallback<HasApplyJoinGroupRecentlyResultModel> callback) {
        HasApplyJoinGroupRecentlyResultModel model = new HasApplyJoinGroupRecentlyResultModel();
        model.result = 0;
        for (Application application : applications.values()) {
            // Only the session user's applications that are still pending (status 0) count, so an
            // audited application no longer shows.
            if (application.cid.equals(cid) && application.openId == session() && application.status == 0) {
                model.result = 1;
            }
        }
        callback.onSuccess(model);
    }

    /** The application, or null after telling the callback; only the group's owner may decide on it. */
    private Application application(Long applyId, String cid, ServiceCallback<?> callback) {
        Application application = applications.get(applyId);
        if (application == null || (cid != null && !cid.equals(application.cid))) {
            callback.onException("130010", "APPLY_NOT_EXIST " + applyId);
            return null;
        }
        // The group comes from the application's own cid. The owner alone may decide, because
        // admins are not allowed here.
        return mayManage(groups.get(application.cid), false, callback) ? application : null;
    }

    @Override
    public synchronized void auditJoinGroupStatus(AuditJoinGroupStatusModel model, SendMessageModel message,
            ServiceCallback<Void> callback) {
        Application application = application(model.applyId, model.conversationId, callback);
        if (application == null) {
            return;
        }
        application.status = model.status;
        // Only status 1 adds the applicant and posts the message. Any other status is just
        // recorded.
        if (model.status == 1) {
            if (!isMember(application.cid, application.openId)) {
                members.get(application.cid).add(application.openId);
            }
            post(message, application.cid, callback);
        }
        callback.onSuccess(null);
    }

    @Override
    public synchronized void cleanJoinGroupValidationByOwner(Long applyId, ServiceCallback<Void> callback) {
        if (application(applyId, null, callback) != null) {
            applications.remove(applyId);
            callback.onSuccess(null);
        }
    }

    // ---- group members, settings and announcements

    @Override
    public synchronized void listGroupMembers(String cid, ServiceCallback<List<GroupMemberIdl>> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            List<GroupMemberIdl> list = new ArrayList<>();
            for (Long id : members.get(cid)) {
                GroupMemberIdl member = new GroupMemberIdl();
                member.openId = id;
                member.nick = group.nicks.get(id);
                member.role = roleOf(group, id);
                list.add(member);
            }
            callback.onSuccess(list);
        }
    }

    @Override
    public synchronized void getGroupNick(String cid, Long openId, ServiceCallback<String> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            callback.onSuccess(group.nicks.get(openId));
        }
    }

    @Override
    public synchronized void updateGroupNick(String cid, String nick, ServiceCallback<String> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            group.nicks.put(session(), nick);
            callback.onSuccess(nick);
        }
    }

    @Override
    public synchronized void getInviteUrl(String cid, ServiceCallback<String> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            callback.onSuccess("workapp://group/join?cid=" + cid + "&code=" + code(group));
        }
    }

    private void setAdmins(String cid, List<Long> openIds, boolean admin, ServiceCallback<Void> callback) {
        Group group = group(cid, callback);
        if (group != null && mayManage(group, false, callback)) {
            for (Long id : openIds) {
                if (admin) {
                    group.admins.put(id, 2L);
                } else {
                    group.admins.remove(id);
                }
            }
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void addAdmins(String cid, List<Long> openIds, ServiceCallback<Void> callback) {
        setAdmins(cid, openIds, true, callback);
    }

    @Override
    public synchronized void removeAdmins(String cid, List<Long> openIds, ServiceCallback<Void> callback) {
        setAdmins(cid, openIds, false, callback);
    }

    @Override
    public synchronized void setTop(String cid, Boolean top, ServiceCallback<Long> callback) {
        Group group = group(cid, callback);
        if (group != null) {
            // A top time of 0 means not pinned.
            long time = Boolean.TRUE.equals(top) ? System.currentTimeMillis() : 0L;
            group.tops.put(session(), time);
            callback.onSuccess(time);
        }
    }

    @Override
    public synchronized void publishAnnouncement(String cid, String text, ServiceCallback<EmotionIdlResult> callback) {
        Group group = group(cid, callback);
        if (group != null && mayManage(group, true, callback)) {
            group.announcements.add(text);
            EmotionIdlResult result = new EmotionIdlResult();
            // Announcement ids, bot ids and application ids all share the nextId counter, so they
            // never collide with each other.
            result.id = nextId++;
            callback.onSuccess(result);
        }
    }

    @Override
    public synchronized void updateGroupSettings(String cid, Map<String, String> settings, ServiceCallback<Void> callback) {
        Group group = group(cid, callback);
        if (group != null && mayManage(group, false, callback)) {
            group.settings.putAll(settings);
            callback.onSuccess(null);
        }
    }

    // ---- robots

    /** The robots of the group. */
    public synchronized List<BotProfileIdl> botsOf(String cid) {
        List<BotProfileIdl> list = new ArrayList<>();
        for (BotProfileIdl bot : bots.values()) {
            if (cid.equals(bot.conversationId)) {
                list.add(copy(bot));
            }
        }
        return list;
    }

    private static BotProfileIdl copy(BotProfileIdl b) {
        BotProfileIdl c = new BotProfileIdl();
        c.botId = b.botId;
        c.conversationId = b.conversationId;
        c.name = b.name;
        c.icon = b.icon;
        c.region = b.region;
        return c;
    }

    /** The robot (of the group, when one is given), or null after telling the callback. */
    private BotProfileIdl bot(Long botId, String cid, ServiceCallback<?> callback) {
        BotProfileIdl bot = bots.get(botId);
        if (bot == null || (cid != null && !cid.equals(bot.conversationId))) {
            callback.onException("130020", "BOT_NOT_EXIST " + botId);
            return null;
        }
        return bot;
    }

    @Override
    public synchronized void getBotProfile(Long botId, ServiceCallback<BotProfileIdl> callback) {
        BotProfileIdl bot = bot(botId, null, callback);
        if (bot != null) {
            callback.onSuccess(copy(bot));
        }
    }

    @Override
    public synchronized void addBot(String cid, BotProfileIdl profile, ServiceCallback<String> callback) {
        if (group(cid, callback) != null) {
            BotProfileIdl bot = copy(profile);
            bot.botId = nextId++;
            bot.conversationId = cid;
            bots.put(bot.botId, bot);
            callback.onSuccess(String.valueOf(bot.botId));
        }
    }

    @Override
    public synchronized void updateBotProfile(BotProfileIdl profile, ServiceCallback<Void> callback) {
        BotProfileIdl bot = bot(profile.botId, null, callback);
        if (bot != null) {
            BotProfileIdl updated = copy(profile);
            // The robot stays in its original conversation, whatever conversationId the profile
            // carries.
            updated.conversationId = bot.conversationId;
            bots.put(bot.botId, updated);
            callback.onSuccess(null);
        }
    }

    @Override
    public synchronized void removeBot(String cid, Long botId, ServiceCallback<Void> callback) {
        if (bot(botId, cid, callback) != null) {
            bots.remove(botId);
            callback.onSuccess(null);
        }
    }
}
