package com.sf.sgs.access.protocol.wire.push.base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push wire protocol library: a reply with the server's return code (0 is success)
 * and its result JSON. It carries its request's message id.
 */
public abstract class MqttPushResult extends MqttPushWireMessage {
    private int returnCode;
    private String resultJson;

    protected MqttPushResult(long messageId) {
        super(messageId);
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(returnCode);
        writeString(out, resultJson);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        returnCode = in.readInt();
        resultJson = readString(in);
    }
}
