package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/**
 * Stand-in for the push wire protocol library: the reply to MqttPushStart.
 */
public class MqttPushStartAck extends MqttPushRootAck {

    public MqttPushStartAck(long messageId) {
        super(messageId);
    }

    @Override
    protected byte getKind() {
        return 10;
    }
}
