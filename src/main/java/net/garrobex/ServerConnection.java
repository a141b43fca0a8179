/*
 * Opens a TCP socket to a server, sends a login packet whose fields depend on the protocol
 * version, then reads and writes packets on that same socket. connect must succeed before receive,
 * sendAck, subscribe, sendPing or close, since they use the socket, reader and writer it creates.
 * The three senders lock on the instance so packets from different threads are written one at a
 * time.
 */
package net.garrobex;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.UUID;

import net.renvatec.Packet;
import net.renvatec.PacketReader;
import net.renvatec.PacketWriter;
import net.garrobex.util.DataEncryptor;
import net.garrobex.util.KeyEncryptor;
import net.garrobex.util.SignatureUtils;

public class ServerConnection {
	private Socket socket;
	private PacketReader reader;
	private PacketWriter writer;

	private short protocolVersion;
	private int clientId;
	private String userName;
	private String timestamp;
	private String sign;
	private String authType;
	
	public ServerConnection(short protocolVersion, int clientId, String userName, String timestamp, String sign, String authType) {
		this.protocolVersion = protocolVersion;
		this.clientId = clientId;
		this.userName = userName;
		this.timestamp = timestamp;
		this.sign = sign;
		this.authType = authType;
	}

	/**
	 * Returns false on any failure after printing the stack trace and closing the socket.
	 */
	protected boolean connect(String host) {
		try {
			String address = host;
			String port = "80";
			
			// A host of 'server:8080' splits into address and port; anything without exactly one
			// colon keeps the whole string as the address and uses port 80.
			String[] hostPort = address.split(":");
			if (hostPort.length == 2) {
				address = hostPort[0];
				port = hostPort[1];
			}
			
			this.socket = new Socket();
	        SocketAddress endpoint = new InetSocketAddress(address, Integer.parseInt(port));
	    	// Waits at most 15 seconds for the connection to open.
	    	this.socket.connect(endpoint, 15000);
	    	
	    	InputStream input = this.socket.getInputStream();
	    	this.reader = new PacketReader(input);
	    	OutputStream output = this.socket.getOutputStream();
	    	this.writer = new PacketWriter(output);
	    	
	    	Packet packet = new Packet(this.protocolVersion);
	    	
	    	// These locals shadow the fields: timestamp here is the current time, and only version
	    	// 6 sends the stored timestamp and sign instead.
	    	String clientId = Integer.toString(this.clientId);
	    	String timestamp = Long.toString(System.currentTimeMillis());
	    	// Versions 2 and 4 send a random nonce, an 8-character reserve that is encrypted and
	    	// Base64-encoded, and the user name plus a signature over nonce, client id and time,
	    	// passed to DataEncryptor with the reserve bytes.
	    	if (this.protocolVersion == 2 || this.protocolVersion == 4) {
	    		String nonce = UUID.randomUUID().toString(); 
	    		String reserve = UUID.randomUUID().toString().substring(0, 8);
		    	
	    		byte[] reserveBytes = KeyEncryptor.encrypt(reserve.getBytes());
	    		// Base64 output may contain line breaks, which are stripped so the value fits on
	    		// one params line.
	    		String encryptedReserve = new String(Base64.encode(reserveBytes, 0)).replace("\n", "");
		        
	    		String sign = SignatureUtils.sign("n" + nonce + "t" + clientId + "ts" + timestamp);
		    	String credentials = "user=" + this.userName + "&sign=" + sign;
		    	byte[] encrypted = DataEncryptor.encrypt(credentials.getBytes(), reserve.getBytes());
		    	String signature = new String(Base64.encode(encrypted, 0)).replace("\n", "");

				packet.setParam("t", clientId);
				packet.setParam("n", nonce);
				packet.setParam("ts", timestamp);
				packet.setParam("s", signature);
				packet.setParam("r", encryptedReserve);
	    	}
	    	else if (this.protocolVersion == 3) {
				packet.setParam("t", clientId);
				packet.setParam("u", this.userName);
				packet.setParam("ts", timestamp);
	    	}
	    	else if (this.protocolVersion == 5) {
				packet.setParam("u", this.userName);
				packet.setParam("ts", timestamp);
				packet.setParam("t", clientId);
				packet.setParam("op", String.valueOf(2));
	    	}
	    	else if (this.protocolVersion == 6) {
				packet.setParam("u", this.userName);
				packet.setParam("ts", this.timestamp);
				packet.setParam("t", clientId);
				packet.setParam("sign", this.sign);
				packet.setParam("authtype", this.authType);
				packet.setParam("op", String.valueOf(2));
	    	}
	    	
	    	// The handshake is written without waiting for a reply; true means only that it was
	    	// sent.
	    	this.writer.writePacket(packet);
			
			return true;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			try {
				if (this.socket != null) this.socket.close();
			} catch (IOException e) {
				// already closed
			}
			return false;
		}
	}
	
	protected Packet receive(int soTimeout) throws IOException {
		// The timeout is given in seconds, e.g. 30 becomes 30000 ms; a read that waits longer
		// throws SocketTimeoutException.
		this.socket.setSoTimeout(soTimeout * 1000);
		
		return this.reader.readPacket();
	}

	protected void sendAck(String id) throws IOException {
		synchronized(this) {
			Packet packet = new Packet(this.protocolVersion);
			packet.setParam("ack", id);
			packet.setParam("op", String.valueOf(4));

			System.out.println("send message ack " + id);

			this.writer.writePacket(packet);
		}
	}

	/**
	 * Asks the server for the messages of these groups (op 6, the groups comma-separated).
	 */
	protected void subscribe(String[] groups) throws IOException {
		synchronized (this) {
			Packet packet = new Packet(this.protocolVersion);
			packet.setParam("groups", TextUtils.join(",", groups));
			packet.setParam("op", String.valueOf(6));
			this.writer.writePacket(packet);
		}
	}

	protected void close() throws IOException {
		this.socket.close();
	}

	protected void sendPing() throws IOException {
		synchronized (this) {
			Packet packet = new Packet(this.protocolVersion);
			// Op 0 encodes as a bare 4-byte header with no params.
			packet.setParam("op", String.valueOf(0));
			this.writer.writePacket(packet);
		}
	}
}
