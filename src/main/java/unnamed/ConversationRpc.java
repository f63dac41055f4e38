/*
 * Thin client for the conversation RPCs. Every method looks up IDLConversationService, builds a
 * ResultConverter around the caller's callback, labels and traces it through at, and passes it to
 * the RPC as its answer handler. The converter class chosen decides how the server model becomes
 * the callback's result; for example, LongConverter returns a ban's end time. Only
 * listConversations adds a step of its own, recording a sync before the caller hears of the list.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;
import java.util.Map;

/**
 * The conversation RPC facade: each call goes to IDLConversationService with the converter that
 * turns the IM server's answer into the SDK result.
 */
public class ConversationRpc {
    /**
     * Looked up on every call rather than cached.
     */
    private static IDLConversationService service() {
        return ServiceLocator.getService(IDLConversationService.class);
    }

    /** Names the converter's API and traces the call. */
    private static <C extends ResultConverter> C at(String api, C converter) {
        // The API name is stored on the converter before the RPC is made, so it is already set
        // when an answer arrives. The trace also logs the converter's mid.
        converter.url = api;
        RpcTracer.trace("[TAG] ConvRpc", "[RPC] " + api, converter.getMid());
        // Returning the same converter lets each call build, label and pass it in one expression.
        return converter;
    }

    /** The latest conversations; a listing is a sync of the conversation list. */
    public void listConversations(int count, final Callback callback) {
        service().listConversations(count, at("listConversations", new ConversationListConverter(this,
                new OnSuccessCallback<Object>(callback) {
                    @Override
                    public void onSuccess(Object list) {
                        // markSynced runs first, so the sync time and load state are already
                        // stored when the caller gets the list.
                        ConversationServiceImpl.markSynced();
                        CallbackUtils.onSuccess(callback, list);
                    }
                })));
    }

    public void loadConversations(List<String> cids, Callback callback) {
        service().loadConversations(cids, at("loadConversations", new LoadConversationsConverter(this, callback)));
    }

    public void listCommonGroups(long openId, Callback callback) {
        service().listCommonGroups(openId, at("listCommonGroups", new CommonGroupsConverter(this, callback)));
    }

    public void listChildConversations(String parentId, Callback callback) {
        service().listChildConversations(parentId,
                at("listChildConversations", new NullableConversationListConverter(this, callback)));
    }

    public void deleteConversations(List<String> cids, Callback callback) {
        service().deleteConversations(cids, at("deleteConversations", new DeleteConversationsConverter(this, callback)));
    }

    public void getConversationCard(String cid, Callback callback) {
        service().getConversationCard(cid, at("getConversationCard", new ConversationCardConverter(this, callback)));
    }

    public void listGroupIcons(List<String> cids, Callback callback) {
        service().listGroupIcons(cids, at("listGroupIcons", new ListConverter(this, callback)));
    }

    /** A page of the members; the callback gets the members with their roles. */
    public void listMembers(String cid, int offset, int count, Callback callback) {
        // The cid, offset and count also go to the converter, so it knows which page it is
        // answering.
        service().listMembers(cid, offset, count,
                at("listMembers", new MemberRoleListConverter(this, callback, cid, offset, count, callback)));
    }

    /** Adds members; the message (may be null) tells the group. */
    public void addMembers(String cid, List<Long> openIds, Message message, Callback callback) {
        // A non-null message must be a MessageImpl, or the cast throws ClassCastException.
        SendMessageModel model = MessageHelper.buildSendModel((MessageImpl) message);
        // The model gets the group's id only when one was built; a null model is passed to the RPC
        // as is.
        if (model != null) {
            model.conversationId = cid;
        }
        service().addMembers(cid, openIds, model, at("addMembers", new AddMembersConverter(this, callback)));
    }

    /** Bans a member for the duration (ms); the callback gets the end of the ban. */
    public void banMember(String cid, long openId, long duration, Callback callback) {
        // LongConverter hands the callback a single long value.
        service().banMember(cid, openId, duration, at("banMember", new LongConverter(this, callback)));
    }

    public void unbanMember(String cid, long openId, Callback callback) {
        service().unbanMember(cid, openId, at("unbanMember", new UnbanMemberConverter(this, callback)));
    }

    public void listBannedMembers(String cid, Callback callback) {
        service().listBannedMembers(cid, at("listBannedMembers", new UserBanListConverter(this, callback)));
    }

    public void updateTitle(String cid, String title, Callback callback) {
        service().updateTitle(cid, title, at("updateTitle", new UpdateTitleConverter(this, callback)));
    }

    public void updateIcon(String cid, String icon, Callback callback) {
        service().updateIcon(cid, icon, at("updateIcon", new UpdateIconConverter(this, callback)));
    }

    public void updateExtension(String cid, Map<String, String> extension, Callback callback) {
        service().updateExtension(cid, extension, at("updateExtension", new UpdateConversationExtensionConverter(this, callback)));
    }

    public void quitGroup(String cid, Callback callback) {
        service().quitGroup(cid, at("quitGroup", new QuitGroupConverter(this, callback)));
    }

    public void disbandGroup(String cid, Callback callback) {
        service().disbandGroup(cid, at("disbandGroup", new DisbandGroupConverter(this, callback)));
    }

    public void transferOwner(String cid, long openId, Callback callback) {
        service().transferOwner(cid, openId, at("transferOwner", new TransferOwnerConverter(this, callback)));
    }
}
