/*
 * Builds a new channel-id generation request for an Android device from the numeric app id and
 * device info; a non-numeric appId throws NumberFormatException.
 */
package com.sf.network.tcp.request.mqtt;

import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelId;

/**
 * channelId生成请求
 */

public enum CMqttPushGenChannelIdRequest {

    INSTANCE;

    private static final byte ANDROID = 0x01;

    public MqttPushGenChannelId createGenChannelidPack(String appId, String deviceInfo) {

        MqttPushGenChannelId genChannelId = new MqttPushGenChannelId();
        genChannelId.setAppId(Integer.parseInt(appId));
        genChannelId.setDeviceInfo(deviceInfo);
        genChannelId.setDeviceType(ANDROID);

        return genChannelId;
    }
}
