/*
 * Builds the start-push request, caching one message until its ack arrives. Calls before the ack
 * return the same object and message id; handleReceive drops the cache so the next call takes a
 * new id from MqttExpand.nextMessageId.
 */
package com.sf.network.tcp.request.mqtt;

import com.sf.network.tcp.decode.OnReceiveListener;
import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;

/**
 * 启动消息推送
 */
public enum CMqttPushStartRequest implements OnReceiveListener<MqttPushStartAck> {

    INSTANCE;

    private MqttPushStart mqttPushStart;

    public MqttPushStart getStartPushPack() {

        if (mqttPushStart == null) {
            mqttPushStart = new MqttPushStart(MqttExpand.nextMessageId());
        }
        return mqttPushStart;
    }

    @Override
    public void handleReceive(MqttPushStartAck wireMessage) throws Exception {
        mqttPushStart = null;
    }

    @Override
    public void onTimeOut(Object key) {

    }
}
