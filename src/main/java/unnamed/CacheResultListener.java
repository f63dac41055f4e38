/*
 * Handles the sync "too long" event in one of two ways: it acknowledges at once, or it lists
 * conversations from the server again and merges them into the local caches before acknowledging.
 * When the "sy" version is positive, it records when the event happened and resets the sync log
 * counter. It then uses the conversation cache's load state and the last sync time to decide
 * whether a full refresh is due. The refresh merges local drafts, flags and gap messages into the
 * server copies and then writes conversations and messages. The SyncAck fails if either write
 * fails and succeeds otherwise.
 */
package unnamed;

import android.content.SharedPreferences;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncEventListener;

import java.util.HashMap;
import java.util.List;

public final class CacheResultListener implements SyncEventListener {
    public interface CachedResponseListener extends MtopListener{

        // Only the String branch is ever taken; the Disappear literal is kept as a reference.
        static Class _injector_ = Boolean.TRUE ? String.class:
                        com.alibaba.Disappear.class;

        /**
         * callback result
         */
        void onResult(CacheResultEvent seqNo, Object responseObject);
    }

    public CacheResultListener() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onTooLong2(SyncAck ack) {
        // With no positive "sy" version, nothing is recorded or refreshed and the ack simply
        // succeeds.
        if (WKManager.getVersion("sy") <= 0) {
            ack.success();
        } else {
            ConversationContext.ensureInit();
            PrefsTools sp = IMModule.getInstance().getPrefsTools();
            long now = ConversationChecks.now();
            SharedPreferences config = sp.getPreferences();
            // The timestamp is written only when preferences are available; the counter reset
            // below runs either way.
            if (null != config) {
                SharedPreferences.Editor editor = config.edit();
                editor.putLong("SYNC_TOOLONG2_TIME", now);
                PrefsTools.commitEditor(editor);
            }

            // clear sync count
            IMModule.getInstance().getPrefsTools().putInt(
                    "SYNC_LOG_NUM", 0);

            int state = IMModule.getInstance().getConversationCache().getLoadState("conversation_loaded");
            long dt = System.currentTimeMillis() - ConversationServiceImpl.getLastSyncTime();
            // A refresh needs a loaded conversation cache and either at least 5000 ms since the
            // last sync or a non-positive gap, which covers a clock set backwards. For example, dt
            // = 7000 refreshes, dt = 2000 skips and dt = -50 refreshes, while a state of 0 always
            // skips.
            boolean ret = state > 0 && (dt >= 5000L || dt <= 0L);
            if (ret) {

                ImLog.log("[SYNC] ConvServ", "[SYNC] listConv in tooLong2", "im");

                ConversationRpc remote = IMModule.getInstance().getConversationRpc();

                // The ack is resolved only inside this callback, so the sync stays pending until
                // the listing returns.
                remote.listConversations(3000, new Callback<List<ConversationImpl>>() {
                    {
                        if (Boolean.FALSE) {
                            String.valueOf(Disappear.class);
                        }
                    }

                    @Override
                    public final void onSuccess(List<ConversationImpl> conversationsList) {
                        LogSpan span = ImLog.begin("[SYNC] ConvServ", "im");
                        try {
                            span.event("[SYNC] listConv succ in tooLong2");

                            RpcStatistics.success("SyncAll", "Conv");

                            // A null or empty list skips all cache writes and goes straight to a
                            // successful ack.
                            if (null != conversationsList && !conversationsList.isEmpty()) {
                                HashMap gapLists = new HashMap();
                                for (ConversationImpl conversation : conversationsList) {
                                    if (null == conversation) {
                                        continue;
                                    } else {
                                        // draft keep unchanged
                                        ConversationImpl impl = IMModule.getInstance().getConversationCache()
                                                .getConversation(conversation.conversationId());
                                        if (impl != null) {
                                            // Copies the locally held draft onto the server copy
                                            // so the cache update below does not lose it.
                                            conversation.mDraftText = impl.mDraftText;

                                            // ORs in the cached flags so bits set locally survive:
                                            // cached 0b100 with server 0b001 gives 0b101.
                                            conversation.mFlag |= impl.mFlag;

                                            // Collects gap messages for this conversation into
                                            // gapLists, which are saved in one call after the
                                            // conversations are written.
                                            ConversationServiceImpl.markGapMessage(impl, conversation, gapLists);
                                        }
                                    }
                                }

                                // Conversations are written before messages; if this write fails,
                                // the messages are not saved and the ack fails.
                                boolean updated = IMModule.getInstance().getConversationCache().updateConversations(conversationsList);
                                if (!updated) {
                                    ack.failed("refresh conversation fail");
                                    span.error("[SYNC] ack fail, refresh conv fail");
                                    return;
                                } else {
                                    StatsReporter.report("conversation_loaded", Integer.toString(3000),
                                            "conversation");
                                    updated = IMModule.getInstance().getMessageCache().saveMessages(gapLists);
                                    if (!updated) {
                                        ack.failed("save msg fail");
                                        span.error("[SYNC] ack fail, save msgs fail");
                                        return;
                                    }
                                }
                            }
                            span.event("[SYNC] ack success");
                            ack.success();
                        } finally {
                            // Ends the span on every path, including the early returns after a
                            // failed ack.
                            ImLog.end(span);
                        }
                    }

                    @Override
                    public final void onException(String code, String reason) {
                        RpcStatistics.failure("SyncAll", "Conv", code, "");
                        ImLog.error("[SYNC] ConvServ", "[SYNC] ack fail, listConv fail in tooLong2 " + code + " " + reason, "im");
                        // A failed listing fails the ack with the code and reason joined by a
                        // space.
                        ack.failed(code + " " + reason);
                    }

                    @Override
                    public final void onProgress(Object data, int progress) {
                        // do nothing
                    }
                });
            } else {
                // No refresh was due, either because the conversation cache is not loaded yet or
                // because a sync ran less than 5000 ms ago, so the ack succeeds without touching
                // the caches.
                ack.success();

                ImLog.log("[SYNC] ConvServ", "[SYNC] ack succ, clean install", "im");
            }
        }
    }
}
