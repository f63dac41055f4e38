/*
 * Fire-and-forget: sendMailToChat returns at once, and ImSendCallback receives the SDK's answer,
 * so callers get no result.
 */
package unnamed;

import com.alibaba.alimei.sdk.api.MailToImApi;

/**
 * Shares a mail into a chat through the mail SDK; the outcome is only logged.
 */
public final class MailShareHelper {
    private MailShareHelper() {
    }

    public static void sendMailToChat(String mailServerId, String conversationId) {
        MailToImApi.getInstance().sendMailMessage2IM(mailServerId, conversationId, new ImSendCallback());
    }
}
