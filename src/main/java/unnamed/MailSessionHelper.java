package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * The app's entry to the mail session: whether the bound mail account is logged in, the mail
 * login page, and mail actions that need the session.
 */
public final class MailSessionHelper {
    /** Code and reason of a call that needs the mail login first. */
    static final String NEED_LOGIN = "_#DINGTALK#_1234";
    static final String LOGIN_PAGE = "https://qr.dingtalk.com/mail/login.html";
    private static volatile boolean loggedIn;

    private MailSessionHelper() {
    }

    public static void setLoginState(boolean state) {
        loggedIn = state;
    }

    /** Tells the callback the session is there, or that the mail login is needed first. */
    public static void ensureLogin(DataCallback<Void> callback) {
        if (loggedIn) {
            callback.onDataReceived(null);
        } else {
            callback.onException(NEED_LOGIN, NEED_LOGIN);
        }
    }

    /** Opens the mail login page in the given mode, from a chat when {@code fromChat}. */
    public static void showLoginPage(Context context, int mode, boolean fromChat) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(LOGIN_PAGE, context.getPackageName(),
                intent -> intent.putExtra("login_mode", mode).putExtra("from_chat", fromChat));
    }

    /** Shares the mails (their server ids) into the conversation once the session is there. */
    public static void shareMailsToConversation(DingtalkBaseActivity activity, Conversation conversation,
                                                List<String> mailServerIds) {
        activity.showLoadingDialog();
        ensureLogin(new ConversationShareCallback(activity, conversation, mailServerIds, activity));
    }
}
