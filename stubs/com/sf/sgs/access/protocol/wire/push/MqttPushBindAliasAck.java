package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/**
 * Stand-in for the push wire protocol library: the reply to MqttPushBindAlias.
 */
public class MqttPushBindAliasAck extends MqttPushRootAck {

    public MqttPushBindAliasAck(long messageId) {
        super(messageId);
    }

    @Override
    protected byte getKind() {
        return 6;
    }
}
