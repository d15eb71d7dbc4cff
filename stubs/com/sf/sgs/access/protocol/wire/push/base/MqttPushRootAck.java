package com.sf.sgs.access.protocol.wire.push.base;

/**
 * Stand-in for the push wire protocol library: the reply to a push request other than connect.
 */
public abstract class MqttPushRootAck extends MqttPushResult {

    protected MqttPushRootAck(long messageId) {
        super(messageId);
    }
}
