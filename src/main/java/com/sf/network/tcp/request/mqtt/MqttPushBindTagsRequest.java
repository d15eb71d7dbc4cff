/*
 * Builds the bind-tags request and forgets it once its ack arrives. One cached message is reused
 * until handleReceive clears it, so calls before the ack keep the same message id; after the ack a
 * new id comes from MqttExpand.nextMessageId.
 */
package com.sf.network.tcp.request.mqtt;

import com.sf.network.tcp.decode.OnReceiveListener;
import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;

/**
 * 长链绑定标签请求包
 */

public enum MqttPushBindTagsRequest implements OnReceiveListener<MqttPushBindTagsAck> {

    INSTANCE;

    private MqttPushBindTags mqttPushBindTags;

    @Override
    public void onTimeOut(Object key) {

    }

    @Override
    public void handleReceive(MqttPushBindTagsAck wireMessage) throws Exception {
        mqttPushBindTags = null;
    }

    public MqttPushBindTags getBindTagsPack(String tags) {

        if (mqttPushBindTags == null) {
            mqttPushBindTags = new MqttPushBindTags(MqttExpand.nextMessageId());
        }

        // Overwrites the tags on the shared message, so a reference returned earlier sees the new
        // value.
        mqttPushBindTags.setTags(tags);

        return mqttPushBindTags;
    }
}
