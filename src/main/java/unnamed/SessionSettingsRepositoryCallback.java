/*
 * Callback handler for a Long result; it hands the supplied callback to the CallbackHandler base
 * and keeps a reference to its repository.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * 会话消息回调.
 */
final class SessionSettingsRepositoryCallback extends CallbackHandler<Long> {
    final SessionSettingsRepository repository;

    SessionSettingsRepositoryCallback(SessionSettingsRepository repository, DataCallback<Long> callback) {
        super(callback);
        this.repository = repository;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

}
