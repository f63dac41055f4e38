/*
 * Copies a ConferenceModel into primitive fields; fromIDLModel leaves the object unchanged when
 * the model is null.
 */
package com.alibaba.android.teleconf.sdk.objects;

import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

/**
 * The app's copy of a conference, as the conference server last gave it.
 */
public class ConferenceObject {
    public long conferenceId;
    public String title;
    public long hostUid;
    public int status;

    public void fromIDLModel(ConferenceModel model) {
        if (model == null) {
            return;
        }
        // Boxed ids unbox with 0 for null, so a missing id reads as 0 instead of throwing.
        conferenceId = model.conferenceId == null ? 0 : model.conferenceId;
        title = model.title;
        hostUid = model.hostUid == null ? 0 : model.hostUid;
        // A missing status counts as ONGOING, never ENDED.
        status = model.status == null ? ConferenceModel.ONGOING : model.status;
    }
}
