/*
 * Static facade over one IClient: initChanel builds a TcpClient and registers the listener, and
 * every other method forwards to it. initChanel must run first, since only isPushStart tolerates
 * an uninitialized client, returning false.
 */
package com.sf.network.tcp;

import com.sf.network.SfInitConfig;

public class TcpUtil {

    private static IClient client;

    public static void sendBindAliasRequest(String alias) {
        client.sendBindAliasRequest(alias);
    }

    public static void sendBindTagsRequest(String tags) {
        client.sendBindTagsRequest(tags);
    }

    public static void sendPushStartRequest() {
        client.sendPushStartRequest();
    }

    public static void sendPushStopRequest() {
        client.sendPushStopRequest();
    }

    public static void sendAppReadRequest(long msgId) {
        client.sendAppReadRequest(msgId);
    }

    public static void initChanel(SfInitConfig config, TcpClientListener listener) {
        // Each call replaces the shared client with a new one.
        client = new TcpClient(config);
        client.addRecvListener(listener);
    }


    public static void reConn(String hosts) {
        client.reConn(hosts);
    }

    public static void setKeepAlive(boolean keepAlive) {
        client.setKeepAlive(keepAlive);
    }

    public static boolean isPushStart() {
        return client != null && client.isPushStart();
    }
}
