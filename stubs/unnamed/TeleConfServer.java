/*
 * Every method that reads or changes the shared maps, lists and counters holds this instance's
 * monitor, so server-side calls such as endConference or removeMember run one at a time with the
 * client-facing service calls. The requests() list is read without that lock and is a
 * copy-on-write list. Callbacks run at once on the caller's thread. The service methods answer
 * first and only then push through SyncEngine, each push carrying a one-item list. Conference ids
 * count up from 1. After a hang-up, a conference ends only once no member is still JOINED.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.ExternalRelationObject;
import com.alibaba.android.teleconf.sdk.idl.model.ActivityRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ActivitySwitchRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.BizCallNumModel;
import com.alibaba.android.teleconf.sdk.idl.model.CloudContactModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfChangedModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfPullListModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfigRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.MemberChangedModel;
import com.alibaba.android.teleconf.sdk.idl.model.ShowPageRspModel;
import com.alibaba.android.teleconf.sdk.idl.service.CloudContactIService;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.wukong.sync.SyncEngine;
import com.selrovel.protocol.core.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the conference server behind ConferenceIService and the cloud contact server behind
 * CloudContactIService, in memory: users, conferences with their members' states, business call
 * numbers, cloud contact changes and each user's sync status, external contacts, the client's
 * settings and the promotion activity. The session's user is the signed-in client user; what
 * changes for that user is pushed through the sync channel. Each call is logged with its request's
 * timeout ("method timeout"). The public methods below the services are what the server's own
 * side (admins, other users) does.
 */
public class TeleConfServer implements ConferenceIService, CloudContactIService {
    private final Map<Long, String[]> users = new HashMap<>();
    private final Map<Long, Conference> conferences = new LinkedHashMap<>();
    private final List<TelBizNumInfo> bizNumbers = new ArrayList<>();
    private final List<String> cloudContactChanges = new ArrayList<>();
    private final Map<Long, String> syncStatus = new HashMap<>();
    private final Map<String, ExternalRelationObject> relations = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private long nextConferenceId = 1;
    private String activityId;
    private String activityTitle;
    private boolean activityEnabled;

    private static final class Conference {
        long id;
        String title;
        long hostUid;
        long orgId;
        long startTime;
        int plannedDuration;
        int status = ConferenceModel.ONGOING;
        final Map<Long, ConferenceModel.Member> members = new LinkedHashMap<>();
    }

    private static long me() {
        return ConversationContext.currentUserId();
    }

    private void log(String method, ServiceCallback<?> callback) {
        Request.Builder builder = callback instanceof AbstractCallback ? ((AbstractCallback<?>) callback).getRequestBuilder() : null;
        requests.add(method + " " + (builder == null ? new Request.Builder() : builder).build().timeout());
    }

    /** The calls received, oldest first. */
    public List<String> requests() {
        return requests;
    }

    public synchronized void putUser(long uid, String nick, String mobile) {
        users.put(uid, new String[]{nick, mobile});
    }

    private void addMember(Conference conference, long uid, int status) {
        ConferenceModel.Member member = new ConferenceModel.Member();
        String[] user = users.get(uid);
        member.uid = uid;
        member.nick = user == null ? null : user[0];
        member.mobile = user == null ? null : user[1];
        member.status = status;
        conference.members.put(uid, member);
    }

    private Conference newConference(String title, long hostUid, long orgId, long startTime, int plannedDuration) {
        Conference conference = new Conference();
        conference.id = nextConferenceId++;
        conference.title = title;
        conference.hostUid = hostUid;
        conference.orgId = orgId;
        conference.startTime = startTime;
        conference.plannedDuration = plannedDuration;
        conferences.put(conference.id, conference);
        return conference;
    }

    private static ConferenceModel toModel(Conference conference) {
        ConferenceModel model = new ConferenceModel();
        model.conferenceId = conference.id;
        model.title = conference.title;
        model.hostUid = conference.hostUid;
        model.orgId = conference.orgId;
        model.startTime = conference.startTime;
        model.plannedDuration = conference.plannedDuration;
        model.status = conference.status;
        model.members = new ArrayList<>();
        for (ConferenceModel.Member member : conference.members.values()) {
            ConferenceModel.Member copy = new ConferenceModel.Member();
            copy.uid = member.uid;
            copy.nick = member.nick;
            copy.mobile = member.mobile;
            copy.status = member.status;
            copy.muted = member.muted;
            model.members.add(copy);
        }
        return model;
    }

    private static ConfOperationModel operation(Conference conference) {
        ConfOperationModel model = new ConfOperationModel();
        model.conferenceId = conference.id;
        model.status = conference.status;
        return model;
    }

    private static void push(int type, Object model) {
        SyncEngine.getInstance().push(type, Collections.singletonList(model));
    }

    /** The conference started ("start") or ended ("end") for the signed-in user. */
    private static void pushConfChanged(Conference conference, String action) {
        ConfChangedModel model = new ConfChangedModel();
        model.conferenceId = conference.id;
        model.hostess = conference.hostUid;
        model.title = conference.title;
        model.action = action;
        model.time = conference.startTime;
        push(TeleConfSyncRegistrar.CONF_CHANGED, model);
    }

    /** Members' changes go to the signed-in user when that user is in the conference. */
    private static void pushMember(Conference conference, ConferenceModel.Member member, Boolean muted) {
        if (!conference.members.containsKey(me())) {
            return;
        }
        MemberChangedModel model = new MemberChangedModel();
        model.conferenceId = conference.id;
        model.uid = member.uid;
        model.nick = member.nick;
        model.status = member.status;
        model.muted = muted;
        push(TeleConfSyncRegistrar.MEMBER_CHANGED, model);
    }

    /** The room of a video conference tells its clients: 103 it is over, 104 the user was removed. */
    private static void pushVideoRoom(Conference conference, int action) {
        VideoConfPushModel model = new VideoConfPushModel();
        model.confId = String.valueOf(conference.id);
        model.action = action;
        push(TeleConfSyncRegistrar.VIDEO_CONF_STATUS, model);
    }

    /** The running conference, or the error answered; null then. */
    private Conference running(long conferenceId, ServiceCallback<?> callback) {
        Conference conference = conferences.get(conferenceId);
        if (conference == null) {
            callback.onException("CONF_NOT_FOUND", "no conference " + conferenceId);
        } else if (conference.status == ConferenceModel.ENDED) {
            callback.onException("CONF_ENDED", "conference " + conferenceId + " is over");
            return null;
        }
        return conference;
    }

    @Override
    public synchronized void startConference(String title, List<Long> uids, ServiceCallback<ConfOperationModel> callback) {
        log("startConference", callback);
        if (uids == null || uids.isEmpty()) {
            callback.onException("CONF_NO_MEMBER", "no member to call");
            return;
        }
        Conference conference = newConference(title, me(), 0, System.currentTimeMillis(), 0);
        addMember(conference, me(), ConferenceModel.Member.JOINED);
        for (long uid : uids) {
            addMember(conference, uid, ConferenceModel.Member.CALLING);
        }
        callback.onSuccess(operation(conference));
        pushConfChanged(conference, "start");
    }

    @Override
    public synchronized void joinConference(long conferenceId, ServiceCallback<ConfOperationModel> callback) {
        log("joinConference", callback);
        Conference conference = running(conferenceId, callback);
        if (conference == null) {
            return;
        }
        ConferenceModel.Member member = conference.members.get(me());
        if (member == null) {
            callback.onException("CONF_NOT_INVITED", "not a member of " + conferenceId);
            return;
        }
        member.status = ConferenceModel.Member.JOINED;
        callback.onSuccess(operation(conference));
        pushMember(conference, member, null);
        pushConfChanged(conference, "start");
    }

    @Override
    public synchronized void inviteMembers(long conferenceId, List<Long> uids, ServiceCallback<ConfOperationModel> callback) {
        log("inviteMembers", callback);
        Conference conference = running(conferenceId, callback);
        if (conference == null) {
            return;
        }
        ConferenceModel.Member inviter = conference.members.get(me());
        if (inviter == null || inviter.status != ConferenceModel.Member.JOINED) {
            callback.onException("CONF_NOT_JOINED", "only members in the conference invite");
            return;
        }
        for (long uid : uids) {
            addMember(conference, uid, ConferenceModel.Member.CALLING);
        }
        callback.onSuccess(operation(conference));
        for (long uid : uids) {
            pushMember(conference, conference.members.get(uid), null);
        }
    }

    @Override
    public synchronized void hangUp(long conferenceId, ServiceCallback<ConfOperationModel> callback) {
        log("hangUp", callback);
        Conference conference = running(conferenceId, callback);
        if (conference == null) {
            return;
        }
        ConferenceModel.Member member = conference.members.get(me());
        if (member == null || member.status != ConferenceModel.Member.JOINED) {
            callback.onException("CONF_NOT_JOINED", "not in conference " + conferenceId);
            return;
        }
        member.status = ConferenceModel.Member.LEFT;
        boolean anyoneLeft = false;
        for (ConferenceModel.Member other : conference.members.values()) {
            anyoneLeft |= other.status == ConferenceModel.Member.JOINED;
        }
        if (!anyoneLeft) {
            end(conference);
        }
        callback.onSuccess(operation(conference));
        pushMember(conference, member, null);
        pushConfChanged(conference, "end");
    }

    private static void end(Conference conference) {
        conference.status = ConferenceModel.ENDED;
        for (ConferenceModel.Member member : conference.members.values()) {
            member.status = member.status == ConferenceModel.Member.CALLING ? ConferenceModel.Member.CANCELLED : ConferenceModel.Member.LEFT;
        }
    }

    @Override
    public synchronized void cancelCall(long conferenceId, long userId, ServiceCallback<ConfOperationModel> callback) {
        log("cancelCall", callback);
        Conference conference = running(conferenceId, callback);
        if (conference == null) {
            return;
        }
        ConferenceModel.Member member = conference.members.get(userId);
        if (member == null || member.status != ConferenceModel.Member.CALLING) {
            callback.onException("CONF_NOT_CALLING", userId + " is not being called");
            return;
        }
        member.status = ConferenceModel.Member.CANCELLED;
        callback.onSuccess(operation(conference));
        pushMember(conference, member, null);
    }

    @Override
    public synchronized void pullConferences(ServiceCallback<ConfPullListModel> callback) {
        log("pullConferences", callback);
        ConfPullListModel list = new ConfPullListModel();
        list.conferences = new ArrayList<>();
        for (Conference conference : conferences.values()) {
            if (conference.members.containsKey(me())) {
                list.conferences.add(toModel(conference));
            }
        }
        callback.onSuccess(list);
    }

    @Override
    public synchronized void getConference(long conferenceId, ServiceCallback<ConferenceModel> callback) {
        log("getConference", callback);
        Conference conference = conferences.get(conferenceId);
        if (conference == null) {
            callback.onException("CONF_NOT_FOUND", "no conference " + conferenceId);
        } else {
            callback.onSuccess(toModel(conference));
        }
    }

    @Override
    public synchronized void getAllBizCallNum(ServiceCallback<BizCallNumModel> callback) {
        log("getAllBizCallNum", callback);
        callback.onSuccess(bizCallNumModel());
    }

    private BizCallNumModel bizCallNumModel() {
        BizCallNumModel model = new BizCallNumModel();
        model.result = new BizCallNumModel.Result();
        model.result.code = 200;
        model.numInfoList = new ArrayList<>(bizNumbers);
        return model;
    }

    @Override
    public synchronized void getConfig(ServiceCallback<ConfigRspModel> callback) {
        log("getConfig", callback);
        ConfigRspModel config = new ConfigRspModel();
        config.maxMembers = 16;
        config.videoEnabled = true;
        callback.onSuccess(config);
    }

    @Override
    public synchronized void getActivity(ServiceCallback<ActivityRspModel> callback) {
        log("getActivity", callback);
        if (activityId == null) {
            callback.onException("ACTIVITY_NOT_FOUND", "no activity");
            return;
        }
        ActivityRspModel activity = new ActivityRspModel();
        activity.activityId = activityId;
        activity.title = activityTitle;
        activity.enabled = activityEnabled;
        callback.onSuccess(activity);
    }

    @Override
    public synchronized void switchActivity(boolean enabled, ServiceCallback<ActivitySwitchRspModel> callback) {
        log("switchActivity", callback);
        if (activityId == null) {
            callback.onException("ACTIVITY_NOT_FOUND", "no activity");
            return;
        }
        activityEnabled = enabled;
        ActivitySwitchRspModel result = new ActivitySwitchRspModel();
        result.enabled = activityEnabled;
        callback.onSuccess(result);
    }

    @Override
    public synchronized void getShowPage(ServiceCallback<ShowPageRspModel> callback) {
        log("getShowPage", callback);
        ShowPageRspModel page = new ShowPageRspModel();
        page.show = activityId != null && activityEnabled;
        page.url = page.show ? "workapp://teleconf/activity?id=" + activityId : null;
        callback.onSuccess(page);
    }

    @Override
    public synchronized void pullCloudContacts(long version, ServiceCallback<CloudContactModel> callback) {
        CloudContactModel model = new CloudContactModel();
        model.version = cloudContactChanges.size();
        model.contactIds = new ArrayList<>(cloudContactChanges.subList((int) Math.min(Math.max(version, 0), model.version), (int) model.version));
        callback.onSuccess(model);
    }

    @Override
    public synchronized void updateStatus(long version, boolean enabled, ServiceCallback<Void> callback) {
        log("updateStatus", callback);
        syncStatus.put(me(), version + (enabled ? " on" : " off"));
        callback.onSuccess(null);
    }

    @Override
    public synchronized void getExternalRelation(long orgId, String targetUids, ServiceCallback<ExternalRelationObject> callback) {
        for (String uid : targetUids.split(",")) {
            ExternalRelationObject relation = relations.get(orgId + ":" + uid);
            if (relation != null) {
                callback.onSuccess(relation);
                return;
            }
        }
        callback.onSuccess(null);
    }

    /** The user's sync status ("version on|off"); null before the first. */
    public synchronized String syncStatusOf(long uid) {
        return syncStatus.get(uid);
    }

    /** An organisation books a conference for its members, starting at startTime (ms). */
    public synchronized long scheduleConference(String title, long orgId, long hostUid, long startTime,
                                                int plannedDuration, List<Long> uids) {
        Conference conference = newConference(title, hostUid, orgId, startTime, plannedDuration);
        addMember(conference, hostUid, ConferenceModel.Member.JOINED);
        for (long uid : uids) {
            addMember(conference, uid, ConferenceModel.Member.CALLING);
        }
        return conference.id;
    }

    /** The host ends the conference for everyone. */
    public synchronized void endConference(long conferenceId) {
        Conference conference = conferences.get(conferenceId);
        ConferenceModel.Member mine = conference.members.get(me());
        boolean wasIn = mine != null && mine.status == ConferenceModel.Member.JOINED;
        end(conference);
        pushVideoRoom(conference, 103);
        if (wasIn) {
            pushConfChanged(conference, "end");
        }
    }

    /** The host removes a member from the conference. */
    public synchronized void removeMember(long conferenceId, long uid) {
        Conference conference = conferences.get(conferenceId);
        ConferenceModel.Member member = conference.members.get(uid);
        member.status = ConferenceModel.Member.LEFT;
        pushMember(conference, member, null);
        if (uid == me()) {
            pushVideoRoom(conference, 104);
            pushConfChanged(conference, "end");
        }
    }

    /** The host mutes or unmutes a member. */
    public synchronized void setMuted(long conferenceId, long uid, boolean muted) {
        Conference conference = conferences.get(conferenceId);
        ConferenceModel.Member member = conference.members.get(uid);
        member.muted = muted;
        pushMember(conference, member, muted);
    }

    /** The organisations' business numbers change; the user's client is told. */
    public synchronized void putBizCallNumbers(List<TelBizNumInfo> numbers) {
        bizNumbers.clear();
        bizNumbers.addAll(numbers);
        push(TeleConfSyncRegistrar.BIZ_CALL_NUM, bizCallNumModel());
    }

    /** A cloud contact of the user changed (was removed or edited). */
    public synchronized void changeCloudContact(String contactId) {
        cloudContactChanges.add(contactId);
    }

    public synchronized void putExternalRelation(ExternalRelationObject relation) {
        relations.put(relation.orgId + ":" + relation.uid, relation);
    }

    public synchronized void startPromotion(String id, String title) {
        activityId = id;
        activityTitle = title;
        activityEnabled = true;
    }
}
