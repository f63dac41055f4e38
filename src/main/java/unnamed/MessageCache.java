/*
 * Keeps messages in memory, one list per conversation id in a HashMap, and every public method
 * locks on the cache. Rows are found by identity or by an equal message id. Saves add at the end
 * or replace in place, and the update methods change fields of the stored row and do nothing when
 * it is absent. indexOf and queryByIndex count positions from an anchor row onward, optionally
 * limited to one creator type.
 */
package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.base.WKException;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local message store: the messages of each conversation in the order they were saved. A row
 * is the message with the same mid (a message not yet sent has its local mid).
 */
public class MessageCache {
    private final Map<String, List<MessageImpl>> rows = new HashMap<>();

    /**
     * Creates the list on first use, so even a lookup of an unknown cid leaves an empty entry
     * behind.
     */
    private List<MessageImpl> rowsOf(String cid) {
        List<MessageImpl> list = rows.get(cid);
        if (list == null) {
            list = new ArrayList<>();
            rows.put(cid, list);
        }
        return list;
    }

    private MessageImpl find(String cid, Message message) {
        for (MessageImpl row : rowsOf(cid)) {
            // Identity is tested first, then message id, so a different object with the same id
            // counts as the same row.
            if (row == message || row.messageId() == message.messageId()) {
                return row;
            }
        }
        return null;
    }

    public synchronized void saveMessage(String cid, MessageImpl message, boolean replace) throws WKException {
        if (cid == null || cid.isEmpty()) {
            // A null or empty cid is refused before anything is stored.
            throw new WKException("101007", "DATABASE_ERR no conversation id");
        }
        List<MessageImpl> list = rowsOf(cid);
        MessageImpl row = find(cid, message);
        if (row == null) {
            list.add(message);
        } else if (replace) {
            list.set(list.indexOf(row), message);
        }
    }

    /** Saves the messages of each conversation (cid to its messages); false if one cannot be saved. */
    public synchronized boolean saveMessages(Map<String, List<MessageImpl>> messages) {
        try {
            for (Map.Entry<String, List<MessageImpl>> entry : messages.entrySet()) {
                for (MessageImpl message : entry.getValue()) {
                    // Every message is saved with replace on. The first failure ends the loop and
                    // returns false, and the messages saved before it stay.
                    saveMessage(entry.getKey(), message, true);
                }
            }
            return true;
        } catch (WKException e) {
            return false;
        }
    }

    public synchronized void deleteByCid(String cid) {
        rows.remove(cid);
    }

    public synchronized MessageImpl getMessage(String cid, long mid) {
        for (MessageImpl row : rowsOf(cid)) {
            if (row.messageId() == mid) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<MessageImpl> listMessages(String cid) {
        // A copy, so callers can iterate it after the lock is released while other threads change
        // the cache.
        return new ArrayList<>(rowsOf(cid));
    }

    /** Puts the server copy in place of the row saved under the local id; false if none. */
    public synchronized boolean replaceLocalMessage(String cid, long localId, Object serverMessage) {
        List<MessageImpl> list = rowsOf(cid);
        for (int i = 0; i < list.size(); i++) {
            // Matched on mLocalId, not messageId, and only the first such row is replaced, in
            // place; serverMessage must be a MessageImpl or the cast throws.
            if (list.get(i).mLocalId == localId) {
                list.set(i, (MessageImpl) serverMessage);
                return true;
            }
        }
        return false;
    }

    public synchronized void deleteMessage(String cid, MessageImpl message) {
        MessageImpl row = find(cid, message);
        if (row != null) {
            rowsOf(cid).remove(row);
        }
    }

    public synchronized void saveContent(String cid, MessageImpl message, MessageContent content) {
        MessageImpl row = find(cid, message);
        if (row != null) {
            row.mMessageContent = content;
        }
    }

    public synchronized void updateExtension(String cid, MessageImpl message, Map<String, String> extension) {
        MessageImpl row = find(cid, message);
        if (row != null) {
            row.mExtension = extension;
        }
    }

    public synchronized void updateMemberTag(String cid, MessageImpl message, long tag) {
        MessageImpl row = find(cid, message);
        if (row != null) {
            row.mPrivateTag = tag;
        }
    }

    /**
     * Unlike the other updates, this one reports whether the row was found.
     */
    public synchronized boolean updateUnreadCount(String cid, MessageImpl message, int unread, int total) {
        MessageImpl row = find(cid, message);
        if (row == null) {
            return false;
        }
        row.mUnreadCount = unread;
        row.mTotalCount = total;
        return true;
    }

    public synchronized void updateLocalExtras(String cid, MessageImpl message, Map<String, String> extras) {
        MessageImpl row = find(cid, message);
        if (row != null) {
            row.mLocalExtras = extras;
        }
    }

    public synchronized void updateCount(String cid, MessageImpl message, Integer count) {
        MessageImpl row = find(cid, message);
        if (row != null) {
            row.mCount = count;
        }
    }

    /** The rows from the anchor on, of the creator type (null: any). */
    private List<MessageImpl> from(String cid, MessageImpl anchor, Message.CreatorType type) {
        List<MessageImpl> list = rowsOf(cid);
        MessageImpl start = find(cid, anchor);
        List<MessageImpl> out = new ArrayList<>();
        // The anchor row itself is included; an anchor that is not stored starts from the first
        // row.
        for (int i = start == null ? 0 : list.indexOf(start); i < list.size(); i++) {
            if (type == null || list.get(i).mCreatorType == type) {
                out.add(list.get(i));
            }
        }
        return out;
    }

    /** The 1-based position of the message counted from the anchor, or 0 if it is not there. */
    public synchronized int indexOf(String cid, MessageImpl anchor, Message message, Message.CreatorType type) {
        List<MessageImpl> list = from(cid, anchor, type);
        // Rows a, b, c with anchor b give b, c, so c is at position 2 and a gives 0.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).messageId() == message.messageId()) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The message at the 1-based position from the anchor among those read or unread; or null. */
    public synchronized Message queryByIndex(String cid, MessageImpl anchor, int index, Message.CreatorType type, boolean read) {
        List<MessageImpl> list = new ArrayList<>();
        for (MessageImpl row : from(cid, anchor, type)) {
            if (row.mIsRead == read) {
                list.add(row);
            }
        }
        // Positions below 1 or past the filtered rows give null instead of throwing.
        return index >= 1 && index <= list.size() ? list.get(index - 1) : null;
    }
}
