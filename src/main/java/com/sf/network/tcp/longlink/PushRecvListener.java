/*
 * Receiver for push messages that Dispatcher's default handler forwards; a PushMessageDecodeError
 * it throws propagates out of Dispatcher.channelRead.
 */
package com.sf.network.tcp.longlink;

import com.sf.network.tcp.error.PushMessageDecodeError;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

public interface PushRecvListener {
    /**
     * 收到推送消息
     *  @param msg 推送的消息
     */
    public void recv(MqttPushMessage msg) throws PushMessageDecodeError;

}
