/*
 * Defines the type bytes carried by incoming push messages, plus the two callbacks that handle
 * push messages and server acknowledgements.
 */
package com.sf.network.tcp;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

public interface IDataHandler {

	/**
	 * Each no-confirm type is its confirm counterpart plus 10. CMqttDataHandler marks type 1 as
	 * needing confirmation and 11 as not, and for type 0 it sends a read request first.
	 */
	public static final byte TYPE_APP_CONFIRM_MSG = 1;
	public static final byte TYPE_APP_NO_CONFIRM_MSG = 11;
	public static final byte TYPE_SDK_CONFIRM_MSG = 0;
	public static final byte TYPE_SDK_NO_CONFIRM_MSG = 10;
	
	/**
	 * This type makes the handler reconnect instead of delivering or parsing anything.
	 */
	public static final byte TYPE_SDK_TO_RECONN = 100;
	/**
	 * 处理推送消息
	 */
	public void handlePushMessage(MqttPushMessage pushMessage);

	/**
	 * 处理C返回结果信息
	 */
	public void handleCResponse(MqttWireMessage wireMessage);

}
