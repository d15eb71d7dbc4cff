/*
 * Checks that AddressExecutor, given three closed loopback ports ahead of one that listens, picks
 * the listening one.
 */
package com.sf.network.tcp.address;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AddressExecutorTest {

    @Test
    void firstPickProbesAndTakesTheReachableHost() throws Exception {
        try (ServerSocket live = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            List<SocketAddress> hosts = new ArrayList<>();
            // Each port is bound and then closed, so nothing listens there unless the system hands
            // the port out again.
            for (int i = 0; i < 3; i++) {
                ServerSocket closed = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                hosts.add(closed.getLocalSocketAddress());
                closed.close();
            }
            hosts.add(live.getLocalSocketAddress());
            // Five fresh executors are built, so a lucky pick is unlikely to pass.
            for (int round = 0; round < 5; round++) {
                assertEquals(live.getLocalSocketAddress(), new AddressExecutor(hosts).getBestAddress());
            }
        }
    }
}
