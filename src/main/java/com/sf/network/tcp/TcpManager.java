/*
 * Process-wide singleton that binds the TcpServiceWrapper once and forwards push commands to it.
 * initTcpChannel must run before any command method, because only isStart guards against an
 * unbound service. After binding, it polls the service for availability and stores the result in
 * sendMode as STATUS_SUCCESS or STATUS_FAIL.
 */
package com.sf.network.tcp;

import com.sf.network.SfInitConfig;
import com.sf.network.tcp.service.TcpServiceWrapper;
import com.sf.utils.LogUtils;

//创建唯一实例
public final class TcpManager {
    /**
     * Retry bound for checkServiceOpen: with 500 ms sleeps, up to 25 failed checks (about 12.5 s)
     * happen before it gives up.
     */
    private static final int CHECK_CONN_COUNT = 24;

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = -1;

    /**
     * Volatile so a mode written by initTcpChannel is visible to other threads; starts as
     * STATUS_FAIL.
     */
    private volatile int sendMode = STATUS_FAIL;

    private volatile boolean isCheck = false;

    private static TcpManager sInstance = null;
    private TcpServiceWrapper mTcpRemoteService = null;

    private TcpManager() {
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls still get one instance.
     */
    public static synchronized TcpManager getInstance() {
        if (sInstance == null) {
            sInstance = new TcpManager();
        }
        return sInstance;
    }


    public void initTcpChannel(SfInitConfig config) {

        // Binds only on the first call; later calls ignore their config and just re-run the
        // availability check.
        if (mTcpRemoteService == null) {
            mTcpRemoteService = TcpServiceWrapper.getInstance();
            mTcpRemoteService.bindNetWorkService(config);
        }

        if (checkServiceOpen()) {
            //发送模式改成push模式
            sendMode = STATUS_SUCCESS;

        } else {
            sendMode = STATUS_FAIL;
        }
    }


    public boolean isCheck() {
        return this.isCheck;
    }

    /**
     * 检测消息推送是否可用，如果可用切换为推送模式
     */
    private boolean checkServiceOpen() {
        // Worked example: success on the third check leaves count 2 and returns true; 25 failures
        // leave count 25, which ends the loop and returns false. An interrupted sleep is logged
        // and still counts as an attempt.
        int count = 0;
        do {

            if (mTcpRemoteService.checkOpenService()) {
                break;
            } else {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    LogUtils.e(e, "");
                }
                count++;
                continue;
            }

        } while (count <= CHECK_CONN_COUNT);

        return count <= CHECK_CONN_COUNT;
    }

    public void pushStart() {
        mTcpRemoteService.startPush();
    }

    public void pushStop() {
        mTcpRemoteService.stopPush();
    }

    public void pushBindTags(String tags) {
        mTcpRemoteService.bindTags(tags);
    }

    public void pushBindAlias(String alias) {
        mTcpRemoteService.bindAlias(alias);
    }

    public void pushConfirm(long messageId) {
        mTcpRemoteService.confirmMsg(messageId);
    }

    public boolean isStart() {
        // Returns false before initTcpChannel has bound the service.
        if (mTcpRemoteService == null) {
            return false;
        }
        return mTcpRemoteService.isStart();
    }

    public void reConn(String hosts) {
        mTcpRemoteService.reConn(hosts);
    }

    public void setKeepAlive(boolean keepAlive) {
        mTcpRemoteService.setKeepAlive(keepAlive);
    }
}
