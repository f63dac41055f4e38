/*
 * Converts mail snippet models into MailDo items on whichever thread runs it, then passes the list
 * to the callback. Each non-null snippet supplies the server id, sender alias and address, snippet
 * text, message id, subject and timestamp. Empty text or subject is replaced by localized
 * placeholder strings. The attachment count is queried from the data provider for the current
 * account name.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;

import java.util.ArrayList;
import java.util.List;

final class MailSnippetConvertRunnable implements Runnable {
    final List snippets;
    final DataCallback callback;

    MailSnippetConvertRunnable(List snippets, DataCallback callback) {
        this.snippets = snippets;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        List<MailDo> list = new ArrayList<MailDo>();
        // Null or empty input still produces a callback with an empty list. Null entries are
        // skipped, so the result can be shorter than the input.
        if (snippets != null && snippets.size() > 0) {
            for (MailSnippetModel mailsnippetmodel : (List<MailSnippetModel>) snippets) {
                if (mailsnippetmodel == null)
                    continue;
                MailDo maildo = new MailDo();
                maildo.mailId = mailsnippetmodel.serverId;
                // The getFrom() result is written back onto the snippet, so the input models are
                // changed.
                mailsnippetmodel.from = mailsnippetmodel.getFrom();
                if (mailsnippetmodel.from != null) {
                    maildo.mailAuthor = mailsnippetmodel.from.alias;
                    maildo.mailAddress = mailsnippetmodel.from.address;
                }
                maildo.mailContent = mailsnippetmodel.snippet;
                maildo.mailMessageID = mailsnippetmodel.messageId;
                maildo.mailTitle = mailsnippetmodel.subject;
                maildo.mailMessageID = mailsnippetmodel.messageId;
                // Placeholders apply to both null and empty values; for example, a snippet with
                // subject "" gets the no-subject string.
                if (TextUtils.isEmpty(maildo.mailContent))
                    maildo.mailContent = AppContext.getInstance().getContext().getString(R.string.mail_no_content);
                if (TextUtils.isEmpty(maildo.mailTitle))
                    maildo.mailTitle = AppContext.getInstance().getContext().getString(R.string.mail_no_subject);
                maildo.mailDate = mailsnippetmodel.timeStamp;
                // This is one provider query per snippet, keyed by server id.
                maildo.mailFileCount = MailAccountManager.getMailDataProvider(MailSessionHelper.getAccountName()).queryMailAttachmentNumber(mailsnippetmodel.serverId, false);
                list.add(maildo);
            }
        }
        // With a null callback, the list is built and then dropped.
        if (callback != null) {
            callback.onDataReceived(list);
        }
    }
}
