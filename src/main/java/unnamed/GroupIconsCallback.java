/*
 * Passes group icon results on to the caller as a map. A null or empty list gives an empty map at
 * once, on the calling thread. Any other list is handed to a GroupIconsSuccessRunnable on the
 * context executor. Errors go through CallbackUtils, and progress is ignored.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.GroupIconObject;

import java.util.HashMap;
import java.util.List;

final class GroupIconsCallback implements Callback<List<GroupIconObject>> {
    final ConversationServiceImpl owner;
    final Callback callback;

    GroupIconsCallback(ConversationServiceImpl owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onSuccess(List convList) {
        List<GroupIconObject> list = (List<GroupIconObject>) convList;

        if (list == null || list.isEmpty()) {
            CallbackUtils.onSuccess(callback, new HashMap<String, String>());
        } else {
            // ensureInit runs before getExecutor, so the executor is asked for only after the
            // context check.
            ConversationContext.ensureInit();
            ConversationContext.getExecutor().execute(new GroupIconsSuccessRunnable(this, list));
        }
    }

    @Override
    public final void onException(String code, String reason) {
        CallbackUtils.onException(callback, code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
