/*
 * Adapts the mail SDK's LoginListener to the owner's DataCallback: a detail is passed on
 * unchanged, and an exception becomes its RPC result code as a string plus its error message.
 */
package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.model.MailDetailModel;

/**
 * Hands the queried mail of a chat's mail card to the caller, or the query's error.
 */
final class MailDetailQueryResultCallback implements LoginListener<MailDetailModel> {
    final MailDetailQueryCallback owner;

    MailDetailQueryResultCallback(MailDetailQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MailDetailModel detail) {
        // Both paths check for a null callback; when the owner has none, the result or error is
        // dropped.
        if (owner.callback != null) {
            owner.callback.onDataReceived(detail);
        }
    }

    @Override
    public void onException(AlimeiSdkException exception) {
        if (owner.callback != null) {
            owner.callback.onException(String.valueOf(exception.getRpcResultCode()), exception.getErrorMsg());
        }
    }
}
