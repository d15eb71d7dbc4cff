/*
 * Checked exception carrying a connect reply's return code, which also appears in its message,
 * e.g. "returnCode:5".
 */
package com.sf.network.tcp.error;

/**
 * 连接错误
 */
public class PushConnResponseError extends Exception {
    private final int returnCode;

    public PushConnResponseError(int returnCode) {
        super("returnCode:" + returnCode);
        this.returnCode = returnCode;
    }
}
