package com.alibaba.alimei.framework;

/**
 * Stand-in for the mail SDK's error catalogue: the errors its calls end with that are not the
 * mail server's business errors, each with its code and message.
 */
public enum SDKError {
    Unknown("1000", "unknown error"),
    CommonAccountConnectionError("1001", "cannot connect to the mail server"),
    CommonAccountIncomingAuthError("1002", "the incoming mail server refused the password"),
    CommonAccountOutgoingAuthError("1003", "the outgoing mail server refused the password");

    private final String code;
    private final String message;

    SDKError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return message;
    }
}
