/*
 * Sends each mail id in the callback's list to the callback's conversation, one MailShareHelper
 * call per entry in list order, and dismisses the activity's loading dialog only after the whole
 * loop.
 */
package unnamed;

/**
 * Sends the shared mails into the conversation, then closes the loading dialog.
 */
final class ConversationShareRunnable implements Runnable {
    final ConversationShareCallback outer;

    ConversationShareRunnable(ConversationShareCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        for (Object mailServerId : outer.list) {
            MailShareHelper.sendMailToChat((String) mailServerId, outer.conversation.conversationId());
        }
        outer.activity.dismissLoadingDialog();
    }
}
