/*
 * Handles the result of forwarding one space for a ForwardSpaceTask. A returned SpaceDo is
 * rewritten to match the target conversation, added to the task's resultSpaces and reported as a
 * click stat. Whatever the data, forwardNext is called afterwards. An error goes to the task's
 * onFailure, which reports it and also advances, so the task keeps moving.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.HashMap;

final class SpaceResultCallback implements DataCallback {
    SpaceResultCallback(ForwardSpaceTask task) {
        this.task = task;
    }

    @Override
    public final void onDataReceived(Object data) {
        // Null or non-SpaceDo data records nothing but still advances the queue.
        if(data != null && data instanceof SpaceDo) {
            SpaceDo spaceDo = (SpaceDo)data;
            ForwardSpaceTask forwardTask;
            // Org targets get the target org id, the conversation id and spaceType 500; others get
            // a null orgId, spaceType 501, and a conversation id unless the conversation type is
            // 1.
            if(SpaceConversationUtils.isOrgConversation(this.task.targetConversation)) {
                spaceDo.orgId = Long.toString(this.task.targetOrgId);
                spaceDo.cid = this.task.targetConversation.conversationId();
                spaceDo.spaceType = 500;
            } else {
                spaceDo.orgId = null;
                if(this.task.targetConversation.type() == 1) {
                    spaceDo.cid = null;
                } else {
                    spaceDo.cid = this.task.targetConversation.conversationId();
                }

                spaceDo.spaceType = 501;
            }

            this.task.resultSpaces.add(spaceDo);
            forwardTask = this.task;
            String target;
            if(forwardTask.targetConversation != null) {
                target = ConversationStatUtils.getConversationType(forwardTask.targetConversation);
                if(TextUtils.isEmpty(forwardTask.clickEvent)) {
                    forwardTask.clickEvent = "space_detail_send_contact_success";
                }

                if(!TextUtils.isEmpty(target)) {
                    HashMap<String, String> params;
                    // The two transfer events report only "to"; every other event also reports
                    // "from", which defaults to "other" when the source type was empty.
                    if(!forwardTask.clickEvent.equals("space_mytab_collection_trans") && !forwardTask.clickEvent.equals("space_dingfile_trans")) {
                        if(TextUtils.isEmpty(forwardTask.fromSource)) {
                            forwardTask.fromSource = "other";
                        }

                        params = new HashMap<String, String>();
                        params.put("from", forwardTask.fromSource);
                        params.put("to", target);
                        ReportManager.getInstance().ctrlClicked(forwardTask.clickEvent, params);
                    } else {
                        params = new HashMap<String, String>();
                        params.put("to", target);
                        ReportManager.getInstance().ctrlClicked(forwardTask.clickEvent, params);
                    }
                }
            }
        }

        this.task.forwardNext();
    }

    @Override
    public final void onProgress(Object key, int progress) {
    }

    @Override
    public final void onException(String code, String message) {
        this.task.onFailure(code, message);
    }

    final ForwardSpaceTask task;
}
