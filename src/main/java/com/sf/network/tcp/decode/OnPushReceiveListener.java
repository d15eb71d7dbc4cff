/*
 * Callback type for inbound messages that no held listener matches; Dispatcher's default handler
 * implements it.
 */
package com.sf.network.tcp.decode;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

public interface OnPushReceiveListener<T extends MqttWireMessage> {
    public void handleReceive(T wireMessage) throws Exception;
}
