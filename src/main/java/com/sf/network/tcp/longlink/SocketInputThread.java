/*
 * Keeps one long-lived Netty TCP client connection to the address given by the connect strategy,
 * opening it from the constructor and reopening it after the channel is unregistered or when
 * reConn is called. initNetty builds the bootstrap once, and each new channel gets a pipeline of
 * idle detection, optional logging, MQTT decode and encode, the dispatcher, and a handler that
 * turns all-idle events into heart-beat callbacks. The connect listener stores the live channel,
 * and sendPack writes through it only while checkChannel holds. Connects and reconnects are
 * scheduled on the single-thread group that also runs the channel I/O.
 */
package com.sf.network.tcp.longlink;

import com.sf.network.tcp.constant.TcpConstants;
import com.sf.network.tcp.decode.Dispatcher;
import com.sf.network.tcp.decode.MqttDecode;
import com.sf.network.tcp.decode.MqttEncode;
import com.sf.network.tcp.decode.OnReceiveListener;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import io.netty.handler.logging.LoggingHandler;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.SocketAddress;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 长连接上报线程
 */

public class SocketInputThread implements ISocketInputThread {

    private final LongLinkConfig longLinkConfig;            // 长连接配置
    private Channel mChannel;
    /**
     * Replaced by a new instance for each channel the bootstrap initialises; sendPack and the
     * connect listener use whichever instance was set last.
     */
    private Dispatcher dispatcher;
    private Bootstrap mBootstrap;
    /**
     * One event loop thread serves both the channel I/O and the delayed reconnect tasks, so
     * scheduled work runs in order with channel events.
     */
    private NioEventLoopGroup group = new NioEventLoopGroup(1);
    /**
     * Set while a reconnect is scheduled, so repeated reConn calls within the delay collapse into
     * a single connect attempt.
     */
    private volatile boolean isReconneting;

    private static final Logger logger = LoggerFactory.getLogger(SocketInputThread.class);

    public SocketInputThread(LongLinkConfig longLinkConfig) {
        this.longLinkConfig = longLinkConfig;
        // Connecting starts here, so the config's connect strategy and listeners must be filled in
        // before construction.
        connect(longLinkConfig.connectStrategy.getConnectAddress());
    }

    /**
     * 连接服务器
     */
    private void connect(SocketAddress address) {
        // If a live channel already exists, it is disconnected instead of a second connection
        // being opened.
        if (!checkChannel()) {
            logger.info("connect {} ...", address);

            // The bootstrap is built once and reused for every later connect; its options and
            // handler apply to each new channel.
            if (mBootstrap == null) {
                initNetty();
            }

            // connect server
            mBootstrap.connect(address).addListener(mConnectFutureListener);
        } else {
            mChannel.disconnect();
        }
    }

    /**
     * 初始化netty
     */
    private void initNetty() {
        mBootstrap = new Bootstrap();
        // using same EventLoopThread
        mBootstrap.group(group);

        // using NIO
        mBootstrap.channel(NioSocketChannel.class);

        // setKeepAlive later overwrites this option for future channels as well as the live one.
        mBootstrap.option(ChannelOption.SO_KEEPALIVE, longLinkConfig.isKeepAlive);
        // CONNECT_TIMEOUT_MILLIS takes milliseconds, so connectTimeOut is read as milliseconds.
        mBootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, longLinkConfig.connectTimeOut);
        mBootstrap.option(ChannelOption.TCP_NODELAY, true);
        mBootstrap.option(ChannelOption.SO_SNDBUF, TcpConstants.INSTANTCE.getTcpDefaultWriteBufferSize());
        mBootstrap.option(ChannelOption.SO_RCVBUF, TcpConstants.INSTANTCE.getTcpDefaultReadBufferSize());

        mBootstrap.handler(new ChannelInitializer<SocketChannel>(){

            @Override
            public void initChannel(SocketChannel ch) throws Exception {

                // The initializer runs when each channel registers, before the connect completes,
                // so the dispatcher created here is the one the connect listener sees.
                ChannelPipeline pipeline = ch.pipeline();

                /** 分发器 */
                dispatcher= new Dispatcher();
                dispatcher.registerPushListener(longLinkConfig.pushRecvListener);

                // With reader and writer times 0, only ALL_IDLE fires, after heartBeatTimeOut ms
                // with no read or write. Unregistering schedules reConn after heartBeatTimeOut,
                // and reConn waits that long again, so with 30000 ms the connect attempt runs
                // about 60000 ms after the channel goes away.
                pipeline.addLast("heartbeat", new IdleStateHandler(0, 0, longLinkConfig.heartBeatTimeOut, TimeUnit.MILLISECONDS){
                    @Override
                    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
                        group.schedule(new Runnable() {
                            @Override
                            public void run() {
                                reConn();
                            }
                        }, longLinkConfig.heartBeatTimeOut, TimeUnit.MILLISECONDS);
                        ctx.close();
                    }
                });

                // Logging sits before the decoder and after the encoder on the outbound path, so
                // it logs raw bytes in both directions.
                if (longLinkConfig.isShowLog) {
                    pipeline.addLast("logging", new LoggingHandler(LogLevel.INFO));
                }

                // Encoder and Decoder handlers
                pipeline.addLast(new MqttDecode());

                pipeline.addLast(new MqttEncode());

                // business logic handler
                pipeline.addLast(dispatcher);

                // Added after the dispatcher, so it receives an idle event only if the handlers
                // before it forward the event.
                pipeline.addLast(new ChannelInboundHandlerAdapter() {

                    @Override
                    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
                        super.userEventTriggered(ctx, evt);
                        if(IdleStateEvent.class.isAssignableFrom(evt.getClass())) {
                            IdleStateEvent event = (IdleStateEvent) evt;
                            // Only the all-idle state triggers a heart beat; what gets sent is
                            // left to the heart-beat listener.
                            if(event.state() == IdleState.ALL_IDLE) {
                                logger.info("heart beat ...");
                                if (longLinkConfig.heartBeatListener != null) {
                                    longLinkConfig.heartBeatListener.onSendHeartBeatPack();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Live means a channel stored by a successful connect that is still active, plus a dispatcher
     * created by the initializer.
     */
    private boolean checkChannel() {
        if (mChannel != null && dispatcher != null && mChannel.isActive()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 连接回调
     */
    private ChannelFutureListener mConnectFutureListener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture pChannelFuture) throws Exception {
            // On success the dispatcher's pending requests are cleared before the channel is
            // stored and the listener told.
            if (pChannelFuture.isSuccess()) {
                if (dispatcher != null) {
                    dispatcher.clearRequestQueue();
                }
                mChannel = pChannelFuture.channel();
                if (longLinkConfig.connectListener != null) {
                    longLinkConfig.connectListener.tcpConnectSuccess();
                }
                logger.info("connect complete");
            } else {
                if (longLinkConfig.connectListener != null) {
                    longLinkConfig.connectListener.tcpConnectFail(pChannelFuture.cause());
                }
                logger.info("connect fail");
            }
        }
    };


    /**
     * 延迟 heartBeatTimeOut 毫秒后重连
     */
    @Override
    public synchronized void reConn(){
        // With the method synchronized and the flag set, three quick calls yield one scheduled
        // connect.
        if (isReconneting) {
            return;
        }

        isReconneting = true;

        group.schedule(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before connecting so that reConn calls made during or after
                // this attempt can schedule the next one.
                isReconneting = false;
                connect(longLinkConfig.connectStrategy.getConnectAddress());
            }
        }, longLinkConfig.heartBeatTimeOut, TimeUnit.MILLISECONDS);
    }

    @Override
    public void sendPack(MqttWireMessage message, OnReceiveListener listener) {

        // Without a live channel the message is dropped and the listener is never held or
        // notified.
        if (!checkChannel()) {
            return;
        }

        // The listener is held before the write so a reply on the event loop can find it; when
        // dispatcher.contains reports the message, nothing is written.
        if (!dispatcher.contains(message)) {
            dispatcher.holdListener(message, listener);

            if (mChannel != null) {
                mChannel.writeAndFlush(message);
            }
        }
    }

    @Override
    public void reConnNow() {
        // Delegates to reConn, so it also waits heartBeatTimeOut ms and is ignored while a
        // reconnect is pending.
        reConn();
    }

    @Override
    public void setKeepAlive(boolean keepAlive) {
        // The constructor's first connect always builds the bootstrap, because mChannel starts
        // null, so mBootstrap is set by now.
        mBootstrap.option(ChannelOption.SO_KEEPALIVE, keepAlive);
        if (checkChannel()) {
            mChannel.config().setOption(ChannelOption.SO_KEEPALIVE, keepAlive);
        }
    }
}
