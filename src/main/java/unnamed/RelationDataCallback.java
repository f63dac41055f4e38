/*
 * Handles the async result of an external-relation lookup for a conference record. A non-null
 * result is passed with the activity and the record to the contact-action handler, a null result
 * is dropped, progress is ignored and errors are logged.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.ExternalRelationObject;
import com.alibaba.android.teleconf.data.ConfRecordItem;

final class RelationDataCallback implements DataCallback<ExternalRelationObject> {
    final Activity activity;
    final ConfRecordItem confRecord;

    RelationDataCallback(Activity context, ConfRecordItem record) {
        this.activity = context;
        this.confRecord = record;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public void onDataReceived(ExternalRelationObject object) {
        if (object != null) {
            ContactActions.handleExternalRelation(this.activity, this.confRecord, object);
        }
    }

    public void onProgress(ExternalRelationObject externalRelationObject, int progress) {
    }

    public void onException(String errorCode, String reason) {
        // The error code and the reason are joined into one log message.
        Logger.log("tele_conf", ContactActions.getLogTag(), StringUtils.concat(new String[]{errorCode, reason}));
    }
}
