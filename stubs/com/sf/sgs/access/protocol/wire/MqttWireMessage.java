package com.sf.sgs.access.protocol.wire;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the push wire protocol library (com.sf.sgs.access.protocol.wire), which can't be had
 * here. A frame is the type in the high nibble of byte 0, the MQTT remaining-length varint, then the
 * body. Pings go without a body; every push message is type 14 with a kind byte in the body.
 */
public abstract class MqttWireMessage {
    public static final byte TYPE_PUSH = 14;
    public static final byte TYPE_PINGREQ = 12;
    public static final byte TYPE_PINGRESP = 13;

    protected long messageId;

    public long getMessageId() {
        return messageId;
    }

    protected abstract byte getType();

    protected void writeBody(DataOutputStream out) throws IOException {
    }

    public byte[] encode() {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            writeBody(new DataOutputStream(body));
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(getType() << 4);
            int length = body.size();
            do {
                int digit = length % 128;
                length /= 128;
                frame.write(length > 0 ? digit | 0x80 : digit);
            } while (length > 0);
            body.writeTo(frame);
            return frame.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes a whole frame, header included. Returns null for a frame it does not know.
     */
    public static MqttWireMessage decode(ByteBuffer buffer) {
        int type = (buffer.get() >>> 4) & 0x0F;
        byte digit;
        do {
            digit = buffer.get();
        } while ((digit & 0x80) != 0);
        byte[] body = new byte[buffer.remaining()];
        buffer.get(body);
        if (type == TYPE_PINGREQ) {
            return MqttPingReq.instance;
        } else if (type == TYPE_PINGRESP) {
            return MqttPingResp.instance;
        } else if (type == TYPE_PUSH) {
            try {
                return MqttPushWireMessage.read(new DataInputStream(new ByteArrayInputStream(body)));
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    protected static void writeString(DataOutputStream out, String value) throws IOException {
        if (value == null) {
            out.writeInt(-1);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    protected static String readString(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
