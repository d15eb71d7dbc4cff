/*
 * Routes traffic that arrives from the server on the push connection. handlePushMessage branches
 * on the message's type byte. It hands app messages to the client's receive listener, parses SDK
 * messages as JSON notices, or triggers a reconnect. handleCResponse inspects acknowledgements and
 * passes failing return codes to handleResult. handleResult maps each server code to an app-level
 * error code and message, and for some codes also clears the stored channel id and reconnects. All
 * of these work through the single TcpClient stored by init, so init must run before any handler
 * is called.
 */
package com.sf.network.tcp;

import com.sf.network.tcp.constant.TcpConstants;
import com.sf.network.tcp.entity.PushMessage;
import com.sf.network.tcp.error.NetworkError;
import com.sf.network.tcp.request.mqtt.CMqttPushConfirmRequest;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.sf.utils.GsonUtils;
import com.sf.utils.StringUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Being an enum with one constant makes INSTANCE the only handler, so every caller shares its
 * tcpClient field.
 */
public enum CMqttDataHandler implements IDataHandler {
	INSTANCE;

	/**
	 * Set only by init; until then it is null and every handler that touches it throws
	 * NullPointerException.
	 */
	private TcpClient tcpClient;

	private static final Logger logger = LoggerFactory.getLogger(CMqttDataHandler.class);

	public void init(TcpClient tcpClient) {
		this.tcpClient = tcpClient;
	}

	@Override
	public void handlePushMessage(MqttPushMessage pushMessage) {
		// Message ids found in the confirm-fail set are dropped before delivery. The set is
		// searched with the id's decimal string, so for example 42 is matched as "42".
		if (pushMessage.getMessageType() == IDataHandler.TYPE_APP_CONFIRM_MSG) {
			if (CMqttPushConfirmRequest.INSTANCE.getConfirmFail().contains(Long.toString(pushMessage.getMessageId()))) {
				logger.info("messageId={} had confirmed!", pushMessage.getMessageId());
				return;
			}
			PushMessage message = new PushMessage();
			message.setContent(pushMessage.getContent());
			message.setMessageId(pushMessage.getMessageId());
			message.setIsNeedConfirm(true);
			tcpClient.recvListener.onPushRecv(message);

		} else if (pushMessage.getMessageType() == IDataHandler.TYPE_APP_NO_CONFIRM_MSG) {
			PushMessage message = new PushMessage();
			message.setContent(pushMessage.getContent());
			message.setMessageId(pushMessage.getMessageId());
			message.setIsNeedConfirm(false);
			tcpClient.recvListener.onPushRecv(message);
		} else if (pushMessage.getMessageType() == IDataHandler.TYPE_SDK_CONFIRM_MSG) {
			// The read request is sent before the content is parsed, so the server gets the
			// acknowledgement even if parsing then fails.
			tcpClient.sendSdkReadRequest(pushMessage.getMessageId());
			handleSdkConfirmMsg(pushMessage);
		} else if (pushMessage.getMessageType() == IDataHandler.TYPE_SDK_NO_CONFIRM_MSG) {
			handleSdkConfirmMsg(pushMessage);
		} else if (pushMessage.getMessageType() == IDataHandler.TYPE_SDK_TO_RECONN) {
			// Any type byte not matched by these branches is silently ignored.
			tcpClient.reConn();
		}
	}

	private void handleSdkConfirmMsg(MqttPushMessage pushMessage) {
		String jsonStr = pushMessage.getContent();
		Map result = GsonUtils.json2Map(jsonStr);
		// Concatenating with an empty string turns a missing key into the text "null" instead of a
		// null reference, so the equals checks below cannot throw.
		String action = result.get("action") + "";
		String content = result.get("content") + "";
		if ("alias-multi".equals(action)) {
			Map contentObj = GsonUtils.json2Map(content);
			String channelId = contentObj.get("channelId") + "";
			// With no stored channel id there is nothing to compare, so the notice is dropped. A
			// stored id that differs from the message's id tells the listener that the alias was
			// bound again elsewhere.
			if (StringUtils.isEmpty(tcpClient.longLinkConfig.channelIdSaveStrategy.getChannelId())) {
				return;
			} else {
				if (!tcpClient.longLinkConfig.channelIdSaveStrategy.getChannelId().equals(channelId)) {
					tcpClient.recvListener.onAliasRebeatBindNotice();
					return;
				}
			}
		}
		if ("ym-upd".equals(action)) {
			tcpClient.recvListener.onYmUpdNotice();
			return;
		}
	}

	@Override
	public void handleCResponse(MqttWireMessage wireMessage) {
		if (wireMessage instanceof MqttPushRootAck) {
			// A root ack with code 0 is treated as success and ends here. A connect ack has no
			// such check and always reaches handleResult.
			if (((MqttPushRootAck) wireMessage).getReturnCode() == 0) {
				return;
			}
			handleResult(((MqttPushRootAck) wireMessage).getReturnCode(),
					((MqttPushRootAck) wireMessage).getResultJson());
		} else if (wireMessage instanceof MqttPushConnectAck) {
			handleResult(((MqttPushConnectAck) wireMessage).getReturnCode(),
					((MqttPushConnectAck) wireMessage).getResultJson());
		}
	}

	/**
	 * Every case assigns errorCode, so the initial -1 is never returned. Java requires the case
	 * labels to be distinct constants, so each return code selects exactly one branch. The result
	 * is logged and returned, but handleCResponse discards it.
	 */
	public NetworkError handleResult(int returnCode, String resultJson) {
		int errorCode = -1;
		String errorMsg = "";
		switch (returnCode) {
		case TcpConstants.CODE_TCP_ERROR_NOT_REG_CHANNEL_ID:
		case TcpConstants.CODE_TCP_ERROR_CALL_ACCESS_PROXY_FAIL:
		case TcpConstants.CODE_TCP_ERROR_CALL_ACCESS_PROXY_TIMEOUT:
			errorMsg = "time out for server handle " + returnCode;
			errorCode = TcpConstants.CODE_RESP_TIME_OUT_OR_FAIL;
			tcpClient.reConn();
			break;
		case TcpConstants.CODE_TCP_ERROR_CHANGE_IP:
			// This branch leaves errorMsg as the empty string.
			errorCode = TcpConstants.CODE_RESP_PARAM_CHANGE_IPS;
			changeIps(resultJson);
			break;
		case TcpConstants.CODE_TCP_ERROR_REG_CHANNEL_ID_FAIL:
		case TcpConstants.CODE_TCP_ERROR_REG_CHANNEL_ID_NOT_RIGHT:
			errorMsg = "fail for bind channel id " + returnCode;
			errorCode = TcpConstants.CODE_RESP_TIME_OUT_OR_FAIL;
			// The stored channel id is overwritten with an empty string before reConn runs, so the
			// cleared value is already in place while reconnecting.
			tcpClient.longLinkConfig.channelIdSaveStrategy.saveChannelId("");
			tcpClient.reConn();
			break;
		case TcpConstants.CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_NULL:
			errorMsg = "appId is null " + returnCode;
			errorCode = TcpConstants.CODE_RESP_PARAM_INVALID;
			break;
		case TcpConstants.CODE_TCP_ERROR_CHANNELID_IS_INVALID:
			errorMsg = "channelId is invalid " + returnCode;
			errorCode = TcpConstants.CODE_RESP_PARAM_INVALID;
			break;
		case TcpConstants.CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_INVALID:
			errorMsg = "appId is invalid " + returnCode;
			errorCode = TcpConstants.CODE_RESP_PARAM_INVALID;
			break;
		case TcpConstants.CODE_TCP_ERROR_PARAM_ERROR_PUBLICKEY_IS_NULL:
			errorMsg = "publicKey is null " + returnCode;
			errorCode = TcpConstants.CODE_RESP_PARAM_INVALID;
			tcpClient.reConn();
			break;
		case TcpConstants.CODE_TCP_ERROR_PARAM_ERROR_DEVICEINFO_IS_NULL:
		case TcpConstants.CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_DEVICEINFO_IS_EMPTY:
			errorMsg = "deviceInfo is empty " + returnCode;
			errorCode = TcpConstants.CODE_RESP_PARAM_INVALID;
			tcpClient.reConn();
			break;
		case TcpConstants.CODE_TCP_ERROR_CALL_PUSH_SERVICE_FAIL:
			errorMsg = "call push service fail " + returnCode;
			errorCode = TcpConstants.CODE_RESP_TIME_OUT_OR_FAIL;
			break;
		case TcpConstants.CODE_TCP_PUSH_EXCEPTION:
			errorMsg = "access cache fail " + returnCode;
			errorCode = TcpConstants.CODE_RESP_TIME_OUT_OR_FAIL;
			break;
		case TcpConstants.CODE_TCP_PUSH_DB_FAIL:
			errorMsg = "access database fail " + returnCode;
			errorCode = TcpConstants.CODE_RESP_TIME_OUT_OR_FAIL;
			break;
		case TcpConstants.CODE_TCP_PUSH_REDIS_FAIL:
			errorMsg = "push redis fail " + returnCode;
			errorCode = TcpConstants.CODE_RESP_TIME_OUT_OR_FAIL;
			break;
		case TcpConstants.CODE_TCP_PUSH_PARAM_OF_ALIAS_FORMAT_ERROR:
			errorMsg = "alias format error " + returnCode;
			errorCode = TcpConstants.CODE_RESP_PARAM_INVALID;
			break;
		case TcpConstants.CODE_TCP_PUSH_PARAM_OF_TAG_FORMAT_ERROR:
			errorMsg = "tag format error " + returnCode;
			errorCode = TcpConstants.CODE_RESP_PARAM_INVALID;
			break;
		case TcpConstants.CODE_TCP_PUSH_CHANNEL_ID_IS_NOT_EXIST:
			errorMsg = "channel id is not exist " + returnCode;
			errorCode = TcpConstants.CODE_RESP_PARAM_INVALID;
			tcpClient.longLinkConfig.channelIdSaveStrategy.saveChannelId("");
			tcpClient.reConn();
			break;
		case TcpConstants.CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_APPID_IS_EMPTY:
			errorMsg = "app id is empty " + returnCode;
			errorCode = TcpConstants.CODE_RESP_PARAM_INVALID;
			break;
		case TcpConstants.CODE_TCP_ERROR_EXCHANGE_PUBLIC_KEY_FAIL:
			errorMsg = "exchange public key fail " + returnCode;
			errorCode = TcpConstants.CODE_RESP_TIME_OUT_OR_FAIL;
			break;
		// Unlisted codes, including an unexpected 0 from a connect ack, fall to the generic
		// unknown-exception pair.
		default:
			errorCode = TcpConstants.CODE_NETWORK_UNKNOWN_EXCEPTION;
			errorMsg = TcpConstants.MSG_NETWORK_UNKNOWN_EXCEPTION;
			break;
		}
		logger.error("appErrorCode:{}; errorMsg:{}", errorCode, errorMsg);
		return new NetworkError(errorCode, errorMsg);
	}

	/**
	 * Logs and reconnects. The resultJson argument is not read here.
	 */
	private void changeIps(String resultJson) {
		logger.error("change ip ...");
		tcpClient.reConn();
	}
}
