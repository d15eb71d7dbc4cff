/*
 * Supplies the shared MQTT ping request instance used as the heart-beat packet.
 */
package com.sf.network.tcp.request.mqtt;

import com.sf.sgs.access.protocol.wire.MqttPingReq;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

/**
 * 发送心跳指令
 */

public enum CMqttHeartBeatRequest {

    INSTANCE;

    public MqttWireMessage getHeartBeatPack() {
        return MqttPingReq.instance;
    }
}
