package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push wire protocol library: binds comma-separated tags to this link.
 */
public class MqttPushBindTags extends MqttPushWireMessage {
    private String tags;

    public MqttPushBindTags(long messageId) {
        super(messageId);
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    protected byte getKind() {
        return 7;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        writeString(out, tags);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        tags = readString(in);
    }
}
