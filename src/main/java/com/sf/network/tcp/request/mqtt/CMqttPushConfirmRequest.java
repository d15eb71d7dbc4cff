/*
 * Builds push-confirm messages for received push ids and tracks app confirms until the server
 * acknowledges them. getAppConfirmPack records the id and tags it ':3', getSdkConfirmPack tags it
 * ':2' without tracking, and handleReceive removes the id parsed from a successful ack, so
 * getConfirmFail holds app confirms still unanswered.
 */
package com.sf.network.tcp.request.mqtt;

import com.sf.network.tcp.decode.OnReceiveListener;
import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.sf.utils.GsonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发送消息确认指令
 */

public enum CMqttPushConfirmRequest implements OnReceiveListener<MqttPushConfirmAck> {

    INSTANCE;

    private Set<String> confirmFail = new HashSet<>();

    public MqttPushConfirm getAppConfirmPack(long messageId) {

        // The set is emptied once it holds more than 500 ids: at 501 entries the next call clears
        // it and then adds its own id, leaving 1.
        if (confirmFail.size() > 500) {
            confirmFail.clear();
        }

        confirmFail.add(Long.toString(messageId));

        MqttPushConfirm mqttPushConfirm = new MqttPushConfirm(MqttExpand.nextMessageId());
        mqttPushConfirm.setMessageIds(messageId + ":3");

        return mqttPushConfirm;
    }

    public MqttPushConfirm getSdkConfirmPack(long messageId) {

        MqttPushConfirm mqttPushConfirm = new MqttPushConfirm(MqttExpand.nextMessageId());
        mqttPushConfirm.setMessageIds(messageId + ":2");

        return mqttPushConfirm;
    }

    @Override
    public void handleReceive(MqttPushConfirmAck wireMessage) throws Exception {
        if (wireMessage.getReturnCode() == 0) {        // no exception
            String json = wireMessage.getResultJson();
            String messageId = getMessageIdByJson(json);

            if (confirmFail.contains(messageId)) {
                confirmFail.remove(messageId);
            }
        }
    }

    /**
     * Takes the first element of the JSON array and keeps the text before the colon, so ["123:3"]
     * gives "123"; an empty array or an element without exactly one colon gives null, which
     * matches nothing in the set.
     */
    private String getMessageIdByJson(final String json) {

        List list = GsonUtils.json2List(json);

        if (list.size() > 0) {
            Object v = list.get(0);
            String msgid = v.toString();

            String[] msgids = msgid.split(":");

            if (msgids.length == 2) {
                return msgids[0];
            }
        }

        return null;
    }

    @Override
    public void onTimeOut(Object key) {

    }

    /**
     * The live set is returned, so callers see later changes and can modify it.
     */
    public Set<String> getConfirmFail() {
        return confirmFail;
    }
}
