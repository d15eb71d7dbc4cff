/*
 * Singleton facade over the ITcpService obtained from SfPushService. It catches and logs every
 * exception, so callers never see one. bindNetWorkService must run first, and it saves the config.
 * Each call except setKeepAlive goes through checkOrOpenServer. When no service is bound, that
 * method rebinds from the saved config but still drops the current call, so only later calls reach
 * the service.
 */
package com.sf.network.tcp.service;

import com.sf.network.SfInitConfig;
import com.sf.utils.LogUtils;

public class TcpServiceWrapper implements ITcpService {
    private static final String TAG = "TcpServiceWrapper";
    private static TcpServiceWrapper instance = null;
    /**
     * Null until bindNetWorkService runs; nothing in this class clears it afterwards.
     */
    private ITcpService mConnManager;
    private SfInitConfig config;

    public static synchronized TcpServiceWrapper getInstance() {
        if (instance == null) {
            instance = new TcpServiceWrapper();
        }
        return instance;
    }

    private TcpServiceWrapper() {
    }

    /**
     * Reports whether a service is bound, without trying to rebind.
     */
    public boolean checkOpenService() {
        if (this.mConnManager != null) {
            return true;
        }
        return false;
    }

    /**
     * The config is stored before binding so checkOrOpenServer can rebind later. Because
     * SfPushService keeps one static instance, a new config does not replace a service that
     * already exists.
     */
    public void bindNetWorkService(SfInitConfig config) {
        this.config = config;
        this.mConnManager = SfPushService.bindNetWorkService(config);
    }

    public void bindAlias(String alias) {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            this.mConnManager.bindAlias(alias);
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
    }

    // Rebinds the service from the saved config when it is missing; the current call is skipped
    private boolean checkOrOpenServer() {
        if (this.mConnManager != null) {
            return true;
        }
        // Without a saved config nothing is bound, and every guarded call keeps returning early.
        if (this.config != null) {
            bindNetWorkService(this.config);
        }
        return false;
    }

    public void bindTags(String tags) {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            this.mConnManager.bindTags(tags);
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
    }

    public void startPush() {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            this.mConnManager.startPush();
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
    }

    public void stopPush() {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            this.mConnManager.stopPush();
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
    }

    /**
     * Has no checkOrOpenServer guard. When nothing is bound, the null dereference lands in the
     * catch block and is only logged.
     */
    public void setKeepAlive(boolean isKeep) {
        try {
            this.mConnManager.setKeepAlive(isKeep);
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
    }

    public void confirmMsg(long msgId) {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            this.mConnManager.confirmMsg(msgId);
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
    }

    /**
     * Returns false both when no service is bound and when the call throws.
     */
    public boolean isStart() {
        try {
            if (!checkOrOpenServer()) {
                return false;
            }
            return this.mConnManager.isStart();
        } catch (Exception e) {
            LogUtils.e(e, "");
            return false;
        }
    }

    public void reConn(String hostPort) {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            this.mConnManager.reConn(hostPort);
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
    }
}
