package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

/**
 * Stand-in for the push wire protocol library: asks the server to send again the pushes this link
 * missed. It takes a new message id and gets no reply.
 */
public class MqttPushStartResend extends MqttPushWireMessage {

    public MqttPushStartResend() {
        super(MqttExpand.nextMessageId());
    }

    @Override
    protected byte getKind() {
        return 15;
    }
}
