/*
 * Callbacks for a connection's lifecycle, each naming the host: established, arriving packet
 * entries, and lost.
 */
package net.garrobex;

import java.util.List;

import net.renvatec.PacketEntry;

public interface ConnectionListener {
	public void connectionEstablished(String host);
	public void messageArrived(String host, List<PacketEntry> items);
	public void connectionLost(String host, Throwable e);
}
