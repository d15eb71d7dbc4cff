/*
 * LongLink drives an MQTT session over a socket input thread. After TCP connects, it sends a
 * connect request with the stored channel id, or first asks the server for one and saves it. A
 * connect ack with return code 0 marks the session up, requests resending and calls
 * onMqttConnectSuccess. A connect timeout, a heartbeat timeout or a TCP failure marks it down and
 * asks the thread to reconnect. Incoming pushes are decrypted before onPushRecv, and sendPack only
 * sends while the session is up.
 */
package com.sf.network.tcp.longlink;

import com.sf.network.SfInitConfig;
import com.sf.network.tcp.CMqttDataHandler;
import com.sf.network.tcp.address.HorseConnectStrategy;
import com.sf.network.tcp.constant.TcpConstants;
import com.sf.network.tcp.dao.ChannelIdDao;
import com.sf.network.tcp.dao.IChannelIdDao;
import com.sf.network.tcp.decode.OnReceiveListener;
import com.sf.network.tcp.error.PushMessageDecodeError;
import com.sf.network.tcp.request.mqtt.CMqttHeartBeatRequest;
import com.sf.network.tcp.request.mqtt.CMqttPushConnRequest;
import com.sf.network.tcp.request.mqtt.CMqttPushGenChannelIdRequest;
import com.sf.network.tcp.request.mqtt.CMqttStartResendRequest;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.utils.GsonUtils;
import com.sf.utils.StringUtils;

import java.util.Map;

/**
 * 长链接
 */
public abstract class LongLink implements ConnectListener, PushRecvListener, HeartBeatListener {

    /**
     * Every send and reconnect goes through this thread, which is built from longLinkConfig.
     */
    private final ISocketInputThread socketInputThread;
    private final SfInitConfig mqttConfig;
    public LongLinkConfig longLinkConfig;
    /**
     * Set only by a connect ack with code 0. It is cleared on TCP failure, connect timeout or
     * error, and heartbeat timeout, and it gates sendPack.
     */
    private boolean isMqttConnectSuccess;

    public LongLink(SfInitConfig config) {
        this.mqttConfig = config;
        // A channel id store configured in TcpConstants wins; otherwise one is built from the
        // config.
        IChannelIdDao saveStrategy = TcpConstants.INSTANTCE.gettcpDefaultSaveChannelIdStrategy();
        if (saveStrategy == null) {
            saveStrategy = new ChannelIdDao(config);
        }
        longLinkConfig = new LongLinkConfig()
                .builderConnectListener(this)
                .builderPushRecvListener(this)
                .builderHeartBeatListener(this)
                .builderShowLog(config.isDebug)
                .builderKeepAlive(config.isKeepAlive)
                .builderChannelIdSaveStategy(saveStrategy)
                .builderConnAddressStategy(new HorseConnectStrategy(config.releaseHosts));
        // Created last, because it is handed longLinkConfig, which must already hold all the
        // listeners and strategies.
        socketInputThread = new SocketInputThread(longLinkConfig);
    }


    @Override
    public void tcpConnectSuccess() {
        // A stored channel id allows connecting directly; without one, an id must be generated
        // first.
        if (!StringUtils.isEmpty(longLinkConfig.channelIdSaveStrategy.getChannelId())) {
            sendConnectPack();
        } else {
            sendCreateChannelIdPack();
        }
    }

    private void sendCreateChannelIdPack() {
        // On timeout the link reconnects, and the next TCP success restarts this flow.
        socketInputThread.sendPack(CMqttPushGenChannelIdRequest.INSTANCE.createGenChannelidPack(mqttConfig.appId,
                TcpConstants.INSTANTCE.getAndroidInfo()), new OnReceiveListener<MqttPushGenChannelIdAck>() {
            @Override
            public void onTimeOut(Object key) {
                socketInputThread.reConn();
            }

            @Override
            public void handleReceive(MqttPushGenChannelIdAck wireMessage) {
                Map map = GsonUtils.json2Map(wireMessage.getResultJson());
                // A reply without channelId goes to CMqttDataHandler and no connect is sent; a
                // reply such as {"channelId":"abc"} saves "abc" and then connects.
                if (map == null || map.get("channelId") == null) {
                    CMqttDataHandler.INSTANCE.handleCResponse(wireMessage);
                    return;
                }
                longLinkConfig.channelIdSaveStrategy.saveChannelId(map.get("channelId").toString());
                sendConnectPack();
            }
        });
    }

    private void sendConnectPack() {
        try {
            socketInputThread.sendPack(CMqttPushConnRequest.INSTANCE.createConnPack(mqttConfig.appId, longLinkConfig.channelIdSaveStrategy.getChannelId()), new OnReceiveListener<MqttPushConnectAck>() {
                @Override
                public void handleReceive(MqttPushConnectAck wireMessage) throws Exception {
                    // The flag is set before the subclass hook, so a sendPack made from
                    // onMqttConnectSuccess passes the gate.
                    if (wireMessage.getReturnCode() == 0) {
                        isMqttConnectSuccess = true;
                        onSendStartResendPack();
                        onMqttConnectSuccess();
                    } else {
                        CMqttDataHandler.INSTANCE.handleCResponse(wireMessage);
                        onMqttConnectFail("return code error");
                    }
                    // CMqttPushConnRequest sees every connect ack, whatever its return code.
                    CMqttPushConnRequest.INSTANCE.handleReceive(wireMessage);
                }

                @Override
                public void onTimeOut(Object key) {
                    // A missing ack counts as failure: the link is marked down, reconnects and
                    // reports an empty reason.
                    CMqttPushConnRequest.INSTANCE.onTimeOut(key);
                    isMqttConnectSuccess = false;
                    socketInputThread.reConn();
                    onMqttConnectFail("");
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the connect pack are handled as a connect timeout.
            e.printStackTrace();
            isMqttConnectSuccess = false;
            socketInputThread.reConn();
            onMqttConnectFail(e.getMessage());
        }
    }

    /**
     * MQTT连接失败
     *
     * @param reason 错误原因
     */
    protected abstract void onMqttConnectFail(String reason);

    /**
     * MQTT连接成功
     */
    protected abstract void onMqttConnectSuccess();

    /**
     * 连接后发送开始重发请求
     */
    protected void onSendStartResendPack() {
        // With a null listener, Dispatcher holds nothing, so any reply goes to its default
        // handler.
        socketInputThread.sendPack(CMqttStartResendRequest.INSTANCE.getPack(), null);
    }

    @Override
    public void tcpConnectFail(Throwable throwable) {
        isMqttConnectSuccess = false;
        socketInputThread.reConn();
    }

    @Override
    public void recv(MqttPushMessage pushMessage) throws PushMessageDecodeError {
        //解密消息
        String content = pushMessage.getContent();
        // If decrypt throws, content still holds the undecrypted text that goes into the error.
        try {
            content = CMqttPushConnRequest.INSTANCE.decrypt(content);
            pushMessage.setContent(content);
        } catch (Exception e) {
            e.printStackTrace();
            // The error propagates to Dispatcher's default handler and out of its channelRead;
            // onPushRecv is not called.
            throw new PushMessageDecodeError(CMqttPushConnRequest.INSTANCE.getSencrtyAes(), content, e);
        }
        onPushRecv(pushMessage);
    }

    /**
     * 收到推送
     *
     * @param pushMessage 推送消息
     */
    protected abstract void onPushRecv(MqttPushMessage pushMessage);

    @Override
    public void onSendHeartBeatPack() {
        // The ping reply needs no handling. Only a missing reply matters: on timeout the link is
        // marked down and reconnects.
        socketInputThread.sendPack(CMqttHeartBeatRequest.INSTANCE.getHeartBeatPack(), new OnReceiveListener<MqttPingResp>() {
            @Override
            public void handleReceive(MqttPingResp wireMessage) throws Exception {
            }

            @Override
            public void onTimeOut(Object key) {
                isMqttConnectSuccess = false;
                socketInputThread.reConn();
            }
        });
    }

    /**
     * 发送数据包
     *
     * @param message          数据
     * @param onReceiveListener 接收数据回调
     */
    protected void sendPack(MqttWireMessage message, OnReceiveListener onReceiveListener) {
        // While the session is down, the message is dropped, and its listener gets neither
        // handleReceive nor onTimeOut.
        if (isMqttConnectSuccess) socketInputThread.sendPack(message, onReceiveListener);
    }

    /**
     * 重新连接
     */
    public void reConn() {
        socketInputThread.reConn();
    }

    /**
     * 立即重新连接
     */

    public void reConnNow() {
        socketInputThread.reConnNow();
    }


    public void setKeepAlive(boolean keepAlive) {
        socketInputThread.setKeepAlive(keepAlive);
    }

    public boolean isMqttConnectSuccess() {
        return isMqttConnectSuccess;
    }
}
