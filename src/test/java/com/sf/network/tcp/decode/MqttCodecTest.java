/*
 * Round-trips frames through MqttEncode and MqttDecode on Netty EmbeddedChannels. A push message
 * split across two reads must come out once, whole and equal field for field. The decoder must
 * also drop a frame it does not know, pass the next one, and close on a zero byte.
 */
package com.sf.network.tcp.decode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

class MqttCodecTest {
    @Test
    void splitLongFrameIsHeldUntilWhole() throws Exception {
        // 300 characters make the frame longer than 150 bytes, so the first write ends inside it.
        MqttPushMessage push = push(new String(new char[300]));
        byte[] bytes = ByteBufUtil.getBytes(encode(push));
        EmbeddedChannel dec = new EmbeddedChannel(new MqttDecode());
        // writeInbound returns false while the decoder holds the partial frame and emits nothing.
        assertFalse(dec.writeInbound(Unpooled.wrappedBuffer(bytes, 0, 150)));
        assertTrue(dec.writeInbound(Unpooled.wrappedBuffer(bytes, 150, bytes.length - 150)));
        assertSameFields(push, dec.readInbound());
    }

    @Test
    void typeZeroClosesAndUnknownKindIsDropped() {
        EmbeddedChannel dec = new EmbeddedChannel(new MqttDecode());
        // An unknown frame followed by a ping response in one buffer; the ping response must be
        // the first message read.
        dec.writeInbound(Unpooled.wrappedBuffer(new byte[] {(byte) 0xE0, 9, 99, 0, 0, 0, 0, 0, 0, 0, 1},
                MqttPingResp.instance.encode()));
        assertSame(MqttPingResp.instance, dec.readInbound());
        assertTrue(dec.isOpen());
        dec.writeInbound(Unpooled.wrappedBuffer(new byte[] {0}));
        assertFalse(dec.isOpen());
    }

    private static ByteBuf encode(MqttWireMessage m) {
        EmbeddedChannel enc = new EmbeddedChannel(new MqttEncode());
        enc.writeOutbound(m);
        return enc.readOutbound();
    }

    private static MqttPushMessage push(String content) {
        MqttPushMessage push = new MqttPushMessage(16);
        push.setMessageType((byte) 10);
        push.setContent(content);
        return push;
    }

    /**
     * Compares every instance field declared on the class and each superclass, so the message
     * class needs no equals of its own.
     */
    private static void assertSameFields(Object expected, Object actual) throws Exception {
        assertEquals(expected.getClass(), actual.getClass());
        for (Class<?> c = expected.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    assertEquals(f.get(expected), f.get(actual));
                }
            }
        }
    }
}
