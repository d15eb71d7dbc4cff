/*
 * Implements ITcpService by forwarding each call to the static TcpUtil. It also serves as the
 * fallback TcpClientListener for the channel. The constructor sets up the TcpUtil channel with the
 * config's own listener when it has one, and with this instance otherwise. Of the callbacks, only
 * onPushRecv acts; the rest ignore their events.
 */
package com.sf.network.tcp.service;

import com.sf.network.SfInitConfig;
import com.sf.network.tcp.TcpClientListener;
import com.sf.network.tcp.TcpUtil;
import com.sf.network.tcp.entity.NetWorkStatus;
import com.sf.network.tcp.entity.PushMessage;
import com.sf.network.tcp.entity.PushResponse;
import com.sf.utils.LogUtils;
import com.sf.utils.StringUtils;

public class SfPushService implements ITcpService, TcpClientListener {
    /**
     * Shared instance returned by bindNetWorkService; it is never reset here.
     */
    private static ITcpService mIntentService;

    public SfPushService(SfInitConfig config) {
        if (config != null) {
            if (config.listener != null) {
                TcpUtil.initChanel(config, config.listener);
            } else {
                TcpUtil.initChanel(config, this);
            }
        }
    }

    /**
     * Only the first call builds the service, so later configs are ignored and the channel is not
     * set up again. A null config skips channel setup, yet the instance is still cached.
     */
    public static synchronized ITcpService bindNetWorkService(SfInitConfig config) {
        if (mIntentService == null) {
            mIntentService = new SfPushService(config);
        }
        return mIntentService;
    }

    public void bindAlias(String alias) {
        TcpUtil.sendBindAliasRequest(alias);
    }

    public void bindTags(String tags) {
        TcpUtil.sendBindTagsRequest(tags);
    }

    public void startPush() {
        TcpUtil.sendPushStartRequest();
    }

    public void stopPush() {
        TcpUtil.sendPushStopRequest();
    }

    public void setKeepAlive(boolean isKeepAlive) {
        TcpUtil.setKeepAlive(isKeepAlive);
    }

    public void confirmMsg(long msgId) {
        TcpUtil.sendAppReadRequest(msgId);
    }

    public boolean isStart() {
        return TcpUtil.isPushStart();
    }

    public void reConn(String hostPort) {
        try {
            if (StringUtils.isEmpty(hostPort)) {
                return;
            }
            String[] hostPo = hostPort.split(":");
            if (hostPo.length != 2) {
                return;
            }
            TcpUtil.reConn(hostPort);
        } catch (Exception e) {
            LogUtils.e(e, "");
        }
    }

    public void onBindAliasResponse(PushResponse response) {
    }

    public void onPushStartResponse(PushResponse response) {
    }

    public void onPushStopResponse(PushResponse response) {
    }

    /**
     * Sends the read confirmation for messages that ask for one. This applies only when this
     * instance is the channel's listener.
     */
    public void onPushRecv(PushMessage message) {
        if (message.isNeedConfirm()) {
            TcpUtil.sendAppReadRequest(message.getMessageId());
        }
    }

    public void onBindTagsResponse(PushResponse response) {
    }

    public void onAppConfirmResponse(PushResponse response) {
    }

    public void onPushNetWorkStatusChange(NetWorkStatus networkStatus) {
    }

    public void onAliasRebeatBindNotice() {
    }

    public void onYmUpdNotice() {
    }
}
