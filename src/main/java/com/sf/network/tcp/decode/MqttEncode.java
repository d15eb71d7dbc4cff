/*
 * Serializes each outbound MqttWireMessage by writing the bytes returned by its encode() into
 * Netty's output buffer, the counterpart of MqttDecode.
 */
package com.sf.network.tcp.decode;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class MqttEncode extends MessageToByteEncoder<MqttWireMessage> {
    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, MqttWireMessage mqttWireMessage, ByteBuf out) throws Exception {
        out.writeBytes(mqttWireMessage.encode());
    }
}
