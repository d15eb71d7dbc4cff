package com.sf.sgs.access.protocol.wire.push.base;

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

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push wire protocol library: the frame of every push message, type 14, whose body
 * is a kind byte, the 8-byte message id, then the kind's own fields.
 */
public abstract class MqttPushWireMessage extends MqttWireMessage {

    protected MqttPushWireMessage(long messageId) {
        this.messageId = messageId;
    }

    @Override
    protected byte getType() {
        return TYPE_PUSH;
    }

    /**
     * The kind byte, one for each class.
     */
    protected abstract byte getKind();

    protected void writeFields(DataOutputStream out) throws IOException {
    }

    protected void readFields(DataInputStream in) throws IOException {
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeByte(getKind());
        out.writeLong(messageId);
        writeFields(out);
    }

    /**
     * Reads a body; an unknown kind gives null.
     */
    public static MqttPushWireMessage read(DataInputStream in) throws IOException {
        byte kind = in.readByte();
        long id = in.readLong();
        MqttPushWireMessage message;
        switch (kind) {
        case 1: message = new MqttPushConnect(); break;
        case 2: message = new MqttPushConnectAck(id); break;
        case 3: message = new MqttPushGenChannelId(); break;
        case 4: message = new MqttPushGenChannelIdAck(id); break;
        case 5: message = new MqttPushBindAlias(id); break;
        case 6: message = new MqttPushBindAliasAck(id); break;
        case 7: message = new MqttPushBindTags(id); break;
        case 8: message = new MqttPushBindTagsAck(id); break;
        case 9: message = new MqttPushStart(id); break;
        case 10: message = new MqttPushStartAck(id); break;
        case 11: message = new MqttPushStop(id); break;
        case 12: message = new MqttPushStopAck(id); break;
        case 13: message = new MqttPushConfirm(id); break;
        case 14: message = new MqttPushConfirmAck(id); break;
        case 15: message = new MqttPushStartResend(); break;
        case 16: message = new MqttPushMessage(id); break;
        default: return null;
        }
        message.messageId = id;
        message.readFields(in);
        return message;
    }
}
