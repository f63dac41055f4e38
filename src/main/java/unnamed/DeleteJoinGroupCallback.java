/*
 * A ResultConverter for the reject call; the constructor passes only the callback on and keeps
 * nothing of the task.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/**
 * The answer to a rejected join application: nothing (the callback gets null).
 */
final class DeleteJoinGroupCallback extends ResultConverter {
    DeleteJoinGroupCallback(AuditJoinGroupRejectTask task, Callback callback) {
        super(callback);
    }

    @Override
    public Object convertDo(Object result) {
        return null;
    }
}
