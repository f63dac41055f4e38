/*
 * Builds one record row from a conference and leaves out the user's own entry. The other members'
 * nicks and uids are joined with commas, and the first other member whose mobile is not null
 * supplies the row's phone number.
 */
package com.alibaba.android.teleconf.data;

import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the conference records: a past conference and the other members in it (their names,
 * ids and the first one's mobile number).
 */
public class ConfRecordItem {
    public long conferenceId;
    public String title;
    public long orgId;
    public String phoneNum;
    public String targetNicks;
    public String targetUids;

    /** The record of a conference, as seen by the user. */
    public static ConfRecordItem from(ConferenceModel model, long myUid) {
        ConfRecordItem item = new ConfRecordItem();
        item.conferenceId = model.conferenceId;
        item.title = model.title;
        // An absent org becomes 0.
        item.orgId = model.orgId == null ? 0 : model.orgId;
        List<String> nicks = new ArrayList<>();
        List<String> uids = new ArrayList<>();
        for (ConferenceModel.Member member : model.members) {
            // Members are compared with myUid by uid. For example, members 1 (the user), 2 and 3
            // give targetUids "2,3".
            if (member.uid != myUid) {
                nicks.add(member.nick);
                uids.add(String.valueOf(member.uid));
                // Only the first mobile that is not null is kept; a null mobile leaves phoneNum
                // null for the next member to fill.
                if (item.phoneNum == null) {
                    item.phoneNum = member.mobile;
                }
            }
        }
        // With no other members, both joined strings are empty.
        item.targetNicks = String.join(",", nicks);
        item.targetUids = String.join(",", uids);
        return item;
    }
}
