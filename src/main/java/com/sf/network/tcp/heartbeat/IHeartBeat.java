package com.sf.network.tcp.heartbeat;

/**
 * 心跳发送策略
 */
public interface IHeartBeat {
    /**
     * 获取心跳间隔
     * @return
     */
    public int getHeartBeatInterval();

    /**
     * 心跳发送成功
     */
    public void onHeartBeatSuccess();

    /**
     * 心跳发送失败
     */
    public void onHeartBeatFail();
}
