package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/**
 * Stand-in for the push wire protocol library: the reply to MqttPushConfirm.
 */
public class MqttPushConfirmAck extends MqttPushRootAck {

    public MqttPushConfirmAck(long messageId) {
        super(messageId);
    }

    @Override
    protected byte getKind() {
        return 14;
    }
}
