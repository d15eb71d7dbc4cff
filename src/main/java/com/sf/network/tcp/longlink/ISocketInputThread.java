package com.sf.network.tcp.longlink;

import com.sf.network.tcp.decode.OnReceiveListener;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

/**
 * socket输入
 */
public interface ISocketInputThread {
    /**
     * 重连
     */
    public void reConn();
    /**
     * 发送包
     * @param message 包
     * @param onReceiveListener 收包监听
     */
    public void sendPack(MqttWireMessage message, OnReceiveListener onReceiveListener);

    /**
     * 立即重连
     */
    public void reConnNow();

    /**
     * 设置TCP保活
     */
    public void setKeepAlive(boolean keepAlive);
}
