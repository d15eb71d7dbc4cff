package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/**
 * Stand-in for the push wire protocol library: the reply to MqttPushStop.
 */
public class MqttPushStopAck extends MqttPushRootAck {

    public MqttPushStopAck(long messageId) {
        super(messageId);
    }

    @Override
    protected byte getKind() {
        return 12;
    }
}
