/*
 * Runs TcpClient against a PushServer on a free local port, checking the app's events in Recorder
 * and the lines the server printed. Building a client through client() is enough to start it
 * connecting, since no test calls a connect method. Tests steer the client by writing its
 * channel.cfg before building it, or by swapping the channel id store.
 */
package com.sf.network.tcp;

import static com.sf.network.tcp.Recorder.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.network.SfInitConfig;
import com.sf.network.tcp.constant.TcpConstants;
import com.sf.network.tcp.dao.IChannelIdDao;
import com.sf.sgs.access.PushServer;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Jobs of a TcpClient built as TcpUtil builds it, each against its own stand-in server.
 */
class TcpClientTest {
    final PushServer server = new PushServer();
    final Recorder app = new Recorder();

    TcpClient client(SfInitConfig config) {
        TcpClient client = new TcpClient(config);
        client.addRecvListener(config.listener);
        return client;
    }

    /**
     * Fails unless the first status event reports success, so callers start from a connected
     * client.
     */
    TcpClient connected() throws Exception {
        TcpClient client = client(Recorder.config(server.start(0), app));
        assertTrue(await(app.events, "status ").contains("success=true"));
        return client;
    }

    @Test
    void savedChannelIdConnectsWithoutAskingForOne() throws Exception {
        SfInitConfig config = Recorder.config(server.start(0), app);
        client(config);
        await(app.events, "status NetWorkStatus{success=true");
        await(server.printed, "genChannelId appId=1 -> 0");
        String saved = new String(Files.readAllBytes(Paths.get(config.sdkConfigDir, "channel.cfg")), "UTF-8");
        client(config);
        await(app.events, "status NetWorkStatus{success=true");
        // Both clients are still running, so two connects with the saved id follow: the first
        // client's once its id was issued, and the second client's.
        await(server.printed, "connect appId=1 channelId=" + saved);
        await(server.printed, "connect appId=1 channelId=" + saved);
        // The first client's genChannelId line was printed, so this passes only if await took it
        // off the queue; what it checks is that the second client asked for no id.
        assertFalse(server.printed.toString().contains("genChannelId"));
    }

    @Test
    void unknownSavedChannelIdFailsAndIsCleared() throws Exception {
        SfInitConfig config = Recorder.config(server.start(0), app);
        // The server never issued this id, so the connect is refused.
        Files.write(Paths.get(config.sdkConfigDir, "channel.cfg"), "stranger".getBytes());
        client(config);
        assertTrue(await(app.events, "status ").contains("success=false"));
        await(server.printed, "connect appId=1 channelId=stranger publicKey=");
        assertEquals(0, Files.size(Paths.get(config.sdkConfigDir, "channel.cfg")));
    }

    @Test
    void connectPackThatCannotBeBuiltReportsFailure() throws Exception {
        // The appid is not numeric, and the saved id sends the client straight to connecting,
        // where a failure status is expected.
        SfInitConfig config = Recorder.builder(server.start(0), app).builderAppid("one").build();
        Files.write(Paths.get(config.sdkConfigDir, "channel.cfg"), "saved".getBytes());
        client(config);
        assertTrue(await(app.events, "status ").contains("success=false"));
    }

    @Test
    void heartbeatPingsAndResendsRefusedTagsAsTags() throws Exception {
        TcpClient client = connected();
        client.sendBindTagsRequest("a,,b");
        assertTrue(await(app.events, "bindTags ").contains("errorCode=1022005"));
        // After the ping the refused tags are resent, which gives a second refusal event and a
        // second server line, with no bindAlias sent instead.
        client.onSendHeartBeatPack();
        await(server.printed, "ping");
        assertTrue(await(app.events, "bindTags ").contains("errorCode=1022005"));
        await(server.printed, "bindTags tags=a,,b -> 1022005");
        await(server.printed, "bindTags tags=a,,b -> 1022005");
        assertFalse(server.printed.toString().contains("bindAlias"));
    }

    @Test
    void appChannelIdStoreReceivesIssuedId() throws Exception {
        final String[] stored = new String[1];
        // The finally puts null back because TcpConstants.INSTANTCE is shared with the other
        // tests.
        TcpConstants.INSTANTCE.defaultSaveChannelIdStrategy = new IChannelIdDao() {
            public String getChannelId() {
                return stored[0];
            }

            public void saveChannelId(String channelId) {
                stored[0] = channelId;
            }
        };
        try {
            connected();
        } finally {
            TcpConstants.INSTANTCE.defaultSaveChannelIdStrategy = null;
        }
        // The trailing space ends the match at the id, before the server's publicKey= part.
        await(server.printed, "connect appId=1 channelId=" + stored[0] + " ");
    }

    @Test
    void sdkNoticesAfterDecryption() throws Exception {
        connected();
        MqttPushMessage message = new MqttPushMessage(1);
        message.setMessageType((byte) 10);
        message.setContent("{\"action\":\"ym-upd\"}");
        CMqttDataHandler.INSTANCE.handlePushMessage(message);
        await(app.events, "ymUpd");
        // The content carries a JSON string naming a channel id other than this client's.
        message.setContent("{\"action\":\"alias-multi\",\"content\":\"{\\\"channelId\\\":\\\"other\\\"}\"}");
        CMqttDataHandler.INSTANCE.handlePushMessage(message);
        await(app.events, "aliasNotice");
    }
}
