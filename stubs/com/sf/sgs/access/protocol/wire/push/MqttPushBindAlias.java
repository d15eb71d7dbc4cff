package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push wire protocol library: binds an alias to this link.
 */
public class MqttPushBindAlias extends MqttPushWireMessage {
    private String alias;

    public MqttPushBindAlias(long messageId) {
        super(messageId);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    protected byte getKind() {
        return 5;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        writeString(out, alias);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        alias = readString(in);
    }
}
