package com.sf.network.tcp.dao;

public interface IChannelIdDao {
	/**
	 * 获取channelId
	 * @return 尚未保存过channelId时可能为null
	 * */
	String getChannelId();
	/**
	 * 保存channelId
	 * */
	void saveChannelId(String channelId);
}
