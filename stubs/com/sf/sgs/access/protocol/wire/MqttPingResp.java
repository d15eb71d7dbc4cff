package com.sf.sgs.access.protocol.wire;

/**
 * Stand-in for the push wire protocol library: the ping response, type 13, no body, message id 0.
 */
public class MqttPingResp extends MqttWireMessage {
    public static final MqttPingResp instance = new MqttPingResp();

    @Override
    protected byte getType() {
        return TYPE_PINGRESP;
    }
}
