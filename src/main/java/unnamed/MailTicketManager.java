/*
 * Keeps one manager per MailIService instance: getInstance asks the ServiceLocator on every call
 * and replaces the cached manager when the returned service differs. TicketCallback carries a
 * fetched ticket, or the fetch error, into a LoginCallbackWrapper. queryDentry calls
 * CSpaceIService instead and answers through a CallbackHandler wrapped around the caller's
 * callback.
 */
package unnamed;

/**
 * Gets mail login tickets from the app server: with one, the mail SDK logs in the mail account
 * bound to a user without the user's password.
 */
public final class MailTicketManager {
    private static MailTicketManager instance;
    public final MailIService ticketService;

    /** Hands the app server's ticket, or its error, to the login waiting for it. */
    public static final class TicketCallback implements ServiceCallback<String> {
        final LoginCallbackWrapper login;

        public TicketCallback(MailTicketManager manager, LoginCallbackWrapper login) {
            this.login = login;
        }

        @Override
        public void onSuccess(String ticket) {
            login.loginWithTicket(ticket);
        }

        @Override
        public void onException(String code, String reason) {
            login.onException(code, reason);
        }
    }

    private MailTicketManager(MailIService ticketService) {
        this.ticketService = ticketService;
    }

    /** Looks a space entry up, by file id or path, on the cloud space server. */
    public void queryDentry(String spaceId, String fileIdOrPath, DentryQueryCallback callback) {
        ServiceLocator.getService(CSpaceIService.class).getDentry(spaceId, fileIdOrPath,
                new CallbackHandler<com.alibaba.alimei.cspace.model.DentryModel>(callback) {
                });
    }

    /** The manager of the app server the app talks to now. */
    public static synchronized MailTicketManager getInstance() {
        MailIService service = ServiceLocator.getService(MailIService.class);
        // The comparison is by reference: if the locator now returns a different MailIService
        // object, the old manager is dropped; synchronized stops two threads from building two
        // managers.
        if (instance == null || instance.ticketService != service) {
            instance = new MailTicketManager(service);
        }
        return instance;
    }
}
