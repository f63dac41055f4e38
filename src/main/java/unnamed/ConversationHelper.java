/*
 * Static helpers for conversation pages. fetchConversationInfo and updateGroupAvatar call the IM
 * conversation service. openSpace asks the cloud space service for the conversation's space id
 * through nested callbacks that store the id and open the space. chooseMembers and chooseUsers
 * open picker pages through the app navigator, with intent rewriters carrying the ids and the
 * users already picked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.base.IMInterface;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The conversation pages' helpers: a conversation's info, its cloud space, and the pickers of
 * users that start from it.
 */
public final class ConversationHelper {
    static final String CHOOSE_MEMBERS = "https://qr.dingtalk.com/im/choose_member.html";
    static final String CHOOSE_USERS = "https://qr.dingtalk.com/contact/choose_user.html";

    private ConversationHelper() {
    }

    /** The conversation (its parent loaded too) to the callback. */
    public static void fetchConversationInfo(Activity activity, String conversationId, final DataCallback callback) {
        // Passes success and failure through unchanged, handing the Conversation to the raw
        // DataCallback; progress reports are dropped.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Conversation conversation) {
                callback.onDataReceived(conversation);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        }, conversationId);
    }

    /**
     * Opens the conversation's cloud space with the member's role in it: its space id is kept in
     * the conversation's extension, then the space page opens; the callback gets the space key.
     */
    public static void openSpace(Activity activity, Conversation conversation, int role, DataCallback callback) {
        // The space id answer goes to ConversationExtensionCallback with the conversation; that
        // callback wraps a ConversationOpenCallback carrying the caller's callback, activity and
        // role.
        ServiceLocator.getService(CSpaceIService.class).getConversationSpaceId(conversation.conversationId(),
                new CallbackHandler<Long>(new ConversationExtensionCallback(
                        new ConversationOpenCallback(callback, conversation, activity, role), conversation)) {
                });
    }

    /** The same for a conversation known only by its id. */
    public static void openSpace(Activity activity, ConversationInfo info, int role, DataCallback callback) {
        // No Conversation object exists here, so ConversationOpenCallback gets null and
        // ConversationIdCallback carries the id instead. ConversationCallback, which takes a
        // ConversationIdCallback, is where the space id gets written into the loaded
        // conversation's extension.
        ServiceLocator.getService(CSpaceIService.class).getConversationSpaceId(info.conversationId,
                new CallbackHandler<Long>(new ConversationIdCallback(
                        new ConversationOpenCallback(callback, null, activity, role), info)) {
                });
    }

    /** Picks members of the conversation, the given users already picked. */
    public static void chooseMembers(Context context, String conversationId, List identities) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(CHOOSE_MEMBERS, context.getPackageName(),
                new ChooseUsersIntentRewriter(conversationId, identities));
    }

    /** Picks users in a new task, with the caller's extras and the given users already picked. */
    public static void chooseUsers(Context context, Bundle extras, List identities) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(CHOOSE_USERS, context.getPackageName(),
                new ExtrasIntentRewriter(extras, identities));
    }

    /** The badge of an org's group. */
    public static int getEnterpriseIconRes(Conversation conversation) {
        return R.drawable.enterprise_group_icon;
    }

    /** Shows the group's icon as the server has it, and keeps it for the group's next showing. */
    public static void updateGroupAvatar(Conversation conversation, final AvatarImageView avatarView) {
        // Kept in a final local so the anonymous callback can look it up in the returned map.
        final String cid = conversation.conversationId();
        IMEngine.getIMService(ConversationService.class).getGroupIcons(new Callback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> icons) {
                final String icon = icons.get(cid);
                // A missing or empty icon leaves the avatar as it was and caches nothing.
                if (!TextUtils.isEmpty(icon)) {
                    // Cached before loading so the group's next showing can use the server icon.
                    IMInterface.getInstance().putConversationIcon(cid, icon);
                    // Posted to the main thread because the view must be touched there, whichever
                    // thread the service answers on.
                    MainThreadHandler.getInstance().post(() -> avatarView.loadAvatar(null, icon));
                }
            }

            // Failures are ignored, and the avatar keeps whatever it showed.
            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        }, Collections.singletonList(cid));
    }
}
