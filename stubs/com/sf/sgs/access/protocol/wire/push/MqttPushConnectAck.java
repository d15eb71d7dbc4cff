package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushResult;

/**
 * Stand-in for the push wire protocol library: the reply to MqttPushConnect, return code 0 when the
 * session is accepted. Unlike the other replies it is not a MqttPushRootAck.
 */
public class MqttPushConnectAck extends MqttPushResult {

    public MqttPushConnectAck(long messageId) {
        super(messageId);
    }

    @Override
    protected byte getKind() {
        return 2;
    }
}
