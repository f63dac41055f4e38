/*
 * Adds the action code and the conference id to StatusChangedModel's fields for each video
 * conference push.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.StatusChangedModel;

/**
 * Push: a video conference room's status; action 102/103 the conference is over, 104 the user
 * was removed by the host.
 */
public class VideoConfPushModel extends StatusChangedModel {
    public Integer action;
    public String confId;
}
