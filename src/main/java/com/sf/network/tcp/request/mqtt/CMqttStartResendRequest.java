/*
 * Returns a new MqttPushStartResend on each call; unlike the other requests it keeps no cached
 * message and no ack listener.
 */
package com.sf.network.tcp.request.mqtt;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResend;

/**
 * 获取未收到的push消息
 */
public enum CMqttStartResendRequest {

    INSTANCE;

    public MqttWireMessage getPack() {

        return new MqttPushStartResend();
    }
}
