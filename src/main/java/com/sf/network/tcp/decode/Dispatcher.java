/*
 * Dispatcher is the inbound Netty handler that routes decoded MQTT wire messages to whoever is
 * waiting for them. Senders call holdListener with a request so that its listener is held under
 * the request's message id. When a message with that id arrives, channelRead removes the listener
 * and invokes it once. A message whose id is not held goes to the default handler, which passes
 * push messages to the registered PushRecvListener.
 */
package com.sf.network.tcp.decode;

import com.sf.network.tcp.constant.TcpConstants;
import com.sf.network.tcp.error.PushMessageDecodeError;
import com.sf.network.tcp.longlink.PushRecvListener;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.utils.TimeOutMap;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class Dispatcher extends SimpleChannelInboundHandler<MqttWireMessage> {

    /**
     * Pending one-shot listeners, keyed by the decimal string of the message id.
     */
    private TimeOutMap<String, OnReceiveListener> receiveListenerHolder;
    /**
     * Set through registerPushListener; while it is null, unmatched push messages are dropped.
     */
    private PushRecvListener pushListener;

    /**
     * Handles every message that has no held listener; messages that are not MqttPushMessage are
     * ignored.
     */
    private OnPushReceiveListener defaultReceiveListenerHolder = new OnPushReceiveListener() {
        @Override
        public void handleReceive(MqttWireMessage wireMessage) throws PushMessageDecodeError {
            if (wireMessage instanceof MqttPushMessage) {
                MqttPushMessage pushMessage = (MqttPushMessage) wireMessage;
                if (pushListener != null) {
                    pushListener.recv(pushMessage);
                }
            }
        }
    };

    /**
     * Sets the holder's maximum size and timeout from the TcpConstants defaults.
     */
    public Dispatcher() {
        receiveListenerHolder = new TimeOutMap<>();
        //请求队列最大数量
        receiveListenerHolder.setMaximumSize(TcpConstants.INSTANTCE.getTcpDefaultMaxRequestCount());
        //请求超时时间
        receiveListenerHolder.setTimeOut(TcpConstants.INSTANTCE.getTcpDefaultReadTimeOut());
    }

    public void holdListener(MqttWireMessage wireMessage, OnReceiveListener onReceiveListener) {
        // With a null listener nothing is held, so the reply falls through to the default handler.
        if (onReceiveListener == null) {
            return;
        }
        String key = Long.toString(wireMessage.getMessageId());
        // A second request with the same id replaces the earlier listener, so only the newest one
        // is called.
        if (receiveListenerHolder.containsKey(key)) {
            receiveListenerHolder.remove(key);
        }
        receiveListenerHolder.put(key, onReceiveListener);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, MqttWireMessage wireMessage) throws Exception {

    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // SimpleChannelInboundHandler forwards objects that are not MqttWireMessage down the
        // pipeline and calls the empty channelRead0 for the rest, so the routing below runs in
        // addition.
        super.channelRead(ctx, msg);
        if (!(msg instanceof MqttWireMessage)) {
            return;
        }
        MqttWireMessage wireMessage = (MqttWireMessage) msg;
        String key = Long.toString(wireMessage.getMessageId());
        if (receiveListenerHolder.containsKey(key)) {
            // Removing before invoking makes each registration fire at most once; an entry gone by
            // remove time yields null and nothing runs.
            OnReceiveListener listener = receiveListenerHolder.remove(key);
            if (listener != null) {
                // An exception from the listener escapes channelRead to Netty's exception
                // handling.
                listener.handleReceive(wireMessage);
            }
        } else {
            defaultReceiveListenerHolder.handleReceive(wireMessage);
        }
    }

    public void registerPushListener(PushRecvListener pushListener) {
        this.pushListener = pushListener;
    }

    public boolean contains(MqttWireMessage message) {
        return receiveListenerHolder.containsKey(Long.toString(message.getMessageId()));
    }

    public void clearRequestQueue() {
        // Drops every pending listener at once; their handleReceive will never run for replies
        // already in flight.
        if (receiveListenerHolder.size() > 0) {
            receiveListenerHolder.clear();
        }
    }
}
