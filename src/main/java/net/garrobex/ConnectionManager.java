/*
 * Keeps one process-wide session to a server, created and replaced under the instance lock, and
 * connects it on a background thread that reads the session field when it runs.
 */
package net.garrobex;

import android.content.Context;

public class ConnectionManager {
    private static ConnectionManager instance;

    ClientSession session = null;
    private String serverAddress;

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {

        if (instance == null) {

            instance = new ConnectionManager();
        }

        return instance;
    }

    public void connect(final Context context, final String addr, final String serverAddress, final String[] groups, final String sign, final String authtype, final String timestamp, final ConnectionListener listener) {
        synchronized (this) {
            if (serverAddress != null  && !serverAddress.isEmpty()) {
                // Reconnects only for a new address (case ignored) or when no session exists; e.g.
                // after disconnect the address is kept but session is null, so the same address
                // reconnects.
                if (this.serverAddress == null || this.serverAddress.compareToIgnoreCase(serverAddress) != 0 || session == null) {
                    if (session != null) {
                        session.close();
                        session = null;
                    }
                    session = new ClientSession(context, addr, serverAddress, groups, sign, authtype, timestamp, listener);
                    this.serverAddress = serverAddress;
                    new StartConnectionThread(this).start();
                }
            }
        }
    }

    public void subscribe(String[] groups) {
        // Copied to a local so a concurrent disconnect between the check and the call can't leave
        // it null.
        ClientSession session = this.session;
        if (session != null) {
            session.subscribe(groups);
        }
    }

    public void disconnect() {
        synchronized (this) {
            if (session != null) {
                session.close();
                session = null;
            }
        }
    }

    public void ensureConnected() {
        synchronized (this) {
            // Only a live but disconnected session gets a retry.
            if (session != null && !session.isConnected()) {
                new CheckConnectionThread(this).start();
            }
        }
    }
}
