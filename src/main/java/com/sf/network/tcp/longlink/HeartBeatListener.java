package com.sf.network.tcp.longlink;

/**
 * 心跳监听回调接口
 */
public interface HeartBeatListener {
    /**
     * 发送心跳包
     */
    public void onSendHeartBeatPack();
}
