/*
 * Builds the stop-push request, caching one message until its ack arrives. Calls before the ack
 * return the same object and message id; handleReceive drops the cache so the next call takes a
 * new id from MqttExpand.nextMessageId.
 */
package com.sf.network.tcp.request.mqtt;

import com.sf.network.tcp.decode.OnReceiveListener;
import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.push.MqttPushStop;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;

/**
 * 取消推送
 */
public enum CMqttPushStopRequest implements OnReceiveListener<MqttPushStopAck> {

    INSTANCE;

    private MqttPushStop mqttPushStop;

    public MqttPushStop getStopPushPack() {

        if (mqttPushStop == null) {
            mqttPushStop = new MqttPushStop(MqttExpand.nextMessageId());
        }
        return mqttPushStop;
    }

    @Override
    public void handleReceive(MqttPushStopAck wireMessage) throws Exception {
        mqttPushStop = null;
    }

    @Override
    public void onTimeOut(Object key) {

    }

}
