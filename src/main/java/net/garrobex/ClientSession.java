/*
 * Runs the whole session on the thread that calls connect(), while subscribe, close and
 * isConnected may come from other threads; that is why connected and closed are volatile.
 * connect() must come first, because connection stays null before it. close() sets closed before
 * closing the connection, so the loop stops and an IOException caused by the close is not reported
 * as connectionLost.
 */
package net.garrobex;

import android.content.Context;

import net.renvatec.Packet;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * One chat session: logs in with protocol version 6 (user addr, the given timestamp, sign and
 * authtype), subscribes to its groups, then receives packets until closed. Login success (op 1)
 * is connectionEstablished; a message packet (op 3) is acknowledged with its id and its items go
 * to messageArrived; a quiet minute sends a ping; a broken connection is connectionLost.
 */
public class ClientSession {
    private static final short PROTOCOL_VERSION = 6;
    /** The client type sent as "t": this app. */
    private static final int CLIENT_ID = 1;
    private static final int RECEIVE_TIMEOUT = 60;

    private final String addr;
    private final String serverAddress;
    private String[] groups;
    private final String sign;
    private final String authtype;
    private final String timestamp;
    private final ConnectionListener listener;
    private ServerConnection connection;
    /**
     * True only from a login-success packet until close() or an IOException.
     */
    private volatile boolean connected;
    /**
     * Never reset, so after close() a later connect() subscribes and returns without receiving.
     */
    private volatile boolean closed;

    public ClientSession(Context context, String addr, String serverAddress, String[] groups, String sign,
                         String authtype, String timestamp, ConnectionListener listener) {
        this.addr = addr;
        this.serverAddress = serverAddress;
        this.groups = groups;
        this.sign = sign;
        this.authtype = authtype;
        this.timestamp = timestamp;
        this.listener = listener;
    }

    /** Connects and receives on the calling thread until the session is closed or broken. */
    public void connect() {
        connection = new ServerConnection(PROTOCOL_VERSION, CLIENT_ID, addr, timestamp, sign, authtype);
        // A failed connect is reported through the listener rather than thrown, and the groups are
        // never sent.
        if (!connection.connect(serverAddress)) {
            listener.connectionLost(serverAddress, new ConnectionException("connect failed", "connect"));
            return;
        }
        try {
            connection.subscribe(groups);
            while (!closed) {
                Packet packet;
                // SocketTimeoutException is an IOException, so it must be caught here first;
                // otherwise a quiet minute would end the session as lost.
                try {
                    packet = connection.receive(RECEIVE_TIMEOUT);
                } catch (SocketTimeoutException e) {
                    connection.sendPing();
                    continue;
                }
                String op = packet.getParam("op");
                if ("1".equals(op)) {
                    connected = true;
                    listener.connectionEstablished(serverAddress);
                } else if ("3".equals(op)) {
                    // The acknowledgement goes out before the listener sees the items; packets
                    // with any other op are ignored.
                    connection.sendAck(packet.getParam("id"));
                    listener.messageArrived(serverAddress, packet.getItems());
                }
            }
        } catch (IOException e) {
            connected = false;
            // An IOException after close() was asked for is expected and stays silent.
            if (!closed) {
                listener.connectionLost(serverAddress, e);
            }
        }
    }

    public void subscribe(String[] groups) {
        this.groups = groups;
        try {
            // Before login success the groups are only stored; connect() sends whatever groups it
            // holds when it reaches its subscribe step.
            if (connected) {
                connection.subscribe(groups);
            }
        } catch (IOException e) {
            listener.connectionLost(serverAddress, e);
        }
    }

    public void close() {
        closed = true;
        connected = false;
        try {
            // connection is null when connect() has not run yet.
            if (connection != null) {
                connection.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    public boolean isConnected() {
        return connected;
    }
}
