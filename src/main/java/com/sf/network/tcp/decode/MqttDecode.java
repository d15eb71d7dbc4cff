/*
 * Splits the inbound byte stream into complete MQTT frames and decodes each frame into an
 * MqttWireMessage. The first byte gives the packet type, and the remaining length follows as a
 * variable-length integer. If any part of the frame is missing, the reader index is reset so that
 * ByteToMessageDecoder calls again once more bytes arrive.
 */
package com.sf.network.tcp.decode;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqttDecode extends ByteToMessageDecoder {

    private static final Logger logger = LoggerFactory.getLogger(MqttDecode.class);
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in,
            List<Object> out) throws Exception {
        if (in.readableBytes() < 1) {
            return;
        }
        in.markReaderIndex();
        // The high nibble of the first byte is the type, 0..15, so the check below rejects only
        // type 0.
        byte type = (byte) ((in.readByte() >>> 4) & 0x0F);
        if (type<=0) {
            logger.error("close bad connection type:{}", type);
            ctx.close();
            return;
        }

        boolean readFinish = true;
        int lenByteNum = 0;
        int msgLength = 0;
        int multiplier = 1;
        byte digit;
        // Seven bits per byte, low group first, with 0x80 marking that more bytes follow; for
        // example 0xC1 0x02 gives 65 + 2*128 = 321 and lenByteNum = 2.
        do {
            if (in.readableBytes()<1) {
                readFinish = false;
                break;
            }
            digit = in.readByte();
            msgLength += ((digit & 0x7F) * multiplier);
            multiplier *= 128;

            lenByteNum++;
        } while ((digit & 0x80) != 0);

        if (!readFinish) {
            in.resetReaderIndex();
            return;
        }

        MqttWireMessage message = null;
        //类型12和13允许没有消息体
        if (type != 12
                && type != 13
                && msgLength <= 0) {
            logger.error("close bad connection type:{}", type);
            ctx.close();
            return;
        }

        if (in.readableBytes()<msgLength) {
            in.resetReaderIndex();
            return;
        }

        // Rewinds to the frame's first byte so the whole frame, including the fixed header, is
        // copied; with one length byte and msgLength 10, body is 12 bytes.
        in.resetReaderIndex();
        in.markReaderIndex();
        byte[] body = new byte[1+lenByteNum+msgLength];
        in.readBytes(body);

        //解码
        message = MqttWireMessage.decode(ByteBuffer.wrap(body));
        // The frame's bytes are already consumed here, so a frame that fails to decode is skipped
        // while the connection stays open.
        if (null == message) {
            logger.error("close bad connection type:{}", type);
            return;
        }
        out.add(message);
    }
}
