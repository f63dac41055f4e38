/*
 * Keeps the mail session as static state shared by every caller: the session account id, the
 * optional web token, the pending ticket login and the last-login tap time, with the logged-in
 * flag held in LoginStateManager. Most public entry points go through ensureLogin. It answers at
 * once when the session is logged in, reports NEED_LOGIN when no account is bound, and otherwise
 * runs a SwitchLoginRequest before the callback. That callback object then navigates or acts.
 * loginAccount is the one place here that commits a login, by setting the account, the web token
 * when one is given, and the flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.WebTokenModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.FloatDialogDo;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

import java.util.Collections;
import java.util.List;

/**
 * The app's entry to the mail session: the mail account bound to the user and its login (with a
 * ticket of the app server, again with its stored password, or with a web token for the mail web
 * pages), the mail login page, and the mail pages and actions that need the session.
 */
public final class MailSessionHelper {
    /** Code and reason of a call that needs the mail login first. */
    static final String NEED_LOGIN = "_#DINGTALK#_1234";
    /**
     * Route of the mail login screen; showLoginPage and openAddAccountPage both open it and differ
     * only in the extras they add.
     */
    static final String LOGIN_PAGE = "https://qr.dingtalk.com/mail/login.html";
    /**
     * Route of the web mail list, opened by openListAfterLogin.
     */
    static final String LIST_PAGE = "https://qr.dingtalk.com/mail/list.html";
    /** The ticket login waiting for its answer; a newer one marks it finished. */
    static CallbackAdapter pendingLoginCallback;
    /** When the last login found the account logged in already (taps within 500 ms are duplicates). */
    static long lastLoginClickTime;
    /** The mail account of the session. */
    static String currentAccountId;
    /** The token the mail web pages sign in with, once a web-token login got one. */
    static WebTokenModel webToken;

    private MailSessionHelper() {
    }

    public static String getDingTalkId() {
        // String.valueOf turns the current user id into the text that the bound-account lookup and
        // bindMail key on.
        return String.valueOf(ConversationContext.currentUserId());
    }

    public static void setLoginState(boolean state) {
        // Only the flag changes; the session account id and the web token stay as they are.
        LoginStateManager.getInstance().setLoggedIn(state);
    }

    public static String getAccountName() {
        // Returns the session account id itself, which stays null until loginAccount has run.
        return currentAccountId;
    }

    /** The mail account bound to the user, or null. */
    public static String getBoundAccount() {
        // saveSession records the binding through AccountIdUtil.bind, keyed by the same user id.
        return AccountIdUtil.getAccountIdByDingTalkId(getDingTalkId());
    }

    /** Mails open in the native detail page while the mail SDK has the account logged in, else in the web mail list. */
    static boolean isDetailMode() {
        // Reads currentAccountId at call time, so the answer follows whichever account
        // loginAccount last committed.
        return MailAccountManager.getInstance().hasLogin(currentAccountId);
    }

    /**
     * Tells the callback the session is there, after logging in the bound account when it is not;
     * without a bound account, that the mail login is needed first.
     */
    public static void ensureLogin(DataCallback<Void> callback) {
        // The flag short-circuits everything: once it is set, no account check or network call
        // happens, and the callback gets null synchronously.
        if (LoginStateManager.getInstance().isLoggedIn()) {
            callback.onDataReceived(null);
        } else if (getBoundAccount() == null) {
            callback.onException(NEED_LOGIN, NEED_LOGIN);
        } else {
            // Only the user id is filled in the profile given to SwitchLoginRequest, and the
            // caller's callback receives that request's outcome.
            UserProfileExtensionObject profile = new UserProfileExtensionObject();
            profile.dingTalkId = getDingTalkId();
            new SwitchLoginRequest(profile, callback).start();
        }
    }

    /** Logs in the mail account bound to the user (accountName: the user's app id) with a mail ticket. */
    public static void login(boolean forceCheck, String accountName, CallbackAdapter callback) {
        // run() is called directly, so the login starts synchronously on the caller's thread.
        new LoginRunnable(forceCheck, accountName, callback).run();
    }

    /** Logs in the mail account bound to the profile's user, then opens the mail login page showing it. */
    public static void loginWithProfile(Context context, UserProfileExtensionObject profile, DataCallback<Boolean> callback) {
        // forceCheck is false and the profile's user id serves as the account name;
        // ProfileLoginCallback carries the context and profile for the page opened after the
        // login.
        login(false, profile.dingTalkId, new ProfileLoginCallback(callback, profile, context));
    }

    /** Makes the mail account bound to the profile's user the session's; errors but duplicate taps are toasted. */
    public static void switchAccount(UserProfileExtensionObject profile) {
        // The outcome goes only to a ToastUnlessDuplicateCallback, so nothing reaches the caller
        // and errors appear only as toasts.
        new SwitchLoginRequest(profile, new ToastUnlessDuplicateCallback()).start();
    }

    /** Binds the mail account to the user once the mail server takes the password, and logs the session in. */
    public static void saveSession(String email, String password, DataCallback callback) {
        // A null checkCode means no captcha is passed to bindMail.
        saveSession(email, password, null, callback);
    }

    /** As saveSession, with the captcha the mail server asked for. */
    public static void saveSession(final String email, String password, String checkCode, final DataCallback callback) {
        // The id is read once, before the RPC, so the binding recorded on success belongs to the
        // user who started the call.
        final String dingTalkId = getDingTalkId();
        ServiceLocator.getService(MailIService.class).bindMail(dingTalkId, email, password, checkCode, new ServiceCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Order on success: record the binding, commit the session with the email as the
                // account (no web token, holder or callback), then report 0 to the caller.
                AccountIdUtil.bind(dingTalkId, email);
                loginAccount(false, null, email, null, null, null);
                callback.onDataReceived(0);
            }

            @Override
            public void onException(String code, String reason) {
                // A failure is passed through unchanged, and neither the binding nor the login
                // state changes.
                callback.onException(code, reason);
            }
        });
    }

    /** Logs the account in again, then signs the mail web pages in with a web token; errors are toasted. */
    public static void loginWithWebToken(String accountName, String extra) {
        // The outcome goes only to a ToastErrorCallback, so errors appear only as toasts.
        new WebTokenLoginRequest(accountName, extra, new ToastErrorCallback()).start();
    }

    /**
     * Logs the account in again with its stored password and makes it the session's; with
     * showDialog the holder's page reloads after the delay. The callback gets 0.
     */
    public static void relogin(String accountName, String mailAddress, LoginHolder holder, boolean showDialog,
                               DataCallback<Integer> callback, boolean forceRefresh, long delay, String tag) {
        // All arguments travel in the ReloginAccountCallback, which handles the SDK's answer to
        // the relogin.
        MailAccountManager.getInstance().relogin(accountName, new ReloginAccountCallback(accountName, mailAddress, holder,
                showDialog, callback, forceRefresh, delay, tag));
    }

    /** The session is the account's from now on, for the web pages too when a web token is given. */
    public static void loginAccount(boolean useWebToken, WebTokenModel token, String accountName, String extra,
                                    LoginHolder holder, DataCallback callback) {
        // Without useWebToken the stored token is neither replaced nor cleared, so a login without
        // a token leaves an earlier web token in place.
        if (useWebToken) {
            webToken = token;
        }
        // The account is written before the volatile flag, so a thread that sees the flag set also
        // sees this account.
        currentAccountId = accountName;
        setLoginState(true);
        // A null callback is allowed; saveSession passes null.
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }

    /** The holder's page reloads after the delay, now that its account logged in again. */
    static void handleRelogin(final LoginHolder holder, DataCallback callback, final boolean forceRefresh, long delay, String tag) {
        Logger.log("CMail", tag, "relogin " + currentAccountId);
        if (holder != null) {
            // The reload is posted to the main looper after delay milliseconds, whatever thread
            // called; with a null holder only the log line is written.
            new Handler(Looper.getMainLooper()).postDelayed(() -> holder.onRelogin(forceRefresh), delay);
        }
    }

    /** Opens the mail login page in the given mode, from a chat when {@code fromChat}. */
    public static void showLoginPage(Context context, int mode, boolean fromChat) {
        // The mode and the from-chat choice reach the login page as intent extras added by the
        // rewriter.
        navigate(context, LOGIN_PAGE, intent -> intent.putExtra("login_mode", mode).putExtra("from_chat", fromChat));
    }

    /** Opens the page that adds a mail account of the given type, with its settings in the extras. */
    static void openAddAccountPage(Context context, Bundle extras, int type) {
        // The caller's extras are copied in first and login_mode is set afterwards, so the type
        // overrides any login_mode already inside extras.
        navigate(context, LOGIN_PAGE, intent -> intent.putExtras(extras).putExtra("login_mode", type));
    }

    static void showErrorMessage(String message) {
        ToastUtils.show(message);
    }

    static void navigateToHome(Context context) {
        // CLEAR_TOP brings an existing home screen forward and closes the screens above it.
        Intent intent = new Intent(context, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a context that is not an activity requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * All navigation goes through the navigator artifact, addressed by route and this app's
     * package; the rewriter adds its extras to the intent before launch.
     */
    private static void navigate(Context context, String url, IntentRewriter rewriter) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(url, context.getPackageName(), rewriter);
    }

    /**
     * The open-and-act entry points share one shape: ensureLogin first, then a callback object
     * holding the arguments does the work once the session is there.
     */
    public static void openMailDetail(Context context, String mailId) {
        ensureLogin(new MailDetailOpenCallback(mailId, context));
    }

    public static void openMeetingDetail(Context context, String mailId) {
        ensureLogin(new MeetingDetailOpenCallback(context, mailId));
    }

    public static void openSession(Context context, String accountName, String cid, String subject, FolderModel folder,
                                   int itemCount) {
        ensureLogin(new SessionNavigateCallback(context, accountName, cid, subject, folder, itemCount));
    }

    /** Opens the compose page writing to the address of the uri. */
    public static void compose(Context context, Uri uri) {
        ensureLogin(new ComposeOpenCallback(context, uri));
    }

    /** Opens the compose page from the mail, with subject and content; the callback hears first. */
    public static void compose(Context context, Bundle extras, String mailId, String subject, String content,
                               DataCallback callback) {
        // The caller's callback is handed to ComposeNavigateCallback together with the compose
        // arguments.
        ensureLogin(new ComposeNavigateCallback(callback, context, extras, mailId, subject, content));
    }

    public static void openMailList(Context context, int listType, boolean showDingTalkId) {
        // openMailList and openMailByName differ only in the rewriter that fills the list page's
        // intent.
        openListAfterLogin(context, new MailListIntentRewriter(listType, showDingTalkId));
    }

    public static void openMailByName(Context context, String mailName) {
        openListAfterLogin(context, new MailNameIntentRewriter(mailName));
    }

    public static void openAccount(Context context, String accountName) {
        ensureLogin(new AccountNameNavigateCallback(context, accountName));
    }

    private static void openListAfterLogin(final Context context, final IntentRewriter rewriter) {
        // A login failure is dropped without a toast or page, since onException is empty.
        ensureLogin(new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                navigate(context, LIST_PAGE, rewriter);
            }

            @Override
            public void onException(String code, String reason) {
            }
        });
    }

    /** Writes a mail to the members of the conversation. */
    public static void composeToConversation(DingtalkBaseActivity activity, Conversation conversation) {
        // The dialog goes up before the login, which may involve a network call;
        // ConversationComposeCallback handles everything after it.
        activity.showLoadingDialog();
        ensureLogin(new ConversationComposeCallback(conversation, activity, activity));
    }

    /** Opens a mail card of the conversation: the callback gets the mail (null once the web list opened). */
    public static void openMailCard(Activity activity, MailDo mail, int index, Conversation conversation,
                                    DataCallback<MailDetailModel> callback) {
        ensureLogin(new MailDetailQueryCallback(activity, mail, callback, index, conversation));
    }

    /** Replies to a mail card of the conversation, to the conversation's members. */
    public static void replyMailCard(final DingtalkBaseActivity activity, final Conversation conversation, final MailDo mail) {
        // A reply takes three steps: login, loading the members' addresses with ComposeDataLoader,
        // then MailDetailComposeStep querying the mail and opening compose.
        activity.showLoadingDialog();
        final ConversationComposeCallback owner = new ConversationComposeCallback(conversation, activity, activity);
        ensureLogin(new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                // MailDetailComposeStep is wrapped by the EVENTBUTLER artifact's newCallback with
                // the activity passed in, and the loader calls that wrapper.
                new ComposeDataLoader(conversation, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                        .newCallback(new MailDetailComposeStep(owner, mail), DataCallback.class, activity)).load();
            }

            @Override
            public void onException(String code, String reason) {
                // A login failure goes to the same owner that handles the later steps' failures,
                // so one object reports every error of the reply.
                owner.onException(code, reason);
            }
        });
    }

    /** The session account's mails with those server ids, as MailDo items, on the main thread. */
    public static void loadMails(List<String> serverIds, final DataCallback<List<MailDo>> callback) {
        // Queries under getAccountName(), the session account at call time.
        MailAccountManager.getMailDataProvider(getAccountName()).queryMailSnippets(serverIds, new LoginListener<List<MailSnippetModel>>() {
            @Override
            public void onSuccess(List<MailSnippetModel> snippets) {
                // Success is posted to the main looper, where MailSnippetConvertRunnable turns the
                // snippets into MailDo items for the callback; failures are not posted and reach
                // the callback on whatever thread the SDK answers on.
                new Handler(Looper.getMainLooper()).post(new MailSnippetConvertRunnable(snippets, callback));
            }

            @Override
            public void onException(AlimeiSdkException exception) {
                callback.onException(String.valueOf(exception.getRpcResultCode()), exception.getErrorMsg());
            }
        });
    }

    /** "Ding"s the mail: the Ding home page opens with it in its float dialog. */
    public static void dingMail(Context context, String mailId) {
        // A one-element list reuses loadMails; FloatDialogCallback gets a new FloatDialogDo and
        // the context to open the page from.
        loadMails(Collections.singletonList(mailId), new FloatDialogCallback(new FloatDialogDo(), context, mailId));
    }

    /** Adds the organization's mail account: the add-account page opens with the org's mail settings. */
    public static void addOrgMailAccount(Activity activity, long orgId) {
        // The progress dialog stays up during the RPC; MailConfigCallback gets it, the activity
        // and an empty Bundle.
        DDProgressDialog progressDialog = new DDProgressDialog(activity);
        progressDialog.show();
        ServiceLocator.getService(MailIService.class).getMailConfig(orgId, new MailConfigCallback(progressDialog, activity, new Bundle()));
    }

    /** Shares the mails (their server ids) into the conversation once the session is there. */
    public static void shareMailsToConversation(DingtalkBaseActivity activity, Conversation conversation,
                                                List<String> mailServerIds) {
        // Same pattern as composeToConversation: the dialog first, then ConversationShareCallback
        // acts once the session is there.
        activity.showLoadingDialog();
        ensureLogin(new ConversationShareCallback(activity, conversation, mailServerIds, activity));
    }
}
