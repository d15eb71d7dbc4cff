package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push wire protocol library: the reply to MqttPushConnect, return code 0 when the
 * session is accepted. Unlike the other replies it is not a MqttPushRootAck.
 */
public class MqttPushConnectAck extends MqttPushWireMessage {
    private int returnCode;
    private String resultJson;

    public MqttPushConnectAck(long messageId) {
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
    protected byte getKind() {
        return 2;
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
