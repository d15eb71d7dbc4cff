/*
 * Supplies fixed hosts in the "ip,ip:port" form HorseConnectStrategy parses; getters returning
 * null give that parser an empty list, and the debug host is a single "ip:port".
 */
package com.sf.network.tcp.address;

/**
 * 联调环境的地址配置
 */
public class UniteConfigHosts implements IConfigHosts {

	@Override
	public String getChinaMobileHosts() {
		return null;
	}

	@Override
	public String getUniComHosts() {
		return "203.0.113.26,203.0.113.25,203.0.113.24,203.0.113.23:8082";
	}

	@Override
	public String getTeleComHosts() {
		return "203.0.113.43,203.0.113.42,203.0.113.41,203.0.113.40:8082";
	}

	@Override
	public String getCapHosts() {
		return null;
	}

	@Override
	public String getDefaultHosts() {
		return null;
	}

	@Override
	public String getDebugHost() {
		return "203.0.113.1:10882";
	}

}
