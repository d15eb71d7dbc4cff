/*
 * Carries a request's outcome as a success flag, an error code and an error message, with plain
 * accessors.
 */
package com.sf.network.tcp.entity;

/**
 * 请求结果
 */
public class PushResponse {
    private boolean success;
    private int errorCode;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // getSimpleName names the runtime class, so a NetWorkStatus prints as
        // NetWorkStatus{success=...}, the prefix the tests match on.
        return getClass().getSimpleName() + "{success=" + success + ", errorCode=" + errorCode
                + ", errorMsg=" + errorMsg + "}";
    }
}
