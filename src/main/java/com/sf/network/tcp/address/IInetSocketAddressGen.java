/*
 * Yields the socket address a client should connect to next.
 */
package com.sf.network.tcp.address;

import java.net.SocketAddress;

public interface IInetSocketAddressGen {
	SocketAddress getConnectAddress();
}
