/*
 * Gives TcpClientListener a base with logging or empty defaults, so subclasses override only the
 * callbacks they need. Incoming pushes are split into two hooks according to whether the message
 * needs confirmation.
 */
package com.sf.network.tcp;

import com.sf.network.tcp.entity.NetWorkStatus;
import com.sf.network.tcp.entity.PushMessage;
import com.sf.network.tcp.entity.PushResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpListenerAdapter implements TcpClientListener {
    private final static Logger logger = LoggerFactory.getLogger(TcpListenerAdapter.class);


    @Override
    public void onPushRecv(PushMessage message) {
        // Messages needing confirmation are acknowledged through TcpManager before the alias hook
        // runs, so the receipt goes out even if the subclass hook throws; all other messages go to
        // the tags hook.
        if (message.isNeedConfirm()) {
            TcpManager.getInstance().pushConfirm(message.getMessageId());
            onAliasPushRecv(message);
        } else {
            onTagsPushRecv(message);
        }
    }

    /**
     * Empty hooks; subclasses override them to handle each kind of push.
     */
    protected void onTagsPushRecv(PushMessage message) {
    }

    protected void onAliasPushRecv(PushMessage message) {
    }

    @Override
    public void onPushStartResponse(PushResponse response) {
        logger.info("start push result = {}", response);
    }

    @Override
    public void onPushStopResponse(PushResponse response) {
        logger.info("stop push result = {}", response);

    }

    @Override
    public void onBindAliasResponse(PushResponse response) {
        logger.info("bind alias result = {}", response);
    }

    @Override
    public void onBindTagsResponse(PushResponse response) {
        logger.info("bind tags result = {}", response);

    }

    @Override
    public void onPushNetWorkStatusChange(NetWorkStatus status) {
        logger.info("conn change result = {}", status);
    }

    @Override
    public void onAliasRebeatBindNotice() {

    }

    @Override
    public void onYmUpdNotice() {

    }

    @Override
    public void onAppConfirmResponse(PushResponse response) {

    }
}
