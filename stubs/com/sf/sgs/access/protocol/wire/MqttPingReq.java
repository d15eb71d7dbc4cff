package com.sf.sgs.access.protocol.wire;

/**
 * Stand-in for the push wire protocol library: the ping request, type 12, no body, message id 0.
 */
public class MqttPingReq extends MqttWireMessage {
    public static final MqttPingReq instance = new MqttPingReq();

    @Override
    protected byte getType() {
        return TYPE_PINGREQ;
    }
}
