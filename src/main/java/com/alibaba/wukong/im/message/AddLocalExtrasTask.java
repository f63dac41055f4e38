/*
 * Runs as an RpcTask that touches only local state. It merges the given extras into a copy of the
 * message's local extras and stores the result in the message cache. When the message is its
 * conversation's latest, it also writes the merged map into that conversation's cached extras.
 */
package com.alibaba.wukong.im.message;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import unnamed.RpcTask;

/**
 * Merges the given extras into the existing local extras. A null or empty value removes its key,
 * and any other value overwrites it. For example, {a:1,b:2} merged with {b:"",c:3} gives
 * {a:1,c:3}.
 */
final class AddLocalExtrasTask extends RpcTask {
    final MessageImpl owner;

    /**
     * Raw map; each value is cast to String below, so a value of any other type fails the cast.
     */
    final Map extras;

    AddLocalExtrasTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, Map extras) {
        super(null, false, executor);
        this.owner = owner;
        this.extras = extras;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        Map map;
        // A working copy is built so mLocalExtras itself is not changed.
        if (this.owner.mLocalExtras == null) {
            map = new HashMap();
        } else {
            map = new HashMap(this.owner.mLocalExtras);
        }
        // extras must not be null, or the iteration throws.
        for (Map.Entry extra : (Set<Map.Entry>) this.extras.entrySet()) {
            String value = (String) extra.getValue();
            if (TextUtils.isEmpty(value)) {
                map.remove(extra.getKey());
            } else {
                map.put(extra.getKey(), value);
            }
        }
        // A message with no conversation is still saved, with a null conversation id.
        String str = this.owner.mConversation == null ? null : this.owner.mConversation.conversationId();
        IMModule.getInstance().getMessageCache().updateLocalExtras(str, this.owner, map);
        // The conversation's extras mirror only its latest message, matched by mid, so extras
        // changed on an older message leave them unchanged.
        if (!(this.owner.mConversation == null || this.owner.mConversation.latestMessage() == null)) {
            if (this.owner.mConversation.latestMessage().messageId() == this.owner.mMid) {
                // Given its own copy, so a later change to either the message's map or the
                // conversation's map does not affect the other.
                IMModule.getInstance().getConversationCache().updateExtras(this.owner.mConversation.conversationId(), new HashMap(map));
            }
        }
    }
}
