/*
 * Supplies host-list strings through six getters, one per configured host group.
 */
package com.sf.network.tcp.address;

public interface IConfigHosts {
	String getChinaMobileHosts();

	String getUniComHosts();

	String getTeleComHosts();

	String getCapHosts();

	String getDefaultHosts();

	String getDebugHost();
}
