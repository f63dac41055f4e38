/*
 * Logs the outcome of sending a mail message to IM under the CMail tag: "success" on load, or on
 * failure the code, reason and throwable message joined with dashes.
 */
package unnamed;

import com.alibaba.Disappear;

final class ImSendCallback extends AbstractCallback<Void> {
    ImSendCallback() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onException(String code, String reason, Throwable throwable) {
        String message;
        // A null throwable leaves the message part null instead of calling getMessage on it.
        if (throwable == null)
            message = null;
        else
            message = throwable.getMessage();
        Logger.log("CMail", "sendMailMessage2IM", StringUtils.concat(new String[]{code, "-", reason, "-", message}));
    }

    @Override
    public final void onLoadSuccess(Void obj) {
        Logger.log("CMail", "sendMailMessage2IM", "success");
    }
}
