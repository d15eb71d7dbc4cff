package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push wire protocol library: asks the server for a new channel id. It takes a new
 * message id.
 */
public class MqttPushGenChannelId extends MqttPushWireMessage {
    private int appId;
    private String deviceInfo;
    private byte deviceType;

    public MqttPushGenChannelId() {
        super(MqttExpand.nextMessageId());
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    protected byte getKind() {
        return 3;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(appId);
        writeString(out, deviceInfo);
        out.writeByte(deviceType);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        appId = in.readInt();
        deviceInfo = readString(in);
        deviceType = in.readByte();
    }
}
