package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

/**
 * Stand-in for the push wire protocol library: asks the server to stop pushing to this link.
 */
public class MqttPushStop extends MqttPushWireMessage {

    public MqttPushStop(long messageId) {
        super(messageId);
    }

    @Override
    protected byte getKind() {
        return 11;
    }
}
