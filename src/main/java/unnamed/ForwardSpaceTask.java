/*
 * forwardNext starts at most one dentry query at a time, and the chain continues only from
 * callbacks. A found dentry is turned into a SpaceDo and sent to the target conversation with a
 * SpaceResultCallback, which records it in resultSpaces. Each failure is reported through
 * onFailure, which also moves on, so the listener may get several onException calls before one
 * onDataReceived that holds only the successes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Forwards spaces one at a time: each query's callback calls forwardNext again. When the queue is
 * empty, the listener receives every forwarded result.
 */
public final class ForwardSpaceTask {
    public Context context;
    public Conversation srcConversation;
    public Conversation targetConversation;
    public LinkedList<SpaceDo> pendingSpaces;
    public DataCallback<List<SpaceDo>> listener;
    
    private long srcOrgId;
    
    /**
     * Stays 0 when there is no target conversation; SpaceResultCallback copies it into spaces
     * forwarded to an org.
     */
    long targetOrgId;
    
    List<SpaceDo> resultSpaces;

    /**
     * Overwritten in the constructor and read by SpaceResultCallback as the stat event name.
     */
    String clickEvent = "";

    String fromSource;

    // 查询到文件信息后转发到目标会话，查询失败时交给 onFailure 处理
    static void forwardDentry(ForwardSpaceTask task, DentryModel dentry, String orgId, String resultCode,
            String resultMsg) {
        // A null dentry counts as a failed query and hands its code and message to onFailure.
        if (dentry != null) {
            SpaceDo spaceDo = SpaceConversationUtils.toSpaceDo(dentry);
            // orgId is set only when the conversion succeeded.
            if (spaceDo != null) {
                spaceDo.orgId = orgId;
            }
            new SpaceForwardRequest(task.context, task.targetConversation, spaceDo, new SpaceResultCallback(task))
                    .execute();
        } else {
            task.onFailure(resultCode, resultMsg);
        }
    }
    
    public ForwardSpaceTask(Context context, Conversation srcConversation, Conversation targetConversation,
            List<SpaceDo> srcSpaces, DataCallback<List<SpaceDo>> listener) {
        this.context = context;
        this.srcConversation = srcConversation;
        this.targetConversation = targetConversation;
        this.listener = listener;
        
        if (this.srcConversation != null) {
            this.srcOrgId = SpaceConversationUtils.parseOrgId(this.srcConversation.extension());
        }
        if (this.targetConversation != null) {
            this.targetOrgId = SpaceConversationUtils.parseOrgId(this.targetConversation.extension());
        }
        
        // A null or empty list leaves pendingSpaces null, so forwardNext reports an empty result at
        // once.
        if (srcSpaces != null && srcSpaces.size() > 0) {
            pendingSpaces = new LinkedList<SpaceDo>();
            for (SpaceDo space : srcSpaces) {
                // Fills a missing org id from the source conversation: with srcOrgId 42, an orgId
                // of "" or "0" becomes "42". Null entries are queued unchanged and skipped later.
                if (space != null && this.srcOrgId > 0 && (TextUtils.isEmpty(space.orgId) || "0".equals(space.orgId))){
                    space.orgId = Long.toString(this.srcOrgId);
                }
                pendingSpaces.add(space);
            }
        }
        resultSpaces = new ArrayList<SpaceDo>();

        this.clickEvent = "space_send_contact_success_click";

        fromSource = ConversationStatUtils.getConversationType(srcConversation);
    }
    
    public final void forwardNext() {
        // Null entries are polled and skipped; the return after one query keeps a single request
        // in flight.
        while (pendingSpaces != null && pendingSpaces.size() > 0) {
            SpaceDo pending = pendingSpaces.pollFirst();
            if (pending != null) {
                // fileId is used when present, otherwise the path.
                MailTicketManager.getInstance().queryDentry(pending.spaceId,
                        !TextUtils.isEmpty(pending.fileId) ? pending.fileId : pending.path,
                        new DentryQueryCallback(this, pending));
                return;
            }
        }

        if (this.listener != null) {
            this.listener.onDataReceived(resultSpaces);
        }
    }

    final void onFailure(String errorCode, String errMsg) {
        if (this.listener != null) {
            // Code 13023000 gets the localized file-not-exist text; other codes pass their own
            // message on.
            if ("13023000".equals(errorCode)){
                listener.onException(errorCode, this.context.getString(R.string.cspace_file_not_exist));
            } else {
                this.listener.onException(errorCode, errMsg);
            }
        }
        forwardNext();
    }
}
