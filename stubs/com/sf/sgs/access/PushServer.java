package com.sf.sgs.access;

import com.google.gson.Gson;
import com.sf.network.tcp.decode.MqttDecode;
import com.sf.network.tcp.decode.MqttEncode;
import com.sf.sgs.access.protocol.wire.MqttPingReq;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelId;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResend;
import com.sf.sgs.access.protocol.wire.push.MqttPushStop;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushResult;
import com.sf.utils.StringUtils;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the push server, which can't be had here. It listens on 127.0.0.1, answers each
 * request from the request itself, prints a line for each, and sends the push lines read on standard
 * input ("TYPE MESSAGE_ID [CONTENT]") to every accepted link. It makes no key exchange and sends no
 * serverPublicKey: the client pins the real server's certificate and the stand-in holds no key for
 * it, so push content reaches the app as null.
 */
public class PushServer {
    /**
     * Shared by every stand-in in this process, as the hosts of one service share their channel ids.
     */
    private static final Set<String> channelIds = ConcurrentHashMap.newKeySet();
    private static final Gson gson = new Gson();

    private final ChannelGroup links = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
    private final NioEventLoopGroup group = new NioEventLoopGroup(1);
    /**
     * Every line printed, in order.
     */
    public final BlockingQueue<String> printed = new LinkedBlockingQueue<String>();

    /**
     * Binds the port on 127.0.0.1, 0 for a free one, and returns the port bound.
     */
    public int start(int port) throws InterruptedException {
        Channel channel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new MqttDecode(), new MqttEncode(), new LinkHandler());
                    }
                }).bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)).sync().channel();
        return ((InetSocketAddress) channel.localAddress()).getPort();
    }

    /**
     * Sends one push line, "TYPE MESSAGE_ID [CONTENT]", to every accepted link.
     */
    public void push(String line) {
        String[] parts = line.trim().split(" ", 3);
        MqttPushMessage message = new MqttPushMessage(Long.parseLong(parts[1]));
        message.setMessageType(Byte.parseByte(parts[0]));
        message.setContent(parts.length > 2 ? parts[2] : null);
        print("push type=" + parts[0] + " messageId=" + parts[1] + " content=" + message.getContent()
                + " links=" + links.size());
        links.writeAndFlush(message);
    }

    private void print(String line) {
        System.out.println(line);
        printed.add(line);
    }

    /**
     * The state of one link: its alias, tags and whether pushing is started.
     */
    private class LinkHandler extends SimpleChannelInboundHandler<MqttWireMessage> {
        private String alias;
        private String tags;
        private boolean started;

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, MqttWireMessage msg) {
            if (msg instanceof MqttPingReq) {
                print("ping");
                ctx.writeAndFlush(MqttPingResp.instance);
            } else if (msg instanceof MqttPushGenChannelId) {
                MqttPushGenChannelId request = (MqttPushGenChannelId) msg;
                MqttPushGenChannelIdAck ack = new MqttPushGenChannelIdAck(msg.getMessageId());
                if (request.getAppId() <= 0) {
                    ack.setReturnCode(1022007);
                } else if (StringUtils.isEmpty(request.getDeviceInfo())) {
                    ack.setReturnCode(1022008);
                } else {
                    String channelId = UUID.randomUUID().toString();
                    channelIds.add(channelId);
                    ack.setResultJson(gson.toJson(Collections.singletonMap("channelId", channelId)));
                }
                reply(ctx, "genChannelId appId=" + request.getAppId(), ack);
            } else if (msg instanceof MqttPushConnect) {
                MqttPushConnect request = (MqttPushConnect) msg;
                MqttPushConnectAck ack = new MqttPushConnectAck(msg.getMessageId());
                if (StringUtils.isEmpty(request.getPublicKey())) {
                    ack.setReturnCode(1020103);
                } else if (!channelIds.contains(request.getChannelId())) {
                    ack.setReturnCode(1022006);
                } else {
                    links.add(ctx.channel());
                    ack.setResultJson(gson.toJson(Collections.singletonMap("channelId", request.getChannelId())));
                }
                reply(ctx, "connect appId=" + request.getAppId() + " channelId=" + request.getChannelId()
                        + " publicKey=" + request.getPublicKey(), ack);
            } else if (msg instanceof MqttPushBindAlias) {
                String value = ((MqttPushBindAlias) msg).getAlias();
                boolean valid = !StringUtils.isEmpty(value);
                alias = valid ? value : alias;
                reply(ctx, "bindAlias alias=" + value,
                        result(new MqttPushBindAliasAck(msg.getMessageId()), valid ? 0 : 1022004));
            } else if (msg instanceof MqttPushBindTags) {
                String value = ((MqttPushBindTags) msg).getTags();
                boolean valid = value != null && !Arrays.asList(value.split(",", -1)).contains("");
                tags = valid ? value : tags;
                reply(ctx, "bindTags tags=" + value,
                        result(new MqttPushBindTagsAck(msg.getMessageId()), valid ? 0 : 1022005));
            } else if (msg instanceof MqttPushStart) {
                started = true;
                reply(ctx, "start alias=" + alias + " tags=" + tags, new MqttPushStartAck(msg.getMessageId()));
            } else if (msg instanceof MqttPushStop) {
                started = false;
                reply(ctx, "stop alias=" + alias + " tags=" + tags, new MqttPushStopAck(msg.getMessageId()));
            } else if (msg instanceof MqttPushConfirm) {
                String ids = ((MqttPushConfirm) msg).getMessageIds();
                MqttPushConfirmAck ack = new MqttPushConfirmAck(msg.getMessageId());
                ack.setResultJson(gson.toJson(ids.split(",")));
                reply(ctx, "confirm messageIds=" + ids + " started=" + started, ack);
            } else if (msg instanceof MqttPushStartResend) {
                print("startResend");
            }
        }

        private MqttPushResult result(MqttPushResult ack, int returnCode) {
            ack.setReturnCode(returnCode);
            return ack;
        }

        private void reply(ChannelHandlerContext ctx, String request, MqttPushResult ack) {
            print(request + " -> " + ack.getReturnCode());
            ctx.writeAndFlush(ack);
        }
    }

    public static void main(String[] args) throws Exception {
        PushServer server = new PushServer();
        System.out.println("push server on 127.0.0.1:" + server.start(Integer.parseInt(args[0])));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                server.push(line);
            } catch (RuntimeException e) {
                System.out.println("push line: TYPE MESSAGE_ID [CONTENT]");
            }
        }
    }
}
