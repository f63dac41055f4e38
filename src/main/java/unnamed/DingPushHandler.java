/*
 * Receives push envelopes for one topic, decodes each item by its integer type code and hands the
 * result to the matching action. Most types are decoded by deserialize and wrapped in a Runnable
 * that is submitted to the shared DingTaskManager executor, so their cache and store updates run
 * off the calling thread. Quota updates, deadline refreshes and the guide URL are instead applied
 * inline. Every handled type writes a line through DingLogger, and the envelope's sequence id is
 * attached only to the objects or tasks of types 1, 2, 5, 6 and 13. The callback is invoked once
 * after the loop, even if every item was skipped.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingReceived;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Desc:推送入口
 */

public final class DingPushHandler extends ReceiverMessageHandler<PushEnvelope> {
    public DingPushHandler(String topic) {
        super(topic);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Walks the envelope's items in order. A null envelope or null item list skips the loop
     * entirely and takes the else branch, which uses the one-argument callback call instead of the
     * no-argument one.
     */
    @Override
    public void onReceived(PushEnvelope payload, a callBack) {
        if (payload != null && payload.items != null) {
            // Converted once, before the loop, so every item in the same envelope shares the same
            // seqId value.
            int dataProtoSeqId = BoolUtils.toInt(payload.seqId);
            for (PushItem pushItem : payload.items) {
                // Null items, or items lacking a type or a body, are skipped silently. The rest of
                // the envelope is still processed and the callback still fires.
                if (pushItem == null || pushItem.type == null || pushItem.data == null) {
                    continue;
                }

                // Dispatch on the type code. Codes without a case here, such as 10, 11 or 14, fall
                // through to default and are ignored.
                switch (pushItem.type) {

                    //钉钉创建
                    case 1: {
                        // Type 1 carries a full DingPayload. deserialize returns null when
                        // decoding fails, and the next check treats that the same as a missing
                        // dingModel.
                        DingPayload object = (DingPayload) deserialize(DingPayload.class, pushItem.data);
                        if (object != null && object.dingModel != null) {
                            // The identity number in the model selects the branch. Only Receiver
                            // and Sender have branches, so any other identity, such as Both,
                            // queues nothing for this type.
                            ObjectDing.Identity identity = ObjectDing.Identity.valueOf(BoolUtils.toInt(object.dingModel.identity));
                            switch (identity) {
                                case Receiver: {
                                    // The received object is built from the whole payload. The
                                    // Sender branch below builds from dingModel alone and takes
                                    // the confirmation status from the payload's own confirmStatus
                                    // field.
                                    ObjectDingReceived objectDingReceived = new ObjectDingReceived(object);
                                    // Set before execute, so the task already sees the seqId when
                                    // it runs on the executor.
                                    objectDingReceived.seqId = dataProtoSeqId;
                                    DingTaskManager manager = DingTaskManager.getInstance();
                                    // The work runs on the manager's executor, so cache changes
                                    // may not be visible yet when onReceived returns.
                                    manager.executor.execute(new ReceivedDingPushTask(manager, objectDingReceived));
                                    DingLogger.log("push ding:", String.valueOf(objectDingReceived.getDingId()), ";");
                                    break;
                                }
                                case Sender: {
                                    ObjectDingSent objectDingSent = new ObjectDingSent(object.dingModel);
                                    // The status int comes from the payload's confirmStatus, not
                                    // from dingModel. Type 6 below reads dingModel.confirmStatus
                                    // instead.
                                    objectDingSent.setConfirmationStatus(ObjectDingReceived.ConfirmationStatus.valueOf(BoolUtils.toInt(object.confirmStatus)));
                                    objectDingSent.seqId = dataProtoSeqId;
                                    DingTaskManager manager = DingTaskManager.getInstance();
                                    manager.executor.execute(new SentDingPushTask(manager, objectDingSent));
                                    DingLogger.log("push myself ding:", String.valueOf(objectDingSent.getDingId()), ";");
                                    break;
                                }
                            }
                        }
                        break;
                    }

                    case 13: {
                        // Type 13 decodes the same DingPayload shape as type 1 and builds the same
                        // objects. Both identities, however, go to handleDingAgain rather than to
                        // the create tasks, and again no other identity is handled.
                        DingPayload object = (DingPayload) deserialize(DingPayload.class, pushItem.data);
                        if (object != null && object.dingModel != null) {
                            ObjectDing.Identity identity = ObjectDing.Identity.valueOf(BoolUtils.toInt(object.dingModel.identity));
                            switch (identity) {
                                case Receiver:
                                    ObjectDingReceived objectDingReceived = new ObjectDingReceived(object);
                                    objectDingReceived.seqId = dataProtoSeqId;
                                    handleDingAgain(objectDingReceived);
                                    break;
                                case Sender:
                                    ObjectDingSent objectDingSent = new ObjectDingSent(object.dingModel);
                                    objectDingSent.setConfirmationStatus(ObjectDingReceived.ConfirmationStatus.valueOf(BoolUtils.toInt(object.confirmStatus)));
                                    objectDingSent.seqId = dataProtoSeqId;
                                    handleDingAgain(objectDingSent);
                                    break;
                            }
                        }
                        break;
                    }

                    case 2: {
                        // Type 2 queues a ReceiptTask, passing seqId as a separate constructor
                        // argument rather than setting it on an object. That task updates the
                        // unconfirmed count in store and cache.
                        DingReceiptMessage receiptMessage = (DingReceiptMessage) deserialize(DingReceiptMessage.class, pushItem.data);
                        if (receiptMessage != null) {
                            DingTaskManager manager = DingTaskManager.getInstance();
                            manager.executor.execute(new ReceiptTask(manager, receiptMessage, dataProtoSeqId));
                            DingLogger.log("ding confirmed by receiver:",
                                String.valueOf(receiptMessage != null ? receiptMessage.dingId : null), ";");
                        }
                        break;
                    }

                    case 3: {
                        DingSelfConfirmMessage selfConfirmMessage =
                            (DingSelfConfirmMessage) deserialize(DingSelfConfirmMessage.class, pushItem.data);
                        if (selfConfirmMessage != null) {
                            // Type 3: a missing dingId still logs but queues no DingConfirmTask.
                            // The id is passed as a string, and the status is always
                            // ConfirmedFromPhoneCall, whatever else the message holds.
                            if (selfConfirmMessage.dingId != null) {
                                DingTaskManager manager = DingTaskManager.getInstance();
                                manager.executor.execute(new DingConfirmTask(manager, String.valueOf(selfConfirmMessage.dingId),
                                    ObjectDingReceived.ConfirmationStatus.ConfirmedFromPhoneCall));
                            }
                            DingLogger.log("ding confirmed by myself:",
                                String.valueOf(selfConfirmMessage != null ? selfConfirmMessage.dingId : null), ";");
                        }
                        break;
                    }

                    case 4: {
                        DingCompletedMessage completedMessage =
                            (DingCompletedMessage) deserialize(DingCompletedMessage.class, pushItem.data);
                        if (completedMessage != null) {
                            if (completedMessage != null && completedMessage.dingId != null) {
                                DingTaskManager manager = DingTaskManager.getInstance();
                                // Type 4 uses only the message's dingId, as a string for
                                // DingCompleteTask and again in the log line.
                                manager.executor.execute(new DingCompleteTask(manager, String.valueOf(completedMessage.dingId)));
                            }
                            DingLogger.log("ding completed:",
                                String.valueOf(completedMessage != null ? completedMessage.dingId : null), ";");
                        }
                        break;
                    }

                    case 5: {
                        DingCommentMessage commentMessage = (DingCommentMessage) deserialize(DingCommentMessage.class, pushItem.data);
                        if (commentMessage != null) {
                            // Types 5 and 20 decode the same DingCommentMessage. Type 5 queues
                            // CommentPushTask with seqId, and type 20 queues CommentDeleteTask
                            // without it. Both skip the task when dingId is null but still log.
                            if (commentMessage.dingId != null) {
                                DingTaskManager manager = DingTaskManager.getInstance();
                                manager.executor.execute(new CommentPushTask(manager, commentMessage, dataProtoSeqId));
                            }
                            DingLogger.log("push ding comment: dingId:",
                                String.valueOf(commentMessage != null ? commentMessage.dingId : null),
                                ", commentId:", String.valueOf(commentMessage != null ? commentMessage.commentId : null), ";");
                        }
                        break;
                    }

                    case 6: {
                        DingSendMessage sendMessage = (DingSendMessage) deserialize(DingSendMessage.class, pushItem.data);
                        if (sendMessage != null) {
                            // Type 6 builds the sent object directly from the DingSendMessage, not
                            // from a DingPayload.
                            ObjectDingSent objectSent = new ObjectDingSent(sendMessage);
                            // The confirmation status is applied only when the sender is also a
                            // receiver and dingModel carries a confirmStatus. Otherwise the object
                            // keeps the status its constructor set.
                            if (objectSent.isAlsoReceiver() && sendMessage != null && sendMessage.dingModel != null
                                && sendMessage.dingModel.confirmStatus != null) {
                                objectSent.setConfirmationStatus(
                                    ObjectDingReceived.ConfirmationStatus.valueOf(sendMessage.dingModel.confirmStatus.intValue()));
                            }
                            objectSent.seqId = dataProtoSeqId;
                            DingTaskManager manager = DingTaskManager.getInstance();
                            // DingSendTask inserts into the store only a ding not already cached.
                            // It raises a new-ding notification only for such a ding when it is
                            // NORMAL and needs an alert.
                            manager.executor.execute(new DingSendTask(manager, objectSent));
                            DingLogger.log("ding received send:", String.valueOf(objectSent.getDingId()), ";");
                        }
                        break;
                    }

                    case 7: {
                        // For types 7, 8, 9, 12, 16 and 18 the result is checked with instanceof
                        // before the cast, so a null or a decoded object of another class is
                        // dropped without logging.
                        Object quotaObject = deserialize(DingQuotaMessage.class, pushItem.data);
                        if (quotaObject != null && quotaObject instanceof DingQuotaMessage) {
                            DingQuotaMessage quotaMessage = (DingQuotaMessage) quotaObject;
                            // Applied on the calling thread rather than through the executor, so
                            // the quota is updated before the next item is read.
                            ContactInterface.getInstance().updateDingQuota(quotaMessage);
                            DingLogger.log("ding quota changed: total:",
                                String.valueOf(quotaMessage != null ? quotaMessage.totalQuota : null),
                                ", remain:", String.valueOf(quotaMessage != null ? quotaMessage.remainQuota : null), ";");
                        }
                        break;
                    }

                    case 8: {
                        Object statusObject = deserialize(DingStatusMessage.class, pushItem.data);
                        if (statusObject != null && statusObject instanceof DingStatusMessage) {
                            DingStatusMessage statusMessage = (DingStatusMessage) statusObject;
                            if (statusMessage != null) {
                                // The message is wrapped in an event before queuing. The log joins
                                // the dingIds list with IdJoiner because one status push carries a
                                // list of ids rather than a single one.
                                DingStatusEvent event = new DingStatusEvent(statusMessage);
                                DingTaskManager manager = DingTaskManager.getInstance();
                                manager.executor.execute(new DingStatusTask(manager, event));
                            }
                            DingLogger.log("ding status changed: dingId: [",
                                    String.valueOf(statusMessage != null ? IdJoiner.join(statusMessage.dingIds) : null),
                                    "], oldStatus:", String.valueOf(statusMessage != null ? statusMessage.oldStatus : null),
                                    ", newStatus:", String.valueOf(statusMessage != null ? statusMessage.newStatus : null), ";");
                        }
                        break;
                    }

                    case 9: {
                        Object sendStatusObject = deserialize(DingSendStatusMessage.class, pushItem.data);
                        if (sendStatusObject != null && sendStatusObject instanceof DingSendStatusMessage) {
                            DingSendStatusMessage sendStatusMessage = (DingSendStatusMessage) sendStatusObject;
                            if (sendStatusMessage != null) {
                                // Same pattern as type 8, but for a single dingId: the message
                                // becomes a DingSendStatusEvent for SendStatusTask, which updates
                                // the cached ding if present and always the store.
                                DingSendStatusEvent event = new DingSendStatusEvent(sendStatusMessage);
                                DingTaskManager manager = DingTaskManager.getInstance();
                                manager.executor.execute(new SendStatusTask(manager, event));
                            }
                            DingLogger.log("ding send status changed: dingId:",
                                    String.valueOf(sendStatusMessage != null ? sendStatusMessage.dingId : null),
                                    ", oldStatus:", String.valueOf(sendStatusMessage != null ? sendStatusMessage.oldStatus : null),
                                    ", newStatus:", String.valueOf(sendStatusMessage != null ? sendStatusMessage.newStatus : null), ";");
                        }
                        break;
                    }

                    case 12: {
                        Object confirmStatusObject = deserialize(DingConfirmStatusMessage.class, pushItem.data);
                        if (confirmStatusObject != null && confirmStatusObject instanceof DingConfirmStatusMessage) {
                            DingConfirmStatusMessage confirmStatusMessage = (DingConfirmStatusMessage) confirmStatusObject;
                            if (confirmStatusMessage != null) {
                                // Type 12 wraps the message in a DingConfirmStatusEvent. Only
                                // dingId and newStatus are logged, with no old status.
                                DingConfirmStatusEvent event = new DingConfirmStatusEvent(confirmStatusMessage);
                                DingTaskManager manager = DingTaskManager.getInstance();
                                manager.executor.execute(new ConfirmStatusTask(manager, event));
                            }
                            DingLogger.log("ding confirm status changed: dingId:",
                                    String.valueOf(confirmStatusMessage != null ? confirmStatusMessage.dingId : null),
                                    ", newStatus:", String.valueOf(confirmStatusMessage != null ? confirmStatusMessage.newStatus : null), ";");
                        }
                        break;
                    }

                    case 16: {
                        Object finishStatusObject = deserialize(DingFinishStatusMessage.class, pushItem.data);
                        if (finishStatusObject != null && finishStatusObject instanceof DingFinishStatusMessage) {
                            DingFinishStatusMessage finishStatusMessage = (DingFinishStatusMessage) finishStatusObject;
                            if (finishStatusMessage != null) {
                                DingFinishStatusEvent event = new DingFinishStatusEvent(finishStatusMessage);
                                // isSelfFinished is true only when currentStatus is 1 and the
                                // operator is the current account. For example, currentStatus 1
                                // with operatorUid equal to getUid() gives true. Any other
                                // status or operator, or a missing one, gives false.
                                boolean isSelfFinished = (BoolUtils.toInt(finishStatusMessage.currentStatus) == 1)
                                        && (finishStatusMessage.operatorUid != null)
                                        && (finishStatusMessage.operatorUid.longValue() == AccountManager.getInstance().getUid());
                                DingTaskManager manager = DingTaskManager.getInstance();
                                // FinishStatusTask receives the flag alongside the event, so the
                                // comparison against AccountManager's uid happens here, once per
                                // push, on the receiving thread.
                                manager.executor.execute(new FinishStatusTask(manager, isSelfFinished, event));
                            }
                            DingLogger.log("ding finish status changed: dingIds: [",
                                    String.valueOf(finishStatusMessage != null ? IdJoiner.join(finishStatusMessage.dingIds) : null),
                                    "], oldStatus:", String.valueOf(finishStatusMessage != null ? finishStatusMessage.oldStatus : null),
                                    ", currentStatus:", String.valueOf(finishStatusMessage != null ? finishStatusMessage.currentStatus : null),
                                    ", selfCurrentStatus:", String.valueOf(finishStatusMessage != null ? finishStatusMessage.selfCurrentStatus : null), ";");
                        }
                        break;
                    }

                    case 20: {
                        DingCommentMessage commentMessage = (DingCommentMessage) deserialize(DingCommentMessage.class, pushItem.data);
                        if (commentMessage != null) {
                            if(commentMessage.dingId != null){
                                DingTaskManager manager = DingTaskManager.getInstance();
                                manager.executor.execute(new CommentDeleteTask(manager, commentMessage));
                            }
                            DingLogger.log("ding comment deleted: dingId:",
                                    String.valueOf(commentMessage != null ? commentMessage.dingId : null),
                                    ", commentId:", String.valueOf(commentMessage != null ? commentMessage.commentId : null), ";");
                        }
                        break;
                    }

                    case 19: {
                        // Type 19 decodes a DingPayload. Only Sender or Both identities queue
                        // ReceiverListTask, which copies receivers, counts and send status into
                        // the cache and the store. A Receiver identity still logs the change.
                        DingPayload object = (DingPayload) deserialize(DingPayload.class, pushItem.data);
                        if(object != null && object.dingModel != null) {
                            ObjectDing.Identity identity = ObjectDing.Identity.valueOf(BoolUtils.toInt(object.dingModel.identity));
                            if(identity == ObjectDing.Identity.Sender || ObjectDing.Identity.Both == identity){
                                ObjectDingSent objectDingSend = new ObjectDingSent(object.dingModel);
                                DingTaskManager manager = DingTaskManager.getInstance();
                                manager.executor.execute(new ReceiverListTask(manager, objectDingSend));
                            }
                            // Dereferences object.dingModel directly, relying on the non-null
                            // check above. The log runs for every identity.
                            DingLogger.log("ding receiver list changed: dingId:",
                                    String.valueOf(object.dingModel.dingId),
                                    ", receiver list:[", String.valueOf(IdJoiner.join(object.dingModel.receiverIds)), "];");
                        }
                        break;
                    }

                    case 18: {
                        Object focusObject = deserialize(DingFocusMessage.class, pushItem.data);
                        if (focusObject != null && focusObject instanceof DingFocusMessage) {
                            DingFocusMessage focusMessage = (DingFocusMessage) focusObject;
                            if (focusMessage != null) {
                                // Type 18 wraps the message in a DingFocusEvent for
                                // FocusStatusTask. The log prints the message's focus value next
                                // to its dingId.
                                DingFocusEvent event = new DingFocusEvent(focusMessage);
                                DingTaskManager manager = DingTaskManager.getInstance();
                                manager.executor.execute(new FocusStatusTask(manager, event));
                            }
                            DingLogger.log("ding focus status changed: dingId:",
                                    String.valueOf(focusMessage != null ? focusMessage.dingId : null),
                                    ", isFocus:", String.valueOf(focusMessage != null ? focusMessage.focus : null), ";");
                        }
                        break;
                    }

                    case 17: {
                        // Type 17 builds its objects from dingModel, not the whole payload. A
                        // Receiver identity refreshes a received object, and any other identity,
                        // including Both, refreshes a sent object.
                        DingPayload object = (DingPayload) deserialize(DingPayload.class, pushItem.data);
                        if(object != null && object.dingModel != null) {
                            ObjectDing.Identity identity = ObjectDing.Identity.valueOf(BoolUtils.toInt(object.dingModel.identity));
                            if(identity == ObjectDing.Identity.Receiver) {
                                ObjectDingReceived objectDingReceived = new ObjectDingReceived(object.dingModel);
                                // refreshDing is called directly on this thread, not through the
                                // executor.
                                DingTaskManager.getInstance().refreshDing(objectDingReceived);
                            } else {
                                ObjectDingSent objectDingSent = new ObjectDingSent(object.dingModel);
                                DingTaskManager.getInstance().refreshDing(objectDingSent);
                            }
                            DingLogger.log("push ding deadline notice: dingId:",
                                    String.valueOf(object.dingModel.dingId),
                                    ", deadline:", String.valueOf(object.dingModel.deadline),
                                    ", taskRemindTime:", String.valueOf(object.dingModel.taskRemindTime), ";");
                        }
                        break;
                    }

                    case 15: {
                        // Type 15 stores the URL under the preference key ding_guide_url only when
                        // it is non-null. A null URL leaves the preference untouched and logs the
                        // text null.
                        DingGuideUrlMessage guideUrlMessage = (DingGuideUrlMessage) deserialize(DingGuideUrlMessage.class, pushItem.data);
                        if (guideUrlMessage != null) {
                            if (guideUrlMessage.url != null) {
                                PreferenceUtils.putString(AppContext.getInstance().getContext(), "ding_guide_url", guideUrlMessage.url);
                            }
                            DingLogger.log("push ding url:",
                                    guideUrlMessage != null && guideUrlMessage.url != null ? guideUrlMessage.url : "null", ";");
                        }
                        break;
                    }

                    default:
                        //暂时不处理其他消息，跳过
                        break;
                }
            }
            // Reached once per envelope after every item, so a decoding failure in one item does
            // not change which callback call is made.
            callBack.a();
        } else {
            // parameter error, ack and error msg
            callBack.a("");
        }
    }

    /**
     * Reads one object from the bytes through ObjectReader over a ByteStreamWrapper sized to the
     * whole array, then converts it to clz with ObjectDecoder.decode. Every exception is printed
     * and swallowed, so any decoding failure reaches callers as null, which each case checks
     * before use. Callers pass only non-null data, since null bodies are skipped in onReceived.
     */
    private static Object deserialize(Class<?> clz, byte[] payload) {
        ByteArrayInputStream in = null;
        Object obj = null;
        try {
            in = new ByteArrayInputStream(payload);
            obj = ObjectDecoder.decode(clz,
                new ObjectReader(new ByteStreamWrapper(in, payload.length)).readObject());
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally means the stream is closed on failure too. A close failure is
            // printed but does not replace the obj already decoded.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * 处理重复的ding
     */
    private static void handleDingAgain(final ObjectDing data) {
        // Shared by both identity branches of type 13. The task is queued before logging, so the
        // log line does not mean the task has run.
        DingTaskManager manager = DingTaskManager.getInstance();
        manager.executor.execute(new DingAgainTask(manager, data));
        DingLogger.log("push ding again:", String.valueOf(data.getDingId()), ";");
    }
}
