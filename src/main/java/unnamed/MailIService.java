/*
 * Asynchronous RPC contract whose answers arrive through ServiceCallback. In this code
 * MailSessionHelper.saveSession calls bindMail and addOrgMailAccount calls getMailConfig, and the
 * ticket from getMailTicket reaches LoginCallbackWrapper through MailTicketManager.TicketCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import java.util.List;

/**
 * The app server's mail RPC: the mail account bound to a user (by the user's app id), the tickets
 * that log it in, how the user's mailbox is reached, and the organizations' mail setup.
 */
public interface MailIService {
    /** A one-time ticket with which the mail server logs in the mail account bound to the user. */
    void getMailTicket(String dingTalkId, ServiceCallback<String> callback);

    /** Binds the mail account to the user once the mail server takes the password (and the captcha it asked for). */
    void bindMail(String dingTalkId, String email, String password, String checkCode, ServiceCallback<Void> callback);

    /**
     * Fetches the AccountInfo of the user with the given app id.
     */
    void getAccountInfo(String dingTalkId, ServiceCallback<AccountInfo> callback);

    /** The user's places in organizations, with the user's mailbox in each. */
    void listOrgEmployees(String dingTalkId, ServiceCallback<List<OrgEmployeeExtensionObject>> callback);

    /** Asks the organization's manager to set up its mailbox. */
    void requestManagerConfig(long orgId, ServiceCallback<Void> callback);

    /** The organization's mail domain and mail servers. */
    void getMailConfig(long orgId, ServiceCallback<MailConfigResponse> callback);
}
