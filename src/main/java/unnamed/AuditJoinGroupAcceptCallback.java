/*
 * ResultConverter for accepting a join-group application: whatever the server returns, convertDo
 * gives the callback null.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/**
 * The answer to an accepted join application: nothing (the callback gets null).
 */
final class AuditJoinGroupAcceptCallback extends ResultConverter {
    /**
     * The task is not stored.
     */
    AuditJoinGroupAcceptCallback(AuditJoinGroupAcceptTask task, Callback callback) {
        super(callback);
    }

    @Override
    public Object convertDo(Object result) {
        return null;
    }
}
