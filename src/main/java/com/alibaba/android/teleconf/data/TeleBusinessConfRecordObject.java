/*
 * Copies the fields that a business-conference row needs from a conference model.
 */
package com.alibaba.android.teleconf.data;

import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

/**
 * A row of the business-conference list; times in seconds. The row shows the elapsed minutes
 * only once elapsedThreshold seconds have passed.
 */
public class TeleBusinessConfRecordObject {
    public static final long ELAPSED_THRESHOLD = 60;

    public long conferenceId;
    public String title;
    public long startTime;
    public long elapsedThreshold = ELAPSED_THRESHOLD;
    public int plannedDuration;
    public int status;
    public int memberCount;

    public static TeleBusinessConfRecordObject from(ConferenceModel model) {
        TeleBusinessConfRecordObject record = new TeleBusinessConfRecordObject();
        record.conferenceId = model.conferenceId;
        record.title = model.title;
        // Dividing by 1000 turns the model's start time into seconds; for example, 1500999 becomes
        // 1500 and the remainder is dropped.
        record.startTime = model.startTime / 1000L;
        // An absent planned duration becomes 0.
        record.plannedDuration = model.plannedDuration == null ? 0 : model.plannedDuration;
        record.status = model.status;
        // members must not be null. The count includes every member, with none filtered out.
        record.memberCount = model.members.size();
        return record;
    }
}
