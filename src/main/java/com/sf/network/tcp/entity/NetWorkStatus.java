package com.sf.network.tcp.entity;

/**
 * 连接状态: the same fields as a request's result.
 */
public class NetWorkStatus extends PushResponse {
}
