/*
 * Operations on a push connection: binding an alias or tags, starting and stopping push,
 * confirming messages, reconnecting and keep-alive.
 */
package com.sf.network.tcp.service;

public interface ITcpService {
    void bindAlias(String alias);

    void bindTags(String tags);

    void confirmMsg(long msgId);

    boolean isStart();

    void reConn(String hosts);

    void setKeepAlive(boolean keepAlive);

    void startPush();

    void stopPush();
}
