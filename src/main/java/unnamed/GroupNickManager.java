/*
 * Keeps one in-memory map of group nicks, shared through a single instance. updateLocalGroupNicks
 * writes loaded nicks into it, and getGroupNick reads them back, or null when unknown.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.GroupNickObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The members' nicks in groups, as last loaded (by conversation id and open id).
 */
public final class GroupNickManager {
    private static final GroupNickManager INSTANCE = new GroupNickManager();
    private final Map<String, String> nicks = new ConcurrentHashMap<>();

    private GroupNickManager() {
    }

    public static GroupNickManager getInstance() {
        return INSTANCE;
    }

    private static String key(String cid, Long openId) {
        // A key joins both parts with a slash, as in "c1/42"; a Long and a long give the same
        // text.
        return cid + "/" + openId;
    }

    /**
     * Saves the nicks (a null nick removes the member's); with {@code clearOld} the groups' other
     * nicks go first. The callback (may be null) is told when they are saved.
     */
    public void updateLocalGroupNicks(List<GroupNickObject> groupNicks, Callback<Void> callback, boolean clearOld) {
        for (GroupNickObject nick : groupNicks) {
            // Clearing runs for every listed group before any nick is saved, so the new list
            // replaces a group's old nicks instead of merging with them. The trailing slash keeps
            // "c1" from clearing "c10".
            if (clearOld) {
                nicks.keySet().removeIf(k -> k.startsWith(nick.getConversationId() + "/"));
            }
        }
        for (GroupNickObject nick : groupNicks) {
            // ConcurrentHashMap rejects null values, so a null nick becomes a removal.
            if (nick.getGroupNick() == null) {
                nicks.remove(key(nick.getConversationId(), nick.getOpenId()));
            } else {
                nicks.put(key(nick.getConversationId(), nick.getOpenId()), nick.getGroupNick());
            }
        }
        CallbackUtils.onSuccess(callback, null);
    }

    public String getGroupNick(String cid, long openId) {
        return nicks.get(key(cid, openId));
    }
}
