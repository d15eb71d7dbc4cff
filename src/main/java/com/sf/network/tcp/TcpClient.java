/*
 * Runs the push client over a long-lived TCP link. The LongLink base owns the connection,
 * heartbeats and resends, and this subclass turns each push command (bind tags, bind alias, start,
 * stop, read confirmation) into a packet sent through sendPack with a one-shot receive/timeout
 * callback. Each callback passes the ack to CMqttDataHandler and, for most commands, to the
 * request singleton, then builds a PushResponse for the single registered TcpClientListener. Bind,
 * start and stop are recorded in a CDefaultRetryRule before sending and cleared only on return
 * code 0, and the heartbeat and resend hooks call its retry() and re-send failed confirmations.
 */
package com.sf.network.tcp;

import com.sf.network.SfInitConfig;
import com.sf.network.tcp.address.HorseConnectStrategy;
import com.sf.network.tcp.dao.IChannelIdDao;
import com.sf.network.tcp.decode.OnReceiveListener;
import com.sf.network.tcp.entity.NetWorkStatus;
import com.sf.network.tcp.entity.PushResponse;
import com.sf.network.tcp.longlink.LongLink;
import com.sf.network.tcp.request.mqtt.CMqttPushBindAliasRequest;
import com.sf.network.tcp.request.mqtt.CMqttPushConfirmRequest;
import com.sf.network.tcp.request.mqtt.CMqttPushStartRequest;
import com.sf.network.tcp.request.mqtt.CMqttPushStopRequest;
import com.sf.network.tcp.request.mqtt.MqttPushBindTagsRequest;
import com.sf.network.tcp.retry.CDefaultRetryRule;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TCP长连接连接
 */
public class TcpClient extends LongLink implements IClient {

    private final static Logger logger = LoggerFactory.getLogger(TcpClient.class);

    /**
     * Shared by every bind/start/stop method and by the heartbeat and resend hooks; it holds the
     * last tags, alias and start/stop flags that have not yet been acknowledged with return code
     * 0.
     */
    private final CDefaultRetryRule defaultRetryRule;

    /**
     * Single listener set by addRecvListener and null until then, so every callback below checks
     * it and drops the notification when none is registered.
     */
    TcpClientListener recvListener;

    public TcpClient(SfInitConfig config) {
        super(config);
        // The data handler receives this client before defaultRetryRule is assigned, so the retry
        // rule is still null while init runs.
        CMqttDataHandler.INSTANCE.init(this);
        defaultRetryRule = new CDefaultRetryRule(this);
    }

    @Override
    protected void onPushRecv(MqttPushMessage pushMessage) {
        logger.info("content={} type={} source={}", pushMessage.getContent(),
                pushMessage.getMessageType(), pushMessage.getSource());

        CMqttDataHandler.INSTANCE.handlePushMessage(pushMessage);

    }


    @Override
    public void sendBindTagsRequest(String tags) {
        // Recorded before sending so that a failure or timeout leaves the tags pending for the
        // retry rule; only a zero return code clears them below.
        defaultRetryRule.setLastTags(tags);
        sendPack(MqttPushBindTagsRequest.INSTANCE.getBindTagsPack(tags), new OnReceiveListener<MqttPushBindTagsAck>() {
            @Override
            public void handleReceive(MqttPushBindTagsAck wireMessage) throws Exception {
                // The data handler and the request singleton see the raw ack before the listener
                // does, so their state is updated even when no listener is registered.
                CMqttDataHandler.INSTANCE.handleCResponse(wireMessage);
                MqttPushBindTagsRequest.INSTANCE.handleReceive(wireMessage);
                PushResponse response = new PushResponse();
                // Return code 0 is the only success; any other code is copied into the response,
                // e.g. an ack with code 3 yields success=false, errorCode=3.
                if (wireMessage.getReturnCode() == 0) {
                    response.setSuccess(true);
                    defaultRetryRule.setLastTags(null);
                } else {
                    response.setSuccess(false);
                    response.setErrorCode(wireMessage.getReturnCode());
                    response.setErrorMsg("绑定标签失败");
                }

                if (recvListener != null) {
                    recvListener.onBindTagsResponse(response);
                }

            }

            @Override
            public void onTimeOut(Object key) {
                MqttPushBindTagsRequest.INSTANCE.onTimeOut(key);
                PushResponse response = new PushResponse();
                response.setSuccess(false);
                // -1 is the error code every timeout in this class reports.
                response.setErrorCode(-1);
                response.setErrorMsg("绑定标签失败");

                if (recvListener != null) {
                    recvListener.onBindTagsResponse(response);
                }
                // A timed-out bind forces a reconnect after the listener is notified; nothing here
                // clears the recorded tags, so they stay pending.
                reConn();
            }
        });

    }

    @Override
    public void sendBindAliasRequest(String alias) {
        // Same pending/clear pattern as tags: recorded now, cleared only when the ack returns 0.
        defaultRetryRule.setLastAlias(alias);
        sendPack(CMqttPushBindAliasRequest.INSTANCE.getBindAliasPack(alias),
                new OnReceiveListener<MqttPushBindAliasAck>() {
                    @Override
                    public void onTimeOut(Object key) {
                        CMqttPushBindAliasRequest.INSTANCE.onTimeOut(key);
                        PushResponse response = new PushResponse();
                        response.setSuccess(false);
                        response.setErrorCode(-1);
                        response.setErrorMsg("绑定别名失败");

                        if (recvListener != null) {
                            recvListener.onBindAliasResponse(response);
                        }
                        // The timeout also restarts the link while the alias stays recorded.
                        reConn();
                    }

                    @Override
                    public void handleReceive(MqttPushBindAliasAck wireMessage) throws Exception {
                        CMqttDataHandler.INSTANCE.handleCResponse(wireMessage);
                        CMqttPushBindAliasRequest.INSTANCE.handleReceive(wireMessage);
                        PushResponse response = new PushResponse();
                        if (wireMessage.getReturnCode() == 0) {
                            response.setSuccess(true);
                            defaultRetryRule.setLastAlias(null);
                        } else {
                            response.setSuccess(false);
                            response.setErrorCode(wireMessage.getReturnCode());
                            response.setErrorMsg("绑定别名失败");
                        }

                        if (recvListener != null) {
                            recvListener.onBindAliasResponse(response);
                        }

                    }
                });
    }


    @Override
    public void sendPushStartRequest() {
        // true marks a start request awaiting acknowledgement; it is reset to false only on a zero
        // return code.
        defaultRetryRule.setLastPushStartRequest(true);
        sendPack(CMqttPushStartRequest.INSTANCE.getStartPushPack(),
                new OnReceiveListener<MqttPushStartAck>() {
                    @Override
                    public void handleReceive(MqttPushStartAck wireMessage) throws Exception {
                        CMqttDataHandler.INSTANCE.handleCResponse(wireMessage);
                        CMqttPushStartRequest.INSTANCE.handleReceive(wireMessage);
                        PushResponse response = new PushResponse();
                        if (wireMessage.getReturnCode() == 0) {
                            response.setSuccess(true);
                            defaultRetryRule.setLastPushStartRequest(false);
                        } else {
                            response.setSuccess(false);
                            response.setErrorCode(wireMessage.getReturnCode());
                            response.setErrorMsg("开启推送失败");
                        }

                        if (recvListener != null) {
                            recvListener.onPushStartResponse(response);
                        }

                    }

                    @Override
                    public void onTimeOut(Object key) {
                        CMqttPushStartRequest.INSTANCE.onTimeOut(key);
                        PushResponse response = new PushResponse();
                        response.setSuccess(false);
                        response.setErrorCode(-1);
                        response.setErrorMsg("开启推送失败");

                        if (recvListener != null) {
                            recvListener.onPushStartResponse(response);
                        }
                        reConn();
                    }
                });
    }

    @Override
    public void sendPushStopRequest() {
        // Mirrors push start with its own flag; unlike the other commands, its ack and timeout are
        // not passed to a request singleton.
        defaultRetryRule.setLastPushStopRequest(true);
        sendPack(CMqttPushStopRequest.INSTANCE.getStopPushPack(), new OnReceiveListener<MqttPushStopAck>() {
            @Override
            public void handleReceive(MqttPushStopAck wireMessage) throws Exception {
                CMqttDataHandler.INSTANCE.handleCResponse(wireMessage);
                PushResponse response = new PushResponse();
                if (wireMessage.getReturnCode() == 0) {
                    response.setSuccess(true);
                    defaultRetryRule.setLastPushStopRequest(false);
                } else {
                    response.setSuccess(false);
                    response.setErrorCode(wireMessage.getReturnCode());
                    response.setErrorMsg("关闭推送失败");
                }

                if (recvListener != null) {
                    recvListener.onPushStopResponse(response);
                }

            }

            @Override
            public void onTimeOut(Object key) {
                PushResponse response = new PushResponse();
                response.setSuccess(false);
                response.setErrorCode(-1);
                response.setErrorMsg("关闭推送失败");

                if (recvListener != null) {
                    recvListener.onPushStopResponse(response);
                }
                reConn();
            }
        });
    }

    @Override
    public void sendAppReadRequest(final long msgId) {
        // Confirmations are not recorded in the retry rule, and a timeout here does not reconnect;
        // failed ids are instead re-sent by retryConfirm from
        // CMqttPushConfirmRequest.getConfirmFail.
        sendPack(CMqttPushConfirmRequest.INSTANCE.getAppConfirmPack(msgId), new OnReceiveListener<MqttPushConfirmAck>() {
            @Override
            public void handleReceive(MqttPushConfirmAck wireMessage) throws Exception {
                CMqttPushConfirmRequest.INSTANCE.handleReceive(wireMessage);
                PushResponse response = new PushResponse();
                // Any ack counts as success; its return code is not inspected. The message id
                // travels in errorMsg so the listener can tell which confirmation finished, e.g.
                // msgId 42 gives errorMsg "42".
                response.setSuccess(true);
                response.setErrorMsg(msgId+"");

                if (recvListener != null) {
                    recvListener.onAppConfirmResponse(response);
                }

            }

            @Override
            public void onTimeOut(Object key) {
                CMqttPushConfirmRequest.INSTANCE.onTimeOut(key);
                PushResponse response = new PushResponse();
                response.setSuccess(false);
                response.setErrorCode(-1);
                // On timeout, errorMsg carries the key passed to onTimeOut rather than msgId.
                response.setErrorMsg(key+"");

                if (recvListener != null) {
                    recvListener.onAppConfirmResponse(response);
                }
            }
        });
    }

    /**
     * SDK-level receipt for a message; both callbacks are empty, so neither an ack nor a timeout
     * reaches the listener or triggers a retry.
     */
    void sendSdkReadRequest(final long msgId) {
        sendPack(CMqttPushConfirmRequest.INSTANCE.getSdkConfirmPack(msgId), new OnReceiveListener<MqttPushConfirmAck>() {
            @Override
            public void handleReceive(MqttPushConfirmAck wireMessage) throws Exception {
            }

            @Override
            public void onTimeOut(Object key) {
            }
        });
    }

    @Override
    public void addRecvListener(TcpClientListener listener) {
        // Replaces any previous listener; only one listener is notified at a time.
        this.recvListener = listener;
    }


    @Override
    public void reConn(String hosts) {
        // The address strategy is swapped before the immediate reconnect, so the new hosts apply
        // to this very reconnect.
        longLinkConfig.builderConnAddressStategy(new HorseConnectStrategy(hosts));
        reConnNow();
    }

    @Override
    public void setSaveChannelIdStrategy(IChannelIdDao channelIdStrategy) {
        longLinkConfig.builderChannelIdSaveStategy(channelIdStrategy);
    }

    @Override
    public boolean isPushStart() {
        // Reports whether the MQTT session is connected, not whether a push start request was
        // acknowledged.
        return isMqttConnectSuccess();
    }

    @Override
    public void onSendHeartBeatPack() {
        // The base heartbeat goes out first; then pending bind/start/stop requests are retried and
        // failed confirmations re-sent, so every heartbeat drives one retry round.
        super.onSendHeartBeatPack();
        defaultRetryRule.retry();
        retryConfirm();
    }

    private void retryConfirm() {
        Set<String> set = CMqttPushConfirmRequest.INSTANCE.getConfirmFail();
        // Each entry is parsed as a decimal long, so a non-numeric entry throws
        // NumberFormatException and ends the loop; each id is re-sent with a fresh callback.
        for (String v : set) {
            sendAppReadRequest(Long.parseLong(v));
        }
    }

    @Override
    protected void onSendStartResendPack() {
        // Same retry round as the heartbeat, run after the base class sends its start-resend
        // packet.
        super.onSendStartResendPack();
        defaultRetryRule.retry();
        retryConfirm();
    }

    @Override
    public void tcpConnectSuccess() {
        super.tcpConnectSuccess();
    }

    @Override
    protected void onMqttConnectFail(String msg) {
        // MQTT-level failure is reported with code -1 and the given message; no base-class method
        // is called here.
        if (recvListener != null) {
            NetWorkStatus status = new NetWorkStatus();
            status.setSuccess(false);
            status.setErrorCode(-1);
            status.setErrorMsg(msg);
            recvListener.onPushNetWorkStatusChange(status);
        }
    }

    @Override
    protected void onMqttConnectSuccess() {
        if (recvListener != null) {
            NetWorkStatus status = new NetWorkStatus();
            status.setSuccess(true);
            recvListener.onPushNetWorkStatusChange(status);
        }
    }

    @Override
    public void tcpConnectFail(Throwable throwable) {
        // Base handling runs before the listener is told; if the throwable has no message,
        // errorMsg is null.
        super.tcpConnectFail(throwable);
        if (recvListener != null) {
            NetWorkStatus status = new NetWorkStatus();
            status.setSuccess(false);
            status.setErrorCode(-1);
            status.setErrorMsg(throwable.getMessage());
            recvListener.onPushNetWorkStatusChange(status);
        }
    }
}
