/*
 * Fixed heartbeat policy: the interval is always 270 * 1000 = 270000, and the success and failure
 * hooks do nothing.
 */
package com.sf.network.tcp.heartbeat;

/**
 * 固定心跳时间
 */
public class FixHeartBeat implements IHeartBeat {

    @Override
    public int getHeartBeatInterval() {
        return 270 * 1000;
    }

    @Override
    public void onHeartBeatSuccess() {

    }

    @Override
    public void onHeartBeatFail() {

    }
}
