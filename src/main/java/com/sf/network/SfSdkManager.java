/*
 * Process-wide entry point that passes an SfInitConfig to TcpManager to set up the TCP channel;
 * getInstance() lazily creates one shared instance using double-checked locking.
 */
package com.sf.network;

import com.sf.network.tcp.TcpManager;

/**
 * 入口类管理类。创建TCP连接。
 */
public final class SfSdkManager {

    /**
     * volatile so that other threads doing the unlocked first check see a fully constructed
     * instance.
     */
    private static volatile SfSdkManager sInstance = null;

    private SfSdkManager() {
    }

    public static SfSdkManager getInstance() {
        if (sInstance == null) {
            synchronized (SfSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new SfSdkManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * 初始化TCP连接
     *
     * @param initConfig 配置信息
     */
    public void init(SfInitConfig initConfig) {
        // A null config is ignored silently, and no channel is created.
        if (initConfig == null) {
            return;
        }
        TcpManager.getInstance().initTcpChannel(initConfig);
    }
}
