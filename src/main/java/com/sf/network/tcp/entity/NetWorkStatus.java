package com.sf.network.tcp.entity;

/**
 * 连接状态
 */
public class NetWorkStatus {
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
        return "NetWorkStatus{success=" + success + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
