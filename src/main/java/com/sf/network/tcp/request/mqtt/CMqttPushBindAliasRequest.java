/*
 * Builds the bind-alias request and forgets it once its acknowledgement arrives. One cached
 * message is reused until handleReceive clears it, so calls made before the ack keep the same
 * message id; afterwards a new id comes from MqttExpand.nextMessageId.
 */
package com.sf.network.tcp.request.mqtt;

import com.sf.network.tcp.decode.OnReceiveListener;
import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 绑定alias请求
 */
public enum CMqttPushBindAliasRequest implements OnReceiveListener<MqttPushBindAliasAck> {

    INSTANCE;

    private static final Logger logger = LoggerFactory.getLogger(CMqttPushBindAliasRequest.class);

    private MqttPushBindAlias mqttPushBindAlias;

    public MqttWireMessage getBindAliasPack(final String alias) {

        if (mqttPushBindAlias == null) {
            mqttPushBindAlias = new MqttPushBindAlias(MqttExpand.nextMessageId());
        }

        // The alias is overwritten on the cached message, so a reference returned by an earlier
        // call now carries the new alias too.
        mqttPushBindAlias.setAlias(alias);    // 绑定alias

        logger.info("bind alias={} messageId={}", alias, mqttPushBindAlias.getMessageId());

        return mqttPushBindAlias;
    }

    @Override
    public void onTimeOut(Object key) {

    }

    @Override
    public void handleReceive(MqttPushBindAliasAck wireMessage) throws Exception {
        mqttPushBindAlias = null;
    }

}
