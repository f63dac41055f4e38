package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the mail server behind the mail SDK (and asked by the app server's mail binding),
 * in memory: accounts with their password, IMAP and SMTP hosts and web mail, failed logins and the captcha
 * they bring, sessions (access tokens), one-time login tickets, web tokens, and mails by folder.
 */
public final class MailServer {
    public static final String NOT_EXIST = "1100";
    public static final String WRONG_PASSWORD = "1101";
    public static final String CHECK_CODE_NEEDED = "1137";
    /** Failed logins after which a login needs the captcha. */
    static final int CAPTCHA_AFTER_FAILURES = 2;

    /** A mail in one account's folder ("inbox", "draft", "sent"). */
    public static final class Mail {
        public final long id;
        public final String serverId;
        public final String account;
        public String folder;
        public String fromAlias;
        public String fromAddress;
        public String to;
        public String subject;
        public String body;
        public String messageId;
        public long timeStamp;
        public int attachmentCount;

        Mail(long id, String account) {
            this.id = id;
            this.serverId = "m" + id;
            this.account = account;
        }
    }

    private static final class Account {
        final String password;
        final String host;
        final String smtpHost;
        final boolean webMail;
        int failures;
        String checkCode;

        Account(String password, String host, String smtpHost, boolean webMail) {
            this.password = password;
            this.host = host;
            this.smtpHost = smtpHost;
            this.webMail = webMail;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> tickets = new HashMap<>();
    private final Map<String, String> webTokens = new HashMap<>();
    private final List<Mail> mails = new ArrayList<>();
    private long nextId = 1;

    /** The mail server the Application set up. */
    public static MailServer getInstance() {
        return ServiceLocator.getService(MailServer.class);
    }

    /** Opens a mailbox on the server; its mail host serves IMAP and SMTP. */
    public void addAccount(String address, String password, String host, boolean webMail) {
        addAccount(address, password, host, host, webMail);
    }

    /** Opens a mailbox on the server whose IMAP and SMTP hosts differ. */
    public synchronized void addAccount(String address, String password, String imapHost, String smtpHost, boolean webMail) {
        accounts.put(address, new Account(password, imapHost, smtpHost, webMail));
    }

    /** Null when the server takes the login, else its code: no such account, captcha needed, wrong password. */
    synchronized String checkPassword(String address, String password, String checkCode) {
        Account account = accounts.get(address);
        if (account == null) {
            return NOT_EXIST;
        }
        if (account.failures >= CAPTCHA_AFTER_FAILURES
                && (account.checkCode == null || !account.checkCode.equalsIgnoreCase(checkCode))) {
            return CHECK_CODE_NEEDED;
        }
        if (!account.password.equals(password)) {
            account.failures++;
            account.checkCode = null;
            return WRONG_PASSWORD;
        }
        account.failures = 0;
        account.checkCode = null;
        return null;
    }

    /** Whether the account's IMAP (else SMTP) mail is on that host. */
    synchronized boolean servesOn(String address, String host, boolean imap) {
        Account account = accounts.get(address);
        return account != null && (imap ? account.host : account.smtpHost).equalsIgnoreCase(host);
    }

    /** Whether the password is the account's (an IMAP/SMTP login, without the captcha). */
    synchronized boolean hasPassword(String address, String password) {
        Account account = accounts.get(address);
        return account != null && account.password.equals(password);
    }

    /** A new captcha for the account's next login; null for no such account. */
    public synchronized String newCheckCode(String address) {
        Account account = accounts.get(address);
        if (account == null) {
            return null;
        }
        account.checkCode = UUID.randomUUID().toString().substring(0, 4);
        return account.checkCode;
    }

    synchronized String openSession(String address) {
        String token = UUID.randomUUID().toString();
        sessions.values().remove(address);
        sessions.put(token, address);
        return token;
    }

    synchronized void closeSession(String address) {
        sessions.values().remove(address);
    }

    synchronized String issueTicket(String address) {
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, address);
        return ticket;
    }

    /** The account a ticket logs in, once; null for a used or unknown ticket. */
    synchronized String redeemTicket(String ticket) {
        return tickets.remove(ticket);
    }

    /** A web token for the session's account; null when the session is gone or the account has no web mail. */
    synchronized String newWebToken(String accessToken) {
        String address = sessions.get(accessToken);
        if (address == null || !accounts.get(address).webMail) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        webTokens.put(token, address);
        return token;
    }

    /** Puts a mail into the account's folder. */
    public synchronized Mail putMail(String account, String folder, String fromAlias, String fromAddress, String to,
                                     String subject, String body, int attachmentCount) {
        Mail mail = new Mail(nextId++, account);
        mail.folder = folder;
        mail.fromAlias = fromAlias;
        mail.fromAddress = fromAddress;
        mail.to = to;
        mail.subject = subject;
        mail.body = body;
        mail.messageId = "<" + mail.serverId + "@" + (accounts.containsKey(account) ? accounts.get(account).host : "mail") + ">";
        mail.timeStamp = System.currentTimeMillis();
        mail.attachmentCount = attachmentCount;
        mails.add(mail);
        return mail;
    }

    /** The account's mail with that server id or message id. */
    synchronized Mail findMail(String account, String serverId, String messageId) {
        for (Mail mail : mails) {
            if (mail.account.equals(account) && (mail.serverId.equals(serverId) || mail.messageId.equals(messageId))) {
                return mail;
            }
        }
        return null;
    }

    /** Sends the account's draft: it moves to "sent" and reaches the recipient's inbox on this server. */
    synchronized boolean send(String account, long id) {
        for (Mail mail : new ArrayList<>(mails)) {
            if (mail.id == id && mail.account.equals(account) && "draft".equals(mail.folder)) {
                mail.folder = "sent";
                if (accounts.containsKey(mail.to)) {
                    putMail(mail.to, "inbox", mail.fromAlias, mail.fromAddress, mail.to, mail.subject, mail.body,
                            mail.attachmentCount);
                }
                return true;
            }
        }
        return false;
    }

    /** The account's mails in the folder, oldest first. */
    public synchronized List<Mail> folder(String account, String folder) {
        List<Mail> list = new ArrayList<>();
        for (Mail mail : mails) {
            if (mail.account.equals(account) && mail.folder.equals(folder)) {
                list.add(mail);
            }
        }
        return list;
    }

    /** The folders the account has mails in. */
    synchronized List<String> folders(String account) {
        List<String> names = new ArrayList<>();
        for (Mail mail : mails) {
            if (mail.account.equals(account) && !names.contains(mail.folder)) {
                names.add(mail.folder);
            }
        }
        return names;
    }
}
