package com.alibaba.alimei.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbstractCallback;

/**
 * Stand-in for the mail SDK's mail-to-IM call and the mail server behind it: a mail sent to a
 * chat is recorded in memory under that conversation.
 */
public final class MailToImApi {
    private static final MailToImApi INSTANCE = new MailToImApi();
    private final Map<String, List<String>> sent = new HashMap<>();

    public static MailToImApi getInstance() {
        return INSTANCE;
    }

    /** The mails sent to the conversation, in order. */
    public synchronized List<String> sentTo(String conversationId) {
        return new ArrayList<>(sent.getOrDefault(conversationId, new ArrayList<>()));
    }

    public synchronized void sendMailMessage2IM(String mailServerId, String conversationId,
                                                AbstractCallback<Void> callback) {
        if (mailServerId == null || mailServerId.isEmpty()) {
            callback.onException("PARAM_ERROR", "mailServerId is empty", null);
        } else if (conversationId == null || conversationId.isEmpty()) {
            callback.onException("PARAM_ERROR", "conversationId is empty", null);
        } else {
            sent.computeIfAbsent(conversationId, k -> new ArrayList<>()).add(mailServerId);
            callback.onSuccess(null);
        }
    }
}
