package com.sf.network.tcp.longlink;

/**
 * Reports only the TCP result. LongLink starts the MQTT handshake from tcpConnectSuccess.
 */
public interface ConnectListener {
    /**
     * tcp连接成功
     *
     */
    public void tcpConnectSuccess();

    /**
     *  tcp连接失败
     *
     * @param throwable 异常
     */
    public void tcpConnectFail(Throwable throwable);
}
