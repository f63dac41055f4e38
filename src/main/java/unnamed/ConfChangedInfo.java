/*
 * Holds the details of a conference change. fromModel copies the ten fields one-for-one from a
 * ConfChangedModel into this object and returns it, so it can be chained as new
 * ConfChangedInfo().fromModel(model).
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfChangedModel;

public final class ConfChangedInfo {
    /**
     * Boxed types, so each field can stay null when the source model leaves it unset.
     */
    public Long conferenceId;
    public Long callerId;
    public Long hostess;
    public String callerNick;
    public String action;
    public String cause;
    public Long time;
    public Long duration;
    public String title;
    public String smsContent;

    public ConfChangedInfo() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final ConfChangedInfo fromModel(ConfChangedModel confChangedModel) {
        // A null model copies nothing and leaves every field as it was; the same instance is still
        // returned, never null.
        if (confChangedModel != null) {
            this.conferenceId = confChangedModel.conferenceId;
            this.callerId = confChangedModel.callerId;
            this.hostess = confChangedModel.hostess;
            this.callerNick = confChangedModel.callerNick;
            this.action = confChangedModel.action;
            this.cause = confChangedModel.cause;
            this.time = confChangedModel.time;
            this.duration = confChangedModel.duration;
            this.title = confChangedModel.title;
            this.smsContent = confChangedModel.smsContent;
        }
        return this;
    }
}
