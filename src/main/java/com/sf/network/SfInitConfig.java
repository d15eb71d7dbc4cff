/*
 * Carries the settings used to start the SDK's TCP connection. A Builder collects debug and
 * log-to-file flags, server hosts, app id, keep-alive flag, a TcpClientListener and a config
 * directory, and build() copies them into a new config. Callers chain the builder setters in any
 * order and then call build(). Each build() call makes a separate config from the builder's
 * current values.
 */
package com.sf.network;

import com.sf.network.tcp.TcpClientListener;

import io.netty.util.internal.logging.InternalLoggerFactory;

/**
 * 配置信息
 */
public final class SfInitConfig {
    public final boolean isDebug;
    public final boolean isLog2File;
    public final String releaseHosts;
    public final boolean isKeepAlive;
    public String appId;
    public final TcpClientListener listener;
    public final String sdkConfigDir;

    /**
     * Copies the builder's fields except defaultFactory; appId is the only field not declared
     * final, so it is the one value that can still be changed after construction.
     */
    public SfInitConfig(Builder builder) {
        isDebug = builder.debug;
        isLog2File = builder.log2File;
        releaseHosts = builder.releaseHosts;
        appId = builder.appId;
        isKeepAlive = builder.isKeepAlive;
        listener = builder.listener;
        sdkConfigDir = builder.configDir; //用户config配置文件所在的根目录路径。如果为null，则使用库里提供的默认的config。
    }

    public static class Builder {
        /**
         * Defaults when a setter is not called: debug off, log to file on and keep-alive on, while
         * hosts, app id, listener and config directory stay null.
         */
        private boolean debug = false;
        private boolean log2File = true;
        private String releaseHosts;
        private String appId;
        private boolean isKeepAlive = true;
        private TcpClientListener listener;
        private InternalLoggerFactory defaultFactory;
        private String configDir;

        public Builder() {
        }

        public Builder builderKeepAlive(boolean keepAlive) {
            isKeepAlive = keepAlive;
            return this;
        }

        public Builder builderDebug(boolean isDebug) {
            debug = isDebug;
            return this;
        }

        public Builder builderlog2File(boolean isLog2File) {
            log2File = isLog2File;
            return this;
        }

        public SfInitConfig build() {
            return new SfInitConfig(this);
        }

        public Builder builderHosts(String hosts) {
            releaseHosts = hosts;
            return this;
        }

        public Builder builderAppid(String appid) {
            appId = appid;
            return this;
        }

        public Builder builderListener(TcpClientListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder builderConfigDir(String dir){
            configDir=dir;
            return this;
        }
    }
}
