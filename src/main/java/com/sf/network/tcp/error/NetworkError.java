package com.sf.network.tcp.error;

/**
 * 异常
 */
public class NetworkError {

    /**
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    public NetworkError(int errorCode, String errorMsg) {
    }
}
