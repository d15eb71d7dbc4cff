package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push wire protocol library: receipts for pushes, "ID:3" from the app and
 * "ID:2" from the SDK, comma-separated.
 */
public class MqttPushConfirm extends MqttPushWireMessage {
    private String messageIds;

    public MqttPushConfirm(long messageId) {
        super(messageId);
    }

    public String getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(String messageIds) {
        this.messageIds = messageIds;
    }

    @Override
    protected byte getKind() {
        return 13;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        writeString(out, messageIds);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        messageIds = readString(in);
    }
}
