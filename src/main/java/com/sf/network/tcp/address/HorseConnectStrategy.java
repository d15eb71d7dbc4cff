/*
 * Turns a host string of the form "ip1,ip2:port" into socket addresses sharing one port, and lets
 * AddressExecutor pick which one to connect to.
 */
package com.sf.network.tcp.address;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class HorseConnectStrategy implements IInetSocketAddressGen {
	private final AddressExecutor addressExecutor;

	public HorseConnectStrategy(String releaseHosts) {
		addressExecutor = new AddressExecutor(parseHosts(releaseHosts));
	}
	
	private List<SocketAddress> parseHosts(String releaseHosts) {
		List<SocketAddress> addresses = new ArrayList<SocketAddress>();
		if (releaseHosts == null) {
			return addresses;
		}
		// Anything other than exactly one colon yields an empty list, and getBestAddress then
		// returns null; "a,b:8082" gives two addresses on port 8082.
		String[] hostPort = releaseHosts.split(":");
		if (hostPort.length != 2) {
			return addresses;
		}
		String hosts = hostPort[0];
		int port = Integer.parseInt(hostPort[1]);
		String[] hostIps = hosts.split(",");
		SocketAddress address = null;
		for (String ip : hostIps) {
			address = new InetSocketAddress(ip, port);
			addresses.add(address);
		}
		return addresses;
	}

	@Override
	public SocketAddress getConnectAddress() {
		
		return addressExecutor.getBestAddress();
	}
}
