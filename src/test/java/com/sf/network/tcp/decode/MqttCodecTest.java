package com.sf.network.tcp.decode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.sgs.access.protocol.wire.MqttPingReq;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelId;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResend;
import com.sf.sgs.access.protocol.wire.push.MqttPushStop;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

class MqttCodecTest {
    @Test
    void everyKindRoundTrips() throws Exception {
        MqttPushConnect connect = new MqttPushConnect();
        connect.setAppId(7);
        connect.setChannelId("ch");
        connect.setDeviceType((byte) 1);
        connect.setPublicKey("pk");
        connect.setValidateKeyMsg("vk");
        MqttPushGenChannelId gen = new MqttPushGenChannelId();
        gen.setAppId(8);
        gen.setDeviceInfo("info");
        gen.setDeviceType((byte) 2);
        MqttPushBindAlias alias = new MqttPushBindAlias(11);
        alias.setAlias("al");
        MqttPushBindTags tags = new MqttPushBindTags(12);
        tags.setTags("t,u");
        MqttPushConfirm confirm = new MqttPushConfirm(13);
        confirm.setMessageIds("5:3");
        MqttPushConnectAck connAck = new MqttPushConnectAck(connect.getMessageId());
        connAck.setReturnCode(3);
        connAck.setResultJson("{}");
        MqttWireMessage[] all = {MqttPingReq.instance, MqttPingResp.instance, connect, connAck, gen,
                ack(new MqttPushGenChannelIdAck(gen.getMessageId())), alias, ack(new MqttPushBindAliasAck(11)),
                tags, ack(new MqttPushBindTagsAck(12)), new MqttPushStart(14), ack(new MqttPushStartAck(14)),
                new MqttPushStop(15), ack(new MqttPushStopAck(15)), confirm, ack(new MqttPushConfirmAck(13)),
                new MqttPushStartResend(), push("hi")};
        for (MqttWireMessage m : all) {
            EmbeddedChannel dec = new EmbeddedChannel(new MqttDecode());
            dec.writeInbound(encode(m));
            assertSameFields(m, dec.readInbound());
        }
    }

    @Test
    void splitLongFrameIsHeldUntilWhole() throws Exception {
        MqttPushMessage push = push(new String(new char[300]));
        byte[] bytes = ByteBufUtil.getBytes(encode(push));
        EmbeddedChannel dec = new EmbeddedChannel(new MqttDecode());
        assertFalse(dec.writeInbound(Unpooled.wrappedBuffer(bytes, 0, 150)));
        assertTrue(dec.writeInbound(Unpooled.wrappedBuffer(bytes, 150, bytes.length - 150)));
        assertSameFields(push, dec.readInbound());
    }

    @Test
    void typeZeroClosesAndUnknownKindIsDropped() {
        EmbeddedChannel dec = new EmbeddedChannel(new MqttDecode());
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

    private static MqttPushRootAck ack(MqttPushRootAck a) {
        a.setReturnCode((int) a.getMessageId());
        a.setResultJson("r");
        return a;
    }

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
