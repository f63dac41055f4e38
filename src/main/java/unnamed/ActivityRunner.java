/*
 * Static helpers that start space-related screens, either through the NAVIGATOR artifact or
 * through explicit intents. They also send space files toward chats and gate space tasks on a mail
 * ticket login. Shared state is the two space maps and pendingLogin. ensureLogin replaces
 * pendingLogin each time a login is needed and flags any earlier waiting task as a duplicate
 * click. Navigator calls pass this app's package name as the option, and each page's extras are
 * filled by a rewriter or a lambda that receives the intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.alimei.cspace.model.DentryModel;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageImpl;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens the cloud-space screens and the flows that leave the space (sending a file to a chat).
 */
public final class ActivityRunner {
    public static final String TAG = "ActivityRunner";
    /** The space page's route. */
    static final String SPACE_HOME = "https://qr.dingtalk.com/space/home.html";
    /** The page that sends or shares a space file. */
    static final String SPACE_SEND = "https://qr.dingtalk.com/space/send.html";
    /** Space key to the group it belongs to, and to the group's title, for the space pages. */
    public static final Map<String, String> spaceConversationIds = new ConcurrentHashMap<>();
    /**
     * Both are ConcurrentHashMaps, so they are safe to reach from several threads but reject null
     * keys and values; a null title cannot be stored.
     */
    public static final Map<String, String> spaceConversationTitles = new ConcurrentHashMap<>();
    /** The space task waiting for the mail ticket login, if any. */
    static TicketLoginCallback.PendingLogin pendingLogin;

    private ActivityRunner() {
    }

    /**
     * Sends a space file to an org chat: once its chat message is looked up in the IM message cache,
     * the send screen opens (without a message when it is not found).
     */
    public static void orgSend(Context context, long spaceId, List members, String title, String text,
                               String conversationId, long messageId) {
        // Built first so that both the found and the not-found paths end in the same callback.
        NavToSendChatCallback callback = new NavToSendChatCallback(context, spaceId, members, title, text);
        // A synchronous lookup in the message cache. A miss triggers no server fetch.
        Message message = IMModule.getInstance().getMessageCache().getMessage(conversationId, messageId);
        if (message == null) {
            // The reason carries the mid. For example, mid 42 gives "MESSAGE_NOT_EXIST 42" with
            // code 130001.
            callback.onException("130001", "MESSAGE_NOT_EXIST " + messageId);
        } else {
            callback.onDataReceived(message);
        }
    }

    /** Opens the send-to-chat screen; a null message sends the file without one. */
    public static void navToSendChat(Context context, long spaceId, List members, String title,
                                     String summary, String text, Message message) {
        Intent intent = new Intent(context, SendToChatActivity.class)
                .putExtra(SendToChatActivity.EXTRA_SPACE_ID, spaceId)
                .putExtra(SendToChatActivity.EXTRA_TITLE, title)
                .putExtra(SendToChatActivity.EXTRA_SUMMARY, summary)
                .putExtra(SendToChatActivity.EXTRA_TEXT, text);
        // Members are converted with String.valueOf, so ids of any type pass; for example, 1001L
        // becomes "1001". A null list sends an empty list rather than no extra.
        ArrayList<String> memberIds = new ArrayList<>();
        if (members != null) {
            for (Object member : members) {
                memberIds.add(String.valueOf(member));
            }
        }
        intent.putStringArrayListExtra(SendToChatActivity.EXTRA_MEMBERS, memberIds);
        // Without a message, EXTRA_MESSAGE_ID is absent from the intent.
        if (message != null) {
            intent.putExtra(SendToChatActivity.EXTRA_MESSAGE_ID, message.messageId());
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Runs the step on the activity's UI thread, unless the activity is gone. */
    public static void run(Runnable runnable, DingtalkBaseActivity activity) {
        // isDestroyed is checked along with isFinishing so that no step runs on a torn-down
        // activity. A null activity drops the step silently.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Opens the space page of a space (or a file in it) with what the page needs to show it; the
     * callback (may be null) then gets the space key.
     */
    public static void navToSpace(Context context, long orgId, int entryType, final String spaceKey,
                                  final String parentPath, final String dentryPath, final String dentryName,
                                  final String title, final boolean accessChecked, final boolean subscribed,
                                  final Bundle extras, DataCallback callback, final int role, final boolean readOnly,
                                  final boolean allowChat, final boolean allowShare, final Object extraData,
                                  final int flags) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(SPACE_HOME, context.getPackageName(), intent -> {
            // The fixed extras go in first, and the caller's extras are merged afterwards, so a
            // matching key in extras wins. For example, a "title" entry in extras replaces the
            // title argument.
            intent.putExtra("org_id", orgId).putExtra("entry_type", entryType).putExtra("space_id", spaceKey)
                    .putExtra("parent_path", parentPath).putExtra("dentry_path", dentryPath)
                    .putExtra("dentry_name", dentryName).putExtra("title", title)
                    .putExtra("access_checked", accessChecked).putExtra("subscribed", subscribed)
                    .putExtra("role", role).putExtra("read_only", readOnly).putExtra("allow_chat", allowChat)
                    .putExtra("allow_share", allowShare).addFlags(flags);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // Attached only when Serializable. Any other object, or null, is left out.
            if (extraData instanceof Serializable) {
                intent.putExtra("extra_data", (Serializable) extraData);
            }
            return intent;
        });
        // Called once the navigation call returns, not when the page has opened.
        if (callback != null) {
            callback.onDataReceived(spaceKey);
        }
    }

    /**
     * Runs the space task once the user's bound mail account is logged in, with a ticket login when
     * it is not; a task still waiting when another comes is failed as a duplicate click. Without a
     * bound account the mail login page opens.
     */
    public static void ensureLogin(CallbackAdapter task, Context context) {
        // The bound account comes from AccountIdUtil's in-memory map, so AccountIdUtil.init must
        // have run first.
        String dingTalkId = MailSessionHelper.getDingTalkId();
        String accountId = AccountIdUtil.getAccountIdByDingTalkId(dingTalkId);
        if (accountId == null) {
            // The task fails with NEED_LOGIN as both code and reason, and then the login page
            // opens.
            task.onException(MailSessionHelper.NEED_LOGIN, MailSessionHelper.NEED_LOGIN);
            MailSessionHelper.showLoginPage(context, 0, false);
        } else if (MailAccountManager.getInstance().hasLogin(accountId)) {
            // An account that is already logged in runs the task at once with null data.
            task.handleData(null);
        } else {
            if (pendingLogin != null) {
                // The earlier task is only flagged, not cancelled. The new login then replaces it
                // in pendingLogin.
                pendingLogin.pendingTask.duplicateClick = true;
            }
            pendingLogin = new TicketLoginCallback.PendingLogin(task);
            // The ticket request is asynchronous. TicketLoginCallback is given the pending login
            // it completes.
            MailTicketManager.getInstance().ticketService.getMailTicket(dingTalkId, new TicketLoginCallback(pendingLogin));
        }
    }

    public static Context getContext() {
        return AppContext.getInstance().getContext();
    }

    /** Where the navigator opens the app's pages: in the app itself. */
    public static String getNavOptions() {
        return getContext().getPackageName();
    }

    /** The mail account of the user's space session. */
    public static String getAccountName() {
        return MailSessionHelper.getAccountName();
    }

    /** The org whose key encrypts the files of the message's chat (0 without one). */
    public static long getMessageOrgId(Message message) {
        // Only a MessageImpl exposes the conversation. Any other Message type, or a message
        // without a conversation, yields 0.
        MessageImpl impl = message instanceof MessageImpl ? (MessageImpl) message : null;
        return impl == null || impl.mConversation == null ? 0
                : SpaceConversationUtils.parseOrgId(impl.mConversation.extension());
    }

    /** Opens the send page for a space file, by its name and space URL. */
    public static void sendToContact(Activity activity, DentryModel file, String transferSrc, String navigatorFrom,
                                     String statisticKey) {
        // These three keys travel to the send page as extras. shareFile passes none.
        Bundle extras = new Bundle();
        extras.putString("space_transfer_src", transferSrc);
        extras.putString("im_navigator_from", navigatorFrom);
        extras.putString("space_statistic_key", statisticKey);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(SPACE_SEND, getNavOptions(),
                new FileSendRewriter(false, null, file.name, spaceUrl(file), extras));
    }

    /** Shares a space file: its local copy as a stream when it is on the device, else by name and URL. */
    public static void shareFile(Activity activity, DentryModel file) {
        // uri is null when the local file is not on the device. The rewriter then has only the
        // name and space URL to share by.
        Uri uri = LocalFileUtils.exists(file.getLocalUrl()) ? Uri.fromFile(new File(file.getLocalUrl())) : null;
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(SPACE_SEND, getNavOptions(),
                new FileSendRewriter(true, uri, file.name, spaceUrl(file), null));
    }

    public static String spaceUrl(DentryModel file) {
        return "cspace://" + file.spaceId + "/" + file.fileId;
    }
}
