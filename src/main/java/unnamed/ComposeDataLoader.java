/*
 * Builds compose data in two chained asynchronous steps. It first lists the conversation's members
 * over the conversation RPC and drops the current user, then asks the user-profile service for the
 * remaining members' mail addresses. Only when both steps succeed does the callback receive a
 * ComposeData holding those addresses and a newly generated random UUID. A failure in either step
 * goes straight to the callback's onException with its code and reason, and a failed first step
 * means the second step is never started. Progress reports are ignored.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.MemberRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Loads what a mail to a conversation's members needs: the e-mail addresses of the members other
 * than the user, with their names, and a new id that ties the mail to the conversation.
 */
public final class ComposeDataLoader {
    /** Member addresses (address to name) and the mail's id for the conversation. */
    public static final class ComposeData {
        public Map<String, String> addresses;
        public String uuid;
    }

    /**
     * Passed together with 0 in the only member request made; no further pages are asked for.
     */
    private static final int MAX_MEMBERS = 3000;
    private final Conversation conversation;
    private final DataCallback callback;

    public ComposeDataLoader(Conversation conversation, DataCallback callback) {
        this.conversation = conversation;
        this.callback = callback;
    }

    public void load() {
        IMModule.getInstance().getConversationRpc().listMembers(conversation.conversationId(), 0, MAX_MEMBERS,
                new Callback<List<MemberRole>>() {
                    @Override
                    public void onSuccess(List<MemberRole> members) {
                        List<Long> others = new ArrayList<>();
                        for (MemberRole member : members) {
                            // Skips the current user so the sender is not among the recipients; a
                            // conversation holding only the user yields an empty list, which is
                            // still sent to the profile service.
                            if (member.mOpenId != ConversationContext.currentUserId()) {
                                others.add(member.mOpenId);
                            }
                        }
                        ServiceLocator.getService(UserProfileIService.class).getMailAddresses(others,
                                new ServiceCallback<Map<String, String>>() {
                                    @Override
                                    public void onSuccess(Map<String, String> addresses) {
                                        ComposeData data = new ComposeData();
                                        data.addresses = addresses;
                                        // A new random id is made on every load, so two loads for
                                        // the same conversation get different ids.
                                        data.uuid = UUID.randomUUID().toString();
                                        callback.onDataReceived(data);
                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                        callback.onException(code, reason);
                                    }
                                });
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // A member-list failure ends the load here; the address lookup is never
                        // made.
                        callback.onException(code, reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
    }
}
