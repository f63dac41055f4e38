/*
 * Holds process-wide IM state: the current user, replaced as a whole on sign-in, and one executor
 * for IM tasks. ensureInit and ensureLogin throw IllegalStateException when the app context or a
 * signed-in user is missing.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.UserInfoModel;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signed-in IM user and the executor the IM tasks run on.
 */
public final class ConversationContext {
    private static final ConversationContext INSTANCE = new ConversationContext();
    /**
     * A single daemon thread runs tasks one at a time in submission order and never keeps the
     * process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-executor");
        t.setDaemon(true);
        return t;
    });
    /**
     * Starts as an empty model whose openId is null, which currentUserId reads as 0; volatile so
     * every thread sees a new sign-in.
     */
    private static volatile UserInfoModel user = new UserInfoModel();

    private ConversationContext() {
    }

    public static ConversationContext getInstance() {
        return INSTANCE;
    }

    /** Set when the user signs in. */
    public static void setCurrentUser(long openId, String nick) {
        UserInfoModel info = new UserInfoModel();
        info.openId = openId;
        info.nick = nick;
        // Assigning a new object instead of editing fields means readers never see one user's
        // openId paired with another user's nick.
        user = info;
    }

    public static UserInfoModel currentUserInfo() {
        return user;
    }

    public static long currentUserId() {
        return user.openId == null ? 0 : user.openId;
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    /** The IM module runs only once the Application has given it the app context. */
    public static void ensureInit() {
        if (AppContext.getInstance().getContext() == null) {
            throw new IllegalStateException("IM module not initialised");
        }
    }

    /** IM calls need a signed-in user. */
    public static void ensureLogin() {
        if (currentUserId() <= 0) {
            throw new IllegalStateException("IM user not signed in");
        }
    }
}
