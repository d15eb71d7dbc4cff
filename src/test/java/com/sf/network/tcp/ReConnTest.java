/*
 * Checks reConn. A host without a port must leave the link's connect strategy as the same object.
 * The host and port of a second server must make the client connect there and report success
 * again.
 */
package com.sf.network.tcp;

import static com.sf.network.tcp.Recorder.await;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.network.SfSdkManager;
import com.sf.network.tcp.longlink.LongLinkConfig;
import com.sf.sgs.access.PushServer;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class ReConnTest {

    @Test
    void reConnMovesLinkAndIgnoresHostWithoutPort() throws Exception {
        Recorder app = new Recorder();
        SfSdkManager.getInstance().init(Recorder.config(new PushServer().start(0), app));
        await(app.events, "status NetWorkStatus{success=true");
        Field client = TcpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        // Reaches the live TcpClient's LongLinkConfig through the private static TcpUtil.client
        // field; its heartbeat timeout is set to 100 before reconnecting.
        LongLinkConfig config = ((TcpClient) client.get(null)).longLinkConfig;
        config.heartBeatTimeOut = 100;
        Object strategy = config.connectStrategy;
        TcpManager.getInstance().reConn("127.0.0.1");
        assertSame(strategy, config.connectStrategy);

        PushServer second = new PushServer();
        TcpManager.getInstance().reConn("127.0.0.1:" + second.start(0));
        assertTrue(await(second.printed, "connect appId=1 ").endsWith(" -> 0"));
        await(app.events, "status NetWorkStatus{success=true");
    }
}
