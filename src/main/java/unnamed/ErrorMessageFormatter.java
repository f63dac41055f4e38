/*
 * Maps a login error code to display text. One fixed code and three SDK connection or auth codes
 * get string resources; any other code returns the message, or the code itself when the message is
 * empty.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.framework.SDKError;

/**
 * The text a mail login error shows: the app's own words for a wrong account or an unreachable
 * server, else the message as it came.
 */
public final class ErrorMessageFormatter {
    private ErrorMessageFormatter() {
    }

    public static String format(String code, String message) {
        if ("1101".equals(code)) {
            return AppContext.getInstance().getContext().getString(R.string.and_mail_account_error);
        }
        if (SDKError.CommonAccountConnectionError.getErrorCode().equals(code)
                || SDKError.CommonAccountIncomingAuthError.getErrorCode().equals(code)
                || SDKError.CommonAccountOutgoingAuthError.getErrorCode().equals(code)) {
            return AppContext.getInstance().getContext().getString(R.string.dt_mail_scs_login_failed);
        }
        // With an empty message and a null code, the result is null.
        return TextUtils.isEmpty(message) ? code : message;
    }
}
