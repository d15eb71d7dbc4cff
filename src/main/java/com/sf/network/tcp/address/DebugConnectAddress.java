/*
 * Returns one fixed host and port, which a config string in the form "ip[,ip...]:port" can
 * replace.
 */
package com.sf.network.tcp.address;

import com.sf.network.SfInitConfig;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class DebugConnectAddress implements IInetSocketAddressGen {
	private static String HOST = "203.0.113.1";
	private static int PORT = 10882;
	
	public DebugConnectAddress() {
		
	}
	public DebugConnectAddress(SfInitConfig config) {
		if (config.releaseHosts != null && config.releaseHosts.contains(":")) {
			// Only the first IP is used: "a,b:9000" sets HOST to a and PORT to 9000; both fields
			// are static, so every instance sees the change.
			String[] hosts = config.releaseHosts.split(":");
			if (hosts.length == 2) {
				String[] ips = hosts[0].split(",");
				if (ips.length > 0) {
					HOST = ips[0];
				}
				String port = hosts[1];
				PORT = Integer.parseInt(port);
			}
		}
	}

	@Override
	public SocketAddress getConnectAddress() {
		return new InetSocketAddress(HOST, PORT);
	}
}
