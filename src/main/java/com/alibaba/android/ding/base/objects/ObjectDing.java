/*
 * Holds a ding's state in memory, built either from a server model or from search fields. Small
 * enums map the server's integer codes to named states. Each enum's valueOf falls back to its
 * first constant for any code outside its range, so unknown numbers never throw. The id, content
 * and creation time are fixed at construction, while counts, statuses and flags stay writable for
 * later updates.
 */
package com.alibaba.android.ding.base.objects;

import java.util.List;

import unnamed.BoolUtils;
import unnamed.DingModel;

/**
 * A ding in memory: what the server sent of it and what pushes changed since; a ding found by a
 * search carries its sender.
 */
public class ObjectDing {
    /** The user's part in a ding, as the server numbers it. */
    public enum Identity {
        Receiver, Sender, Both;

        /** An unknown number counts as a receiver. */
        public static Identity valueOf(int value) {
            // Worked example: 1 gives Sender and 2 gives Both, while 0, 3 and -1 all give
            // Receiver. 0 goes through the fallback, which returns the same constant index 0
            // would.
            return value > 0 && value < values().length ? values()[value] : Receiver;
        }
    }

    public enum DingOperationStatus {
        NORMAL, COMPLETED, DELETED;

        public static DingOperationStatus valueOf(int value) {
            // Same rule: 1 gives COMPLETED, 2 gives DELETED, and any other code gives NORMAL.
            return value > 0 && value < values().length ? values()[value] : NORMAL;
        }
    }

    public enum SendStatus {
        SENDING, SENT, FAILED;

        public static SendStatus valueOf(int value) {
            // Same rule: 1 gives SENT, 2 gives FAILED, and any other code gives SENDING.
            return value > 0 && value < values().length ? values()[value] : SENDING;
        }
    }

    private final String dingId;
    private int receiverCount;
    private SendStatus sendStatus;
    public List<Long> receivers;
    public DingOperationStatus operationStatus = DingOperationStatus.NORMAL;
    public boolean needAlert;
    public ObjectDingReceived.ConfirmationStatus confirmationStatus = ObjectDingReceived.ConfirmationStatus.Unconfirmed;
    public final String content;
    public final long createdAt;
    public long senderId;
    public String senderName;
    public long deadline;
    public long taskRemindTime;
    public int commentCount;
    public boolean focus;
    public boolean finished;

    public ObjectDing(DingModel model) {
        // A missing model id leaves dingId null rather than the text "null".
        dingId = model.dingId == null ? null : String.valueOf(model.dingId);
        receivers = model.receiverIds;
        // Starts as the list size, or 0 without a list. It is kept apart from receivers so
        // setReceiverCount can change it without touching the list.
        receiverCount = receivers == null ? 0 : receivers.size();
        sendStatus = SendStatus.valueOf(BoolUtils.toInt(model.sendStatus));
        // A null alert flag counts as no alert.
        needAlert = Boolean.TRUE.equals(model.alert);
        content = model.content;
        createdAt = BoolUtils.toLong(model.createdAt);
        deadline = BoolUtils.toLong(model.deadline);
        taskRemindTime = BoolUtils.toLong(model.taskRemindTime);
    }

    /** A sent ding as a search finds it. */
    public ObjectDing(String dingId, long senderId, String senderName, String content, long createdAt) {
        this.dingId = dingId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.content = content;
        this.createdAt = createdAt;
        // A search result is always a sent ding. receivers stays null and receiverCount stays 0.
        sendStatus = SendStatus.SENT;
    }

    public String getDingId() {
        return dingId;
    }

    public int getReceiverCount() {
        return receiverCount;
    }

    public void setReceiverCount(int receiverCount) {
        this.receiverCount = receiverCount;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setConfirmationStatus(ObjectDingReceived.ConfirmationStatus status) {
        this.confirmationStatus = status;
    }
}
