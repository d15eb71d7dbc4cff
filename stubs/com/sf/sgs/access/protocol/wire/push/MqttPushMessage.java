package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push wire protocol library: a push from the server, with its type (0, 1, 10, 11
 * or 100), its content and where it came from.
 */
public class MqttPushMessage extends MqttPushWireMessage {
    private byte messageType;
    private String content;
    private String source;

    public MqttPushMessage(long messageId) {
        super(messageId);
    }

    public byte getMessageType() {
        return messageType;
    }

    public void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    @Override
    protected byte getKind() {
        return 16;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        out.writeByte(messageType);
        writeString(out, content);
        writeString(out, source);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        messageType = in.readByte();
        content = readString(in);
        source = readString(in);
    }
}
