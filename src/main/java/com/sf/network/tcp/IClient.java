/*
 * Declares the operations a push client offers: tag and alias binding, push start and stop,
 * acknowledging app messages by id, listener registration, reconnecting to an address, and
 * channel-id storage and keep-alive settings.
 */
package com.sf.network.tcp;

import com.sf.network.tcp.dao.IChannelIdDao;

public interface IClient {

	public void sendBindTagsRequest(String tags);

	public void sendBindAliasRequest(String alias);

	public void sendPushStartRequest();

	public void sendPushStopRequest();

	public void sendAppReadRequest(long messageId);
	
	public void addRecvListener(TcpClientListener listener);

	public void reConn(String ip);

	public void setSaveChannelIdStrategy(IChannelIdDao channelIdDaoStrategy);

	public void setKeepAlive(boolean keepAlive);
	
	boolean isPushStart();
}
