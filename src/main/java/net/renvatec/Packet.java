/*
 * Holds one protocol message (a version, string params and a list of entries) and turns it into
 * bytes for sending. The op travels in the params map but is written in the binary header, so
 * encode takes it out of the map first; it must be set before each encode call. Packets built by
 * the reader carry their op the same way.
 */
package net.renvatec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garrobex.util.ByteUtils;

public class Packet {
	private short version;
	
	private Map<String, String> params;
	private List<PacketEntry> items;
	
	public Packet(short version) {
		this.version = version;

		this.params = new HashMap<>();
		this.items = new ArrayList<PacketEntry>();
	}

	public Packet() {
		this.version = 3;
		this.params = new HashMap<>();
		this.items = new ArrayList<PacketEntry>();
	}

	public void setParam(String key, String value) {
		this.params.put(key, value);
	}

	public String getParam(String key) {
		return this.params.get(key);
	}
	
	protected void addItem(PacketEntry item) {
		this.items.add(item);
	}

	public List<PacketEntry> getItems() {
		return this.items;
	}
	
	public byte[] encode() {
		short op = Short.valueOf(getParam("op"));
		this.params.remove("op");
		byte[] data;
		
		// Op 0 is a header only: 2 bytes of version, then 2 bytes of op.
		if (op == 0) {
			data = new byte[4];
			
			byte[] versionBytes = ByteUtils.toBytes(this.version);
			for (int i = 0; i < 2; i++)
				data[0 + i] = versionBytes[i];
			
			byte[] opBytes = ByteUtils.toBytes(op);
			for (int i = 0; i < 2; i++)
				data[2 + i] = opBytes[i];
		}
		else {
			byte[] params = encodeParams();
			byte[] items = encodeItems();
			
			// The 4-byte items length is written only when there are items; e.g. op 6 with params
			// 'groups:a,b' (10 bytes) and no items gives 6 + 10 = 16 bytes.
			if (items.length == 0)
				data = new byte[6 + params.length + items.length];
			else
				data = new byte[10 + params.length + items.length];
			
			byte[] versionBytes = ByteUtils.toBytes(this.version);
			for (int i = 0; i < 2; i++)
				data[0 + i] = versionBytes[i];
			
			byte[] opBytes = ByteUtils.toBytes(op);
			for (int i = 0; i < 2; i++)
				data[2 + i] = opBytes[i];
			
			byte[] paramsLength = ByteUtils.toBytes((short)params.length);
			for (int i = 0; i < 2; i++)
				data[4 + i] = paramsLength[i];
			
			int offset = 6;
			for (int i = 0; i < params.length; i++)
				data[offset++] = params[i];
				
			if (items.length != 0) {
				byte[] itemsLength = ByteUtils.toBytes(items.length);
				for (int i = 0; i < 4; i++)
					data[offset++] = itemsLength[i];
			
				for (int i = 0; i < items.length; i++)
					data[offset++] = items[i];
			}
		}
		
		return data;
	}

	private byte[] encodeParams() {
		String text = "";
		// Params become 'key:value' lines joined by newlines, in HashMap order, which is
		// unspecified; an empty map yields zero bytes.
		for (String key : this.params.keySet()) {
			if (text != "")
				text += "\n";
			text += key + ":" + this.params.get(key);
		}

		return text == "" ? new byte[0] : text.getBytes();
	}

	private byte[] encodeItems() {
		int length = 0;
		for (int i = 0; i < this.items.size(); i++)
			length += this.items.get(i).encode().length;
		
		byte[] data = new byte[length];
		int idx = 0;
		// Concatenates each entry's encoding in list order.
		for (int i = 0; i < this.items.size(); i++)
			for (int j = 0; j < this.items.get(i).encode().length; j++)
				data[idx ++] = this.items.get(i).encode()[j];
		
		return data;
	}
	
	
}
