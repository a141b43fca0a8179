/*
 * Writes each packet to the stream as the single byte array its encode call produces.
 */
package net.renvatec;

import java.io.IOException;
import java.io.OutputStream;

public class PacketWriter {
	private OutputStream output;
	
	public PacketWriter(OutputStream output) {
		this.output = output;
	}
	
	public void writePacket(Packet packet) throws IOException {
		this.output.write(packet.encode());
	}

}
