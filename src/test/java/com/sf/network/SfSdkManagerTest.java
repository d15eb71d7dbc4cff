/*
 * Drives the SDK as an app would, against one PushServer and one Recorder shared by every test.
 * init runs once; then each test calls TcpManager and waits with Recorder.await for lines from the
 * app's callbacks or the server's log. await consumes what it returns, so each line matches only
 * once.
 */
package com.sf.network;

import static com.sf.network.tcp.Recorder.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.network.tcp.Recorder;
import com.sf.network.tcp.TcpManager;
import com.sf.sgs.access.PushServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Every job as an app runs it: SfSdkManager.init, then TcpManager, against the stand-in server.
 */
class SfSdkManagerTest {
    static final PushServer server = new PushServer();
    static final Recorder app = new Recorder();
    static SfInitConfig config;
    static String status;

    @BeforeAll
    static void init() throws Exception {
        // start(0) returns the server's port, which the config points at; status holds the first
        // network status reported after init.
        config = Recorder.config(server.start(0), app);
        SfSdkManager.getInstance().init(config);
        status = await(app.events, "status ");
    }

    @Test
    void connectSavesIssuedChannelId() throws Exception {
        assertTrue(status.contains("success=true"));
        assertTrue(TcpManager.getInstance().isStart());
        await(server.printed, "genChannelId appId=1 -> 0");
        // The channel id the server issued is read back from channel.cfg in the config directory
        // and must appear in the server's connect line.
        String saved = new String(Files.readAllBytes(Paths.get(config.sdkConfigDir, "channel.cfg")), "UTF-8");
        assertTrue(await(server.printed, "connect ").contains("channelId=" + saved + " "));
    }

    @Test
    void bindAliasReportsServerResult() throws Exception {
        TcpManager.getInstance().pushBindAlias("bob");
        assertTrue(await(app.events, "bindAlias ").contains("success=true"));
        TcpManager.getInstance().pushBindAlias("");
        // An empty alias is expected to fail with error code 1022004.
        assertTrue(await(app.events, "bindAlias ").contains("success=false, errorCode=1022004"));
    }

    @Test
    void bindTagsStartAndStop() throws Exception {
        TcpManager.getInstance().pushBindTags("news,sports");
        assertTrue(await(app.events, "bindTags ").contains("success=true"));
        TcpManager.getInstance().pushStart();
        assertTrue(await(app.events, "start ").contains("success=true"));
        await(server.printed, "start alias=");
        TcpManager.getInstance().pushStop();
        assertTrue(await(app.events, "stop ").contains("success=true"));
    }

    @Test
    void confirmReportsMessageId() throws Exception {
        TcpManager.getInstance().pushConfirm(77);
        // The confirm response carries the confirmed message id in errorMsg.
        await(app.events, "confirm PushResponse{success=true, errorCode=0, errorMsg=77}");
        await(server.printed, "confirm messageIds=77:3 ");
    }

    @Test
    void pushesReachAppAndAreConfirmed() throws Exception {
        // A push line starting 1 is expected to reach onAliasPushRecv and one starting 11 to reach
        // onTagsPushRecv, both with null content; each push is then confirmed to the server with
        // its id.
        server.push("1 9001 hello");
        assertEquals("alias 9001 null", await(app.events, "alias "));
        await(server.printed, "confirm messageIds=9001:3 ");
        server.push("11 9002 hi");
        assertEquals("tags 9002 null", await(app.events, "tags "));
        server.push("0 9003");
        await(server.printed, "confirm messageIds=9003:2 ");
    }
}
