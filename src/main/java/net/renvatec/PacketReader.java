/*
 * Parses packets from a byte stream into Packet objects, blocking until each part is fully read.
 * After the 4-byte version and op header, ops 0, 1 and 7 end; the others carry a 2-byte params
 * length and UTF-8 'key:value' lines, and all but ops 4 and 6 then carry a 4-byte items length and
 * items.
 */
package net.renvatec;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.garrobex.util.ByteUtils;

public class PacketReader {
	private DataInputStream input;
	
	public PacketReader(InputStream input) {
		this.input = new DataInputStream(input);
	}
	
	public Packet readPacket() throws IOException {
		byte[] data = new byte[4];
		this.input.readFully(data);
		short version = ByteUtils.readShort(data, 0);
		short op = ByteUtils.readShort(data, 2);
		
		Packet packet;
		
		if (op == 1 || op == 0 || op == 7) {	
			packet = new Packet(version);
			packet.setParam("op", String.valueOf(op));
		}
		else {
			data = new byte[2];
			this.input.readFully(data);

			int paramsLength = ByteUtils.readShort(data, 0);
			// A length of zero or less (top bit set) reads no params bytes.
			if (paramsLength > 0) {
				data = new byte[paramsLength];
				this.input.readFully(data);
			}

			packet = new Packet(version);
			packet.setParam("op", String.valueOf(op));

			if (paramsLength > 0) {
				String text = new String(data, "UTF-8");
				String[] lines = text.split("\n");
				for (int i = 0; i < lines.length; i++) {
					// Only lines with exactly one colon are kept: 'k:v' becomes a param, 'k:v:w'
					// is skipped.
					String[] keyValue = lines[i].split(":");
					if (keyValue.length == 2) packet.setParam(keyValue[0], keyValue[1]);
				}
			}

			if (op == 4 || op == 6)
				return packet;

			data = new byte[4];
			this.input.readFully(data);
			int l2 = ByteUtils.readInt(data, 0);
			if (l2 > 0) {
				data = readBytes(l2);
			
				l2 = 0;
				// Each item is 8 bytes of id, 4 of time, 4 of length, then the payload; e.g. 21
				// bytes hold one item with a 5-byte payload.
				while (l2 < data.length) {
					if (data.length - l2 < 16)
						throw new IOException("Truncated packet item");
					long id = ByteUtils.readLong(data, l2);
					l2 += 8;
					int time = ByteUtils.readInt(data, l2);
					l2 += 4;
					int payloadLength = ByteUtils.readInt(data, l2);
					l2 += 4;
					if (payloadLength < 0 || payloadLength > data.length - l2)
						throw new IOException("Invalid packet item length");
					
					byte[] payload = new byte[payloadLength];
					if (payloadLength > 0) {
						int i = 0;
						while (i < payloadLength)
							payload[i++] = data[l2++];
					}
					
					packet.addItem(new PacketEntry(id, time, payload));
				}
			}
		}
		
		return packet;
	}

	private byte[] readBytes(int length) throws IOException {
		byte[] chunk = new byte[8192];
		// Reads in 8192-byte chunks so the buffer grows only as data arrives; e.g. 20000 reads
		// 8192, 8192, then 3616.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			this.input.readFully(chunk, 0, n);
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
}
