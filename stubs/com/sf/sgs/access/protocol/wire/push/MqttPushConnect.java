package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push wire protocol library: opens the push session of a channel id, carrying the
 * client's ECDH public key. It takes a new message id.
 */
public class MqttPushConnect extends MqttPushWireMessage {
    private int appId;
    private String channelId;
    private byte deviceType;
    private String publicKey;
    private String validateKeyMsg;

    public MqttPushConnect() {
        super(MqttExpand.nextMessageId());
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getValidateKeyMsg() {
        return validateKeyMsg;
    }

    public void setValidateKeyMsg(String validateKeyMsg) {
        this.validateKeyMsg = validateKeyMsg;
    }

    @Override
    protected byte getKind() {
        return 1;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(appId);
        writeString(out, channelId);
        out.writeByte(deviceType);
        writeString(out, publicKey);
        writeString(out, validateKeyMsg);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        appId = in.readInt();
        channelId = readString(in);
        deviceType = in.readByte();
        publicKey = readString(in);
        validateKeyMsg = readString(in);
    }
}
