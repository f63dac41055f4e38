/*
 * Declares the conference RPCs. Each call returns at once and delivers its answer or failure
 * through its ServiceCallback. Calls that change a conference answer with a ConfOperationModel
 * that carries the conference id and a status. The list and single-conference calls answer with
 * ConferenceModel data, which ConferenceObject.fromIDLModel can copy into the app's own object.
 */
package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.teleconf.sdk.idl.model.ActivityRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ActivitySwitchRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.BizCallNumModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfPullListModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfigRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ShowPageRspModel;

import java.util.List;

import unnamed.ServiceCallback;

/**
 * Conference server RPC, for the signed-in user: conferences and their members, business call
 * numbers, the client's settings and the promotion activity.
 */
public interface ConferenceIService {
    /** A conference hosted by the user, calling the members. */
    void startConference(String title, List<Long> uids, ServiceCallback<ConfOperationModel> callback);

    /**
     * Joins an existing conference by id instead of starting a new one, and answers with the same
     * operation model as startConference.
     */
    void joinConference(long conferenceId, ServiceCallback<ConfOperationModel> callback);

    /**
     * Calls more users into a running conference; uids is a list, so one request can add several
     * members.
     */
    void inviteMembers(long conferenceId, List<Long> uids, ServiceCallback<ConfOperationModel> callback);

    /** The user leaves; the conference is over once no member is left in it. */
    void hangUp(long conferenceId, ServiceCallback<ConfOperationModel> callback);

    /** Stops calling a member who has not answered. */
    void cancelCall(long conferenceId, long userId, ServiceCallback<ConfOperationModel> callback);

    /**
     * Takes no arguments, because the server knows the signed-in user; the answer wraps every
     * conference that user belongs to.
     */
    void pullConferences(ServiceCallback<ConfPullListModel> callback);

    /**
     * Fetches one conference by id, with its members and their statuses.
     */
    void getConference(long conferenceId, ServiceCallback<ConferenceModel> callback);

    void getAllBizCallNum(ServiceCallback<BizCallNumModel> callback);

    void getConfig(ServiceCallback<ConfigRspModel> callback);

    void getActivity(ServiceCallback<ActivityRspModel> callback);

    /**
     * The answer carries the activity's enabled state after the switch, which may differ from the
     * value requested.
     */
    void switchActivity(boolean enabled, ServiceCallback<ActivitySwitchRspModel> callback);

    void getShowPage(ServiceCallback<ShowPageRspModel> callback);
}
