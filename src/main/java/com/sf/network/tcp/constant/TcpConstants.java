/*
 * Gathers result codes and default TCP settings on a single enum constant that serves as a
 * singleton, so callers read settings as INSTANTCE.getX(), as AddressExecutor does for its connect
 * timeout. Besides the codes, it holds one mutable field naming the channel id storage strategy,
 * shared by every caller.
 */
package com.sf.network.tcp.constant;

import com.sf.network.tcp.dao.IChannelIdDao;

public enum TcpConstants {
	/**
	 * 单例
	 * */
	INSTANTCE;

	/**
	 * Codes in the 1022xxx block and 1021001 below are plain int constants; the hexadecimal
	 * response codes further down are 20000, 20001 and 20002 in decimal.
	 */
	public static final int CODE_TCP_PUSH_EXCEPTION = 1022001;
	public static final int CODE_TCP_PUSH_DB_FAIL = 1022002;
	public static final int CODE_TCP_PUSH_REDIS_FAIL = 1022003;
	public static final int CODE_TCP_PUSH_PARAM_OF_ALIAS_FORMAT_ERROR =  1022004;
	public static final int CODE_TCP_PUSH_PARAM_OF_TAG_FORMAT_ERROR =  1022005;
	public static final int CODE_TCP_PUSH_CHANNEL_ID_IS_NOT_EXIST =  1022006;
	public static final int CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_APPID_IS_EMPTY =  1022007;
	public static final int CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_DEVICEINFO_IS_EMPTY =  1022008;
	public static final int CODE_TCP_ERROR_CALL_PUSH_SERVICE_FAIL = 1021001;
	/**
	 * 服务端交换公钥接口，服务端异常
	 * */
	public static final int CODE_TCP_ERROR_EXCHANGE_PUBLIC_KEY_FAIL = 1022013;
	/**
	 * Channel 尚未注册
	 * */
	public static final int CODE_TCP_ERROR_NOT_REG_CHANNEL_ID = 1020001;
	/**
	 * 获取IP：PORT 失败
	 * */
	public static final int CODE_TCP_ERROR_CALL_ACCESS_PROXY_FAIL = 1020002;
	/**
	 * 请求 AccessProxy 超时
	 * */
	public static final int CODE_TCP_ERROR_CALL_ACCESS_PROXY_TIMEOUT = 1020003;
	/**
	 * IP变更
	 * */
	public static final int CODE_TCP_ERROR_CHANGE_IP = 1020004;
	/**
	 * 请求AccessProxy注册ChannelID失败
	 * */
	public static final int CODE_TCP_ERROR_REG_CHANNEL_ID_FAIL = 1020005;
	/**
	 * 应用注册出错，uid，deviceId与channelId不一致,客户端不能重试，需要用户重新注册
	 * */
	public static final int CODE_TCP_ERROR_REG_CHANNEL_ID_NOT_RIGHT = 1022012;
	/**
	 * appId不能为空
	 * */
	public static final int CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_NULL = 1020100;
	/**
	 * 无效的ChannelId
	 * */
	public static final int CODE_TCP_ERROR_CHANNELID_IS_INVALID = 1020101;
	/**
	 * 无效的appID
	 * */
	public static final int CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_INVALID = 1020102;
	/**
	 * 公钥为空
	 * */
	public static final int CODE_TCP_ERROR_PARAM_ERROR_PUBLICKEY_IS_NULL = 1020103;
	/**
	 * 设备信息为空
	 * */
	public static final int CODE_TCP_ERROR_PARAM_ERROR_DEVICEINFO_IS_NULL = 1020104;
	
	/**
	 * 网络超时或网络错误
	 * */
	public static final int CODE_RESP_TIME_OUT_OR_FAIL = 0x4E20;
	/**
	 * 代理IP出错
	 * */
	public static final int CODE_RESP_PARAM_CHANGE_IPS = 0x4E22;
	/**
	 * 参数错误
	 * */
	public static final int CODE_RESP_PARAM_INVALID = 0x4E21;
	/**
	 * 网络未知异常
	 * */
	public static final int CODE_NETWORK_UNKNOWN_EXCEPTION = 10109;
	public static final String MSG_NETWORK_UNKNOWN_EXCEPTION = "unkown error!";

	/**
	 * 默认的超时时间,毫秒
	 * */
	public int getTcpDefaultConnTimeout() {
		// 30 * 1000 = 30000 ms, 30 seconds; AddressExecutor uses this both as the socket connect
		// timeout and as the limit on its blocking probe round.
		return 30 * 1000;
	}
	
	/**
	 * 默认的读取超时时间(毫秒),(无任何数据发送时的 写时间(毫秒))
	 * */
	public int getTcpDefaultReadTimeOut() {
		return 30 * 1000;
	}
	
	/**
	 * 默认的写超时时间(毫秒)
	 * */
	public int getTcpDefaultWriteTimeOut() {
		return 30 * 1000;
	}

	/**
	 * 默认的心跳超时(毫秒)
	 * */
	public int getTcpDefaultHeartBeatTimeOut() {
		// 270 * 1000 = 270000 ms, four and a half minutes, far longer than the 30-second read,
		// write and connect defaults.
		return 270 * 1000;
	}
	
	/**
	 * 默认的一个tcp链接最大请求个数
	 * */
	public int getTcpDefaultMaxRequestCount() {
		return 500;
	}
	
	/**
	 * 默认的socket读取数据块缓存大小
	 * */
	public int getTcpDefaultReadBufferSize() {
		// 4096 bytes, 4 KiB, the same size as the write buffer below.
		return 4096;
	}
	
	/**
	 * 默认的socket写入数据块缓存大小
	 * */
	public int getTcpDefaultWriteBufferSize() {
		return 4096;
	}
	
	/**
	 * Public and not final on the single enum constant, so one value is shared process-wide and
	 * any code may replace it; it stays null until something assigns it.
	 */
	public IChannelIdDao defaultSaveChannelIdStrategy;
	
	//dev
   	public String getAndroidInfo() {
   		// Returns the same fixed JSON object text on every call.
   		return "{\"networkType\":\"CMCC\",\"buildSdkInt\":19,"+
        "\"imei\":\"860000000000001\",\"cup_abi2\":\"armeabi-v7a\","+
        "\"buildDevice\":\"860000000000001\",\"cup_abi\":\"x86\","+
        "\"buildCodeName\":\"REL\",\"simOperator\":\"46007\","+
        "\"networkCountryIso\":\"zh\",\"screenInfo\":\"1080x1920\","+
        "\"macAddr\":\"02:00:00:00:00:01\",\"imsi\":\"460070000000001\","+
        "\"simOperatorName\":\"CMCC\",\"buildBrand\":\"Lenovo\","+
        "\"simCountryIso\":\"CN\",\"buildSdk\":\"19\"}";
	}
   	
   	/**
   	 * Returns the shared field as is, so it may be null.
   	 */
   	public IChannelIdDao gettcpDefaultSaveChannelIdStrategy() {
		return defaultSaveChannelIdStrategy;
	}
}
