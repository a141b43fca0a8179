/*
 * Holds one message entry (id, time, payload bytes) and writes it as a fixed 16-byte header
 * followed by the payload, the layout the reader parses.
 */
package net.renvatec;

import net.garrobex.util.ByteUtils;

public class PacketEntry {
	private long id;
	private long timestamp;
	private byte[] payload;
	
	public PacketEntry(long id, long timestamp, byte[] payload) {
		this.id = id;
		this.timestamp = timestamp;
		this.payload = payload;
	}
	
	/**
	 * Decodes with the platform default charset.
	 */
	public String getPayloadText() {
		return new String(payload);
	}
	
	public byte[] encode() {
		byte[] idBytes = ByteUtils.toBytes(this.id);
		// The time is narrowed to int, keeping its low 32 bits to fit the 4-byte field.
		byte[] timeBytes = ByteUtils.toBytes((int) this.timestamp);
		byte[] lengthBytes = ByteUtils.toBytes(this.payload.length);

		// id right-aligned in 8 bytes, then a 4-byte time, payload length and payload
		byte[] data = new byte[16 + this.payload.length];
		int idx = 8 - idBytes.length;
		for (int i = 0; i < idBytes.length; i++)
			data[idx++] = idBytes[i];
		
		for (int i = 0; i < 4; i++)
			data[idx++] = timeBytes[i];
		for (int i = 0; i < 4; i++)
			data[idx++] = lengthBytes[i];
		
		for (int i = 0; i < this.payload.length; i++)
			data[idx++] = this.payload[i];
		
		return data;
	}
}
