/*
 * Opens the space identified by a received space key from a conversation context. When the
 * conversation is absent or its type() is not 2, it navigates straight to the space, passing the
 * conversation title if there is one. For type 2 it first records the key's conversation id and
 * title in ActivityRunner's shared maps and in SpaceSettingCache. It then fetches the conversation
 * info with a ConversationEventCallback wrapped by the event butler. A null key or an exception
 * shows the "2012" "data error" toast; a null key delivers null downstream, while an exception is
 * forwarded.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.im.Conversation;

final class ConversationOpenCallback implements DataCallback<String> {
    final DataCallback callback;
    final Conversation conversation;
    final Activity activity;
    final String title;
    final int role;

    ConversationOpenCallback(DataCallback callback, Conversation conversation, Activity activity, int role) {
        this.callback = callback;
        this.conversation = conversation;
        this.activity = activity;
        // title is always null here; the navigation path reads conversation.title() instead.
        this.title = null;
        this.role = role;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(String data) {
        String spaceKey = data;
        if (spaceKey == null) {
            if (this.callback != null) {
                this.callback.onDataReceived(null);
            }
            ToastUtils.showError("2012", "data error");
            return;
        }
        if (this.conversation == null || this.conversation.type() != 2) {
            ActivityRunner.navToSpace(this.activity, 0, 1, spaceKey, null, null, null, this.conversation == null ? null : this.conversation.title(), false, false, null, this.callback, this.role, false, true, false, null, 0);
        } else {
            ActivityRunner.spaceConversationIds.put(spaceKey, this.conversation.conversationId());
            ActivityRunner.spaceConversationTitles.put(spaceKey, this.conversation.title());
            SpaceSettingCache.getInstance().putString(spaceKey, this.conversation.conversationId());
            // newCallback is given this.activity along with the DataCallback interface, and the
            // inner ConversationEventCallback keeps spaceKey for when the fetched info arrives.
            DataCallback eventCallback = (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConversationEventCallback(this, spaceKey), DataCallback.class, this.activity);
            ConversationHelper.fetchConversationInfo(this.activity, this.conversation.conversationId(), eventCallback);
        }
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        if (this.callback != null) {
            this.callback.onException(errorCode, errorMsg);
        }
        ToastUtils.showError("2012", "data error");
    }
}
