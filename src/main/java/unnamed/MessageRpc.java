/*
 * Each ResultConverter subclass here adapts one IM server answer for a caller's Callback. The
 * converter is passed to an IDL service call, and its convertDo turns the raw answer into what the
 * caller gets. Calls that return nothing share VoidConverter, which answers null. The others copy
 * lists, map member statuses to receivers, or fill in a message. deleteMessages shows the pattern:
 * build the converter, trace its mid, then hand it to the service.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.models.MemberStatusModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageReceiver;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.message.MessageReceiverImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The message RPC facade: the IDL callbacks that turn the IM server's answers into SDK results.
 */
public class MessageRpc {

    public void deleteMessages(List<Long> mids, Callback callback) {
        // The converter is built before the trace so that its request id from getMid can be logged
        // with the call.
        ResultConverter converter = new DeleteCallback(this, callback);
        RpcTracer.trace("[TAG] MsgRpc", "[RPC] deleteMsgs", converter.getMid());
        // The id list goes to the service unchanged, and the outcome comes back only through the
        // converter.
        ServiceLocator.getService(IDLMessageService.class).deleteMessages(mids, converter);
    }

    /** A call whose answer carries nothing: the callback gets null. */
    abstract static class VoidConverter extends ResultConverter {
        VoidConverter(Callback callback) {
            super(callback);
        }

        @Override
        public Object convertDo(Object result) {
            // The server's answer is dropped whatever it holds, so the subclasses below differ
            // only in their names.
            return null;
        }
    }

    public static class DeleteCallback extends VoidConverter {
        public DeleteCallback(MessageRpc rpc, Callback callback) {
            super(callback);
        }
    }

    public static class RecallCallback extends VoidConverter {
        public RecallCallback(MessageRpc rpc, Callback callback) {
            super(callback);
        }
    }

    public static class UpdateTagCallback extends VoidConverter {
        public UpdateTagCallback(MessageRpc rpc, Callback callback) {
            super(callback);
        }
    }

    public static class ExtensionCallback extends VoidConverter {
        public ExtensionCallback(MessageRpc rpc, Callback callback) {
            super(callback);
        }
    }

    /** The text of the audio. */
    public static class TranslateCallback extends ResultConverter {
        public TranslateCallback(MessageRpc rpc, Callback callback) {
            super(callback);
        }

        @Override
        public Object convertDo(Object result) {
            // The answer is passed through as it is, so its type is whatever the service delivers.
            return result;
        }
    }

    /** The open ids of the members who have not read the message. */
    public static class UnreadCallback extends ResultConverter {
        public UnreadCallback(MessageRpc rpc, Callback callback, Callback resultCallback) {
            super(callback);
        }

        @Override
        public Object convertDo(Object result) {
            // A null answer becomes an empty list. Otherwise the ids are copied into a new list,
            // for example [7, 9] gives a fresh [7, 9]. The caller never gets null or the service's
            // own list.
            return result == null ? new ArrayList<Long>() : new ArrayList<>((List<Long>) result);
        }
    }

    /** The receivers of the message with their read status. */
    public static class ReceiverCallback extends ResultConverter {
        public ReceiverCallback(MessageRpc rpc, Callback callback, Callback resultCallback) {
            super(callback);
        }

        @Override
        public Object convertDo(Object result) {
            List<MessageReceiver> receivers = new ArrayList<>();
            if (result != null) {
                // Precondition: a non-null answer must be a list of MemberStatusModel, or the cast
                // fails.
                for (MemberStatusModel model : (List<MemberStatusModel>) result) {
                    // A null model stays as a null entry, so the list keeps the answer's length.
                    // Only a status equal to 1 counts as READ; 0, 2 or a null status all give
                    // UNREAD.
                    receivers.add(model == null ? null : new MessageReceiverImpl(model.openId,
                            Integer.valueOf(1).equals(model.status) ? Message.ReadStatus.READ : Message.ReadStatus.UNREAD));
                }
            }
            return receivers;
        }
    }

    /** The message the server stored for the forward, in the target conversation. */
    public static class ForwardCallback extends ResultConverter {
        /**
         * The target conversation id is kept until the answer arrives, when the stored message is
         * attached to that conversation.
         */
        final String toCid;

        public ForwardCallback(MessageRpc rpc, Callback callback, MessageImpl message, String toCid, String requestId) {
            super(callback);
            this.toCid = toCid;
            // The caller's request id replaces the converter's mid, so traces and getMid report
            // that id.
            this.mid = requestId;
        }

        @Override
        public Object convertDo(Object result) {
            if (result == null) {
                // A null answer yields null rather than a message.
                return null;
            }
            MessageImpl message = MessageHelper.fromModel((ChatMessageIdl) result);
            // The conversation comes from the cache by toCid, so the message points at the cached
            // conversation object.
            message.mConversation = IMModule.getInstance().getConversationCache().getConversation(toCid);
            return message;
        }
    }

    /** The sent message itself, now with the server's id and time. */
    public static class SendCallback extends ResultConverter {
        /**
         * This is the caller's own message, which is updated in place and returned, so the
         * caller's object itself carries the server values.
         */
        final MessageImpl message;

        public SendCallback(MessageRpc rpc, Callback callback, MessageImpl message) {
            super(callback);
            this.message = message;
        }

        @Override
        public Object convertDo(Object result) {
            ChatMessageIdl model = (ChatMessageIdl) result;
            // mMid and mCreatedAt come from the server model. mSentLocalTime is the local clock
            // from ConversationChecks.now().
            message.mMid = model.messageId;
            message.mCreatedAt = model.createdAt;
            message.mSentLocalTime = ConversationChecks.now();
            return message;
        }
    }
}
