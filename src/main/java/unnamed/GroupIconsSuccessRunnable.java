/*
 * Turns a list of group icon objects into a map from conversation id to icon, and reports it as
 * success on the outer callback.
 */
package unnamed;

import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.GroupIconObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives the group icons to the caller as a map from conversation id to icon.
 */
final class GroupIconsSuccessRunnable implements Runnable {
    final GroupIconsCallback outer;
    final List<GroupIconObject> icons;

    GroupIconsSuccessRunnable(GroupIconsCallback outer, List<GroupIconObject> icons) {
        this.outer = outer;
        this.icons = icons;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        for (GroupIconObject icon : icons) {
            // Null entries and entries without an id are skipped, and a repeated id keeps the last
            // icon.
            if (icon != null && icon.conversationId != null) {
                map.put(icon.conversationId, icon.icon);
            }
        }
        CallbackUtils.onSuccess(outer.callback, map);
    }
}
