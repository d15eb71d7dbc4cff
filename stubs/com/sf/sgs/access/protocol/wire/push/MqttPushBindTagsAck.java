package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/**
 * Stand-in for the push wire protocol library: the reply to MqttPushBindTags.
 */
public class MqttPushBindTagsAck extends MqttPushRootAck {

    public MqttPushBindTagsAck(long messageId) {
        super(messageId);
    }

    @Override
    protected byte getKind() {
        return 8;
    }
}
