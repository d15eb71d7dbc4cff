/*
 * Checks that the keep-alive setting reaches the socket. The SDK starts with keep-alive off, so
 * once connected the Netty channel's SO_KEEPALIVE must be false. After
 * TcpManager.setKeepAlive(true) it must be true.
 */
package com.sf.network.tcp;

import static com.sf.network.tcp.Recorder.await;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.network.SfSdkManager;
import com.sf.network.tcp.longlink.LongLink;
import com.sf.sgs.access.PushServer;

import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class KeepAliveTest {

    @Test
    void configAndRuntimeSwitchReachTheLink() throws Exception {
        Recorder app = new Recorder();
        SfSdkManager.getInstance().init(
                Recorder.builder(new PushServer().start(0), app).builderKeepAlive(false).build());
        await(app.events, "status NetWorkStatus{success=true");
        assertFalse(channel().config().getOption(ChannelOption.SO_KEEPALIVE));
        TcpManager.getInstance().setKeepAlive(true);
        // The option is read with no wait, so it must already be changed when setKeepAlive
        // returns.
        assertTrue(channel().config().getOption(ChannelOption.SO_KEEPALIVE));
    }

    /**
     * Follows private fields by reflection, from TcpUtil.client to its socketInputThread to
     * mChannel, so renaming any of them breaks this test.
     */
    private static Channel channel() throws Exception {
        Object link = field(TcpUtil.class, "client").get(null);
        Object thread = field(LongLink.class, "socketInputThread").get(link);
        return (Channel) field(thread.getClass(), "mChannel").get(thread);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
