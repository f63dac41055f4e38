/*
 * Conference data as the server sends it, with its status codes named by the constants. Every
 * field is boxed, so a missing value reads as null, not as zero or ONGOING.
 * ConferenceObject.fromIDLModel turns it into the app's copy, and a null status becomes ONGOING
 * there.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/**
 * A conference: status 0 while it runs, 1 once it is over; start time in ms, planned length in s.
 */
public class ConferenceModel {
    public static final int ONGOING = 0;
    public static final int ENDED = 1;

    public Long conferenceId;
    public String title;
    public Long hostUid;
    public Long orgId;
    public Long startTime;
    public Integer plannedDuration;
    public Integer status;
    public List<Member> members;

    /** A member: status 0 called, 1 joined, 2 left, 3 call cancelled. */
    public static class Member {
        public static final int CALLING = 0;
        public static final int JOINED = 1;
        public static final int LEFT = 2;
        public static final int CANCELLED = 3;

        public Long uid;
        public String nick;
        public String mobile;
        public Integer status;
        public Boolean muted;
    }
}
