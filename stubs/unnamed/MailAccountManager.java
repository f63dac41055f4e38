package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.ImageCheckCodeModel;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.framework.model.WebTokenModel;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mail SDK's account manager over MailServer: the accounts added on this device
 * (kept with their password, so they log in again), their sessions, the web token, the captcha, and
 * each account's folders and mails. Calls answer on the caller's thread.
 */
public final class MailAccountManager {
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, MailAccount> mailAccounts = new ConcurrentHashMap<>();

    /** An account's mailbox on this device: its folders, synced from the MailServer.getInstance(). */
    public static final class MailAccount {
        private final String accountName;
        public volatile List<String> folders = Collections.emptyList();

        MailAccount(String accountName) {
            this.accountName = accountName;
        }

        public void startSyncFolder(boolean force) {
            if (force || folders.isEmpty()) {
                folders = MailServer.getInstance().folders(accountName);
            }
        }
    }

    /** An account's mails. */
    public static final class MailDataProvider {
        private final String accountName;

        MailDataProvider(String accountName) {
            this.accountName = accountName;
        }

        /** The mail by server id, else by message id. */
        public void queryMailDetail(String mailId, String address, String messageId, boolean fromLocal, boolean withBody,
                                    LoginListener<MailDetailModel> listener) {
            MailServer.Mail mail = MailServer.getInstance().findMail(accountName, mailId, messageId);
            if (mail == null) {
                listener.onException(new AlimeiSdkException(404, "no mail " + mailId, null));
                return;
            }
            MailDetailModel detail = new MailDetailModel();
            detail.serverId = mail.serverId;
            detail.messageId = mail.messageId;
            detail.subject = mail.subject;
            detail.body = withBody ? mail.body : null;
            detail.fromAddress = mail.fromAddress;
            detail.to = Collections.singletonList(mail.to);
            detail.timeStamp = mail.timeStamp;
            listener.onSuccess(detail);
        }

        public void queryMailSnippets(List<String> serverIds, LoginListener<List<MailSnippetModel>> listener) {
            List<MailSnippetModel> snippets = new ArrayList<>();
            for (String serverId : serverIds) {
                MailServer.Mail mail = MailServer.getInstance().findMail(accountName, serverId, null);
                if (mail != null) {
                    MailSnippetModel snippet = new MailSnippetModel();
                    snippet.serverId = mail.serverId;
                    snippet.from = new AddressModel(mail.fromAddress, mail.fromAlias);
                    snippet.snippet = mail.body == null || mail.body.length() <= 100 ? mail.body : mail.body.substring(0, 100);
                    snippet.messageId = mail.messageId;
                    snippet.subject = mail.subject;
                    snippet.timeStamp = mail.timeStamp;
                    snippets.add(snippet);
                }
            }
            listener.onSuccess(snippets);
        }

        public int queryMailAttachmentNumber(String serverId, boolean fromServer) {
            MailServer.Mail mail = MailServer.getInstance().findMail(accountName, serverId, null);
            return mail == null ? 0 : mail.attachmentCount;
        }

        /** Sends the draft; false when there is no such draft. */
        public boolean sendMail(long id) {
            return MailServer.getInstance().send(accountName, id);
        }
    }

    /** The mail SDK the Application set up. */
    public static MailAccountManager getInstance() {
        return ServiceLocator.getService(MailAccountManager.class);
    }

    public static MailAccount getMailAccount(String accountName) {
        return getInstance().mailAccounts.computeIfAbsent(accountName, MailAccount::new);
    }

    public static MailDataProvider getMailDataProvider(String accountName) {
        return new MailDataProvider(accountName);
    }

    public boolean hasLogin(String accountId) {
        return accountId != null && accessTokens.containsKey(accountId);
    }

    /** Adds the account over IMAP/SMTP: each host must be the account's for its protocol, then the password must be right. */
    public void login(String email, String password, MailServerSetting imap, MailServerSetting smtp,
                      LoginListener<LoginListener.Result> listener) {
        if ((imap != null && !MailServer.getInstance().servesOn(email, imap.server, true)) || (smtp != null && !MailServer.getInstance().servesOn(email, smtp.server, false))) {
            listener.onException(new AlimeiSdkException(SDKError.CommonAccountConnectionError));
        } else if (!MailServer.getInstance().hasPassword(email, password)) {
            listener.onException(new AlimeiSdkException(SDKError.CommonAccountIncomingAuthError));
        } else {
            passwords.put(email, password);
            accessTokens.put(email, MailServer.getInstance().openSession(email));
            listener.onSuccess(new LoginListener.Result());
        }
    }

    /** Logs in the account a ticket of the app server stands for. */
    public void loginWithTicket(String ticket, LoginListener<UserAccountModel> listener) {
        String address = MailServer.getInstance().redeemTicket(ticket);
        if (address == null) {
            listener.onException(new AlimeiSdkException(1102, "ticket invalid", null));
        } else {
            listener.onSuccess(session(address));
        }
    }

    /** Logs in again an account added on this device. */
    public void relogin(String accountName, LoginListener<UserAccountModel> listener) {
        String password = passwords.get(accountName);
        String code = password == null ? MailServer.NOT_EXIST : MailServer.getInstance().checkPassword(accountName, password, null);
        if (code != null) {
            listener.onException(new AlimeiSdkException(Integer.parseInt(code), "login refused", null));
        } else {
            listener.onSuccess(session(accountName));
        }
    }

    private UserAccountModel session(String address) {
        UserAccountModel model = new UserAccountModel();
        model.accountName = address;
        model.accessToken = MailServer.getInstance().openSession(address);
        accessTokens.put(address, model.accessToken);
        return model;
    }

    public void logout(String accountName, LoginListener<LoginListener.Result> listener) {
        accessTokens.remove(accountName);
        MailServer.getInstance().closeSession(accountName);
        if (listener != null) {
            listener.onSuccess(new LoginListener.Result());
        }
    }

    public void removeAccount(String accountName, LoginListener<LoginListener.Result> listener) {
        if (passwords.remove(accountName) == null) {
            listener.onException(new AlimeiSdkException(Integer.parseInt(MailServer.NOT_EXIST), "no account " + accountName, null));
            return;
        }
        logout(accountName, listener);
    }

    public void getWebToken(String accessToken, int expireSeconds, String targetUrl, LoginListener<WebTokenModel> listener) {
        String token = MailServer.getInstance().newWebToken(accessToken);
        WebTokenModel model = null;
        if (token != null) {
            model = new WebTokenModel();
            model.token = token;
            model.expireTime = System.currentTimeMillis() + expireSeconds * 1000L;
        }
        listener.onSuccess(model);
    }

    /** Draws a new captcha of the account. */
    public void getImageCheckCode(String accountName, LoginListener<ImageCheckCodeModel> listener) {
        String code = MailServer.getInstance().newCheckCode(accountName);
        if (code == null) {
            listener.onException(new AlimeiSdkException(Integer.parseInt(MailServer.NOT_EXIST), "no account " + accountName, null));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(28);
        new Canvas(bitmap).drawText(code, 10, 30, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        listener.onSuccess(new ImageCheckCodeModel(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
    }
}
