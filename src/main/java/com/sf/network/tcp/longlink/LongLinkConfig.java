/*
 * Mutable settings for a long link, filled by chained builder calls that each set one public field
 * and return this. connectTimeOut and heartBeatTimeOut start from the TcpConstants defaults, while
 * readTimeOut and writeTimeOut stay 0 unless their builders are called. LongLink builds one, fills
 * in the listeners and strategies, and hands it to the socket thread.
 */
package com.sf.network.tcp.longlink;

import com.sf.network.tcp.address.IInetSocketAddressGen;
import com.sf.network.tcp.constant.TcpConstants;
import com.sf.network.tcp.dao.IChannelIdDao;
import com.sf.utils.LogUtils;

public class LongLinkConfig {
    /**
     * Supplies connect addresses; LongLink sets a HorseConnectStrategy over the configured release
     * hosts.
     */
    public IInetSocketAddressGen connectStrategy;
    public int connectTimeOut = TcpConstants.INSTANTCE.getTcpDefaultConnTimeout();
    /**
     * 0 unless builderReadTimeOut is called; the same holds for writeTimeOut.
     */
    public int readTimeOut;
    public int writeTimeOut;
    public int heartBeatTimeOut = TcpConstants.INSTANTCE.getTcpDefaultHeartBeatTimeOut();
    public ConnectListener connectListener;
    public PushRecvListener pushRecvListener;
    public HeartBeatListener heartBeatListener;
    public boolean isShowLog;
    public boolean isKeepAlive;
    /**
     * LongLink reads the channel id here to choose its connect path and saves a newly generated id
     * here.
     */
    public IChannelIdDao channelIdSaveStrategy;

    /**
     * 定制连接地址的策略
     *
     * @param connectStrategy 连接地址策略
     */
    public LongLinkConfig builderConnAddressStategy(IInetSocketAddressGen connectStrategy) {
        this.connectStrategy = connectStrategy;
        return this;
    }

    /**
     * channel id 存储策略
     *
     * @param channelIdSaveStrategy channelId存储策略
     */
    public LongLinkConfig builderChannelIdSaveStategy(IChannelIdDao channelIdSaveStrategy) {
        this.channelIdSaveStrategy = channelIdSaveStrategy;
        return this;
    }

    /**
     * tcp连接状态监听
     *
     * @param connectListener tcp连接结果回调
     */
    LongLinkConfig builderConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
        return this;
    }

    /**
     * tcp接到推送监听
     *
     * @param pushRecvListener 推送
     */
    LongLinkConfig builderPushRecvListener(PushRecvListener pushRecvListener) {
        this.pushRecvListener = pushRecvListener;
        return this;
    }

    /**
     * 心跳监听
     *
     * @param heartBeatListener 心跳回调
     */
    public LongLinkConfig builderHeartBeatListener(HeartBeatListener heartBeatListener) {
        this.heartBeatListener = heartBeatListener;
        return this;
    }

    /**
     * 连接超时时间
     *
     * @param connectTimeOut 连接超时
     */
    LongLinkConfig builderConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
        return this;
    }

    /**
     * 读取超时时间
     *
     * @param readTimeOut 读取超时时间
     */
    LongLinkConfig builderReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /**
     * 写超时时间
     *
     * @param writeTimeOut 写超时时间
     */
    LongLinkConfig builderWriteTimeOut(int writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /**
     * 是否打印日志
     *
     * @param isShowLog 是否显示
     */
    LongLinkConfig builderShowLog(boolean isShowLog) {
        this.isShowLog = isShowLog;
        // This also sets the global LogUtils switch, so the last config built decides logging for
        // all code that uses LogUtils.
        LogUtils.isShowLog = isShowLog;
        return this;
    }

    /**
     * 是否保持长连接
     *
     * @param isKeepAlive 是否保持
     */
    LongLinkConfig builderKeepAlive(boolean isKeepAlive) {
        // Only stored here; the socket thread's own setKeepAlive is a separate path used by
        // LongLink.setKeepAlive.
        this.isKeepAlive = isKeepAlive;
        return this;
    }
}
