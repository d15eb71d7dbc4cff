/*
 * Initialises the SDK through SfSdkManager against a PushServer and pushes a type 11 and a type 1
 * message. It then checks that 9101 is confirmed as 9101:3 and that 9102 is not.
 */
package com.sf.network.tcp.service;

import static com.sf.network.tcp.Recorder.await;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sf.network.SfInitConfig;
import com.sf.network.SfSdkManager;
import com.sf.sgs.access.PushServer;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SfPushServiceTest {

    @Test
    void servesAsListenerAndConfirmsWhatNeedsIt() throws Exception {
        PushServer server = new PushServer();
        SfInitConfig config = new SfInitConfig.Builder().builderHosts("127.0.0.1:" + server.start(0))
                .builderAppid("1").builderConfigDir(Files.createTempDirectory("push").toString()).build();
        SfSdkManager.getInstance().init(config);
        await(server.printed, "startResend");
        server.push("11 9102");
        server.push("1 9101");
        // The space after 9101:3 makes the id list end there.
        await(server.printed, "confirm messageIds=9101:3 ");
        assertFalse(server.printed.toString().contains("9102:3"));
    }
}
