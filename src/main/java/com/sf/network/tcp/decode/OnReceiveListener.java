/*
 * One-shot reply callback held by Dispatcher under a message id; it also carries
 * TimeOutMapCallBack's timeout hook.
 */
package com.sf.network.tcp.decode;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.utils.TimeOutMapCallBack;

public interface OnReceiveListener<T extends MqttWireMessage> extends TimeOutMapCallBack{
    public void handleReceive(T wireMessage) throws Exception;
}
