package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

/**
 * Stand-in for the push wire protocol library: asks the server to start pushing to this link.
 */
public class MqttPushStart extends MqttPushWireMessage {

    public MqttPushStart(long messageId) {
        super(messageId);
    }

    @Override
    protected byte getKind() {
        return 9;
    }
}
