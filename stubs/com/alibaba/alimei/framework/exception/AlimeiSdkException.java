package com.alibaba.alimei.framework.exception;

import com.alibaba.alimei.framework.SDKError;

/**
 * Stand-in for the mail SDK's failure: either a business error of the mail server (its result code
 * and message, with the server's data) or one of the SDK's own errors.
 */
public class AlimeiSdkException extends Exception {
    /** What the server sent with a business error. */
    public static final class ExceptionData {
        private final String sessionId;

        public ExceptionData(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    private final SDKError apiError;
    private final int rpcResultCode;
    private final ExceptionData exceptionData;

    public AlimeiSdkException(SDKError apiError) {
        super(apiError.getErrorMsg());
        this.apiError = apiError;
        this.rpcResultCode = 0;
        this.exceptionData = null;
    }

    public AlimeiSdkException(int rpcResultCode, String rpcResultMsg, ExceptionData exceptionData) {
        super(rpcResultMsg);
        this.apiError = SDKError.Unknown;
        this.rpcResultCode = rpcResultCode;
        this.exceptionData = exceptionData;
    }

    public boolean isRpcBusinessError() {
        return rpcResultCode != 0;
    }

    public int getRpcResultCode() {
        return rpcResultCode;
    }

    public String getRpcResultMsg() {
        return isRpcBusinessError() ? getMessage() : null;
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public SDKError getApiError() {
        return apiError;
    }

    public ExceptionData getExceptionData() {
        return exceptionData;
    }
}
