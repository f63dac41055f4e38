/*
 * Runs when the mail SDK session is missing. Opens the web mail list page through the app
 * navigator with the mail id, the mail's index and the conversation from the owning query
 * callback, then tells the owner's callback (if set), passing null.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Without the mail SDK's session, a mail card of a chat opens in the web mail list: the mail, its
 * place among the chat's cards and the chat; then the caller hears it opened.
 */
final class ConversationRunnable implements Runnable {
    final MailDetailQueryCallback owner;

    ConversationRunnable(MailDetailQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(owner.context).to(MailSessionHelper.LIST_PAGE,
                owner.context.getPackageName(), intent -> intent.putExtra("mail_id", owner.mailDo.mailId)
                        .putExtra("mail_index", owner.index).putExtra("conversation", owner.conversation));
        if (owner.callback != null) {
            owner.callback.onDataReceived(null);
        }
    }
}
