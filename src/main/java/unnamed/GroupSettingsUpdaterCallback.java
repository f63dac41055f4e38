/*
 * Callback handler with no result value; it hands the supplied callback to the CallbackHandler
 * base and keeps a reference to its updater.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * 回调处理者.
 */
final class GroupSettingsUpdaterCallback extends CallbackHandler<Void> {

    final GroupSettingsUpdater updater;

    GroupSettingsUpdaterCallback(GroupSettingsUpdater updater, DataCallback<Void> callback) {
        super(callback);
        this.updater = updater;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
