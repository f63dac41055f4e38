/*
 * Second step of replying to a mail card: once ComposeDataLoader hands over the members' data, it
 * queries the mail's detail under the session account read at that moment and passes both to
 * MailDetailComposeCallback. A loader failure goes straight to the owner.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;

/**
 * A reply to a chat's mail card, once the chat members' addresses are in: queries the mail, then
 * the compose page opens with it.
 */
final class MailDetailComposeStep implements DataCallback<ComposeDataLoader.ComposeData> {
    final ConversationComposeCallback owner;
    final MailDo mail;

    MailDetailComposeStep(ConversationComposeCallback owner, MailDo mail) {
        this.owner = owner;
        this.mail = mail;
    }

    @Override
    public void onDataReceived(ComposeDataLoader.ComposeData data) {
        MailAccountManager.getMailDataProvider(MailSessionHelper.currentAccountId).queryMailDetail(mail.mailId,
                mail.mailAddress, mail.mailMessageID, false, true, new MailDetailComposeCallback(this, data));
    }

    @Override
    public void onException(String code, String reason) {
        owner.onException(code, reason);
    }
}
