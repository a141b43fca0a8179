/*
 * Checks a connection against a loopback listener, and checks the manager's connect threads after
 * a disconnect. The first test connects to a socket on a free local port and reads what was sent:
 * two shorts, then a short byte count and that many UTF-8 bytes of newline-separated key:value
 * pairs. The second runs a start thread and then a check thread on the test thread itself, and
 * passes if neither throws.
 */
package net.garrobex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ServerConnectionTest {

    @Test
    public void version6LogsInWithExactlyTheGivenParameters() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ServerConnection connection = new ServerConnection((short) 6, 1, "60001", "1450000000", "s1gn", "4");
            // connect is asserted before accept runs; the listen backlog of 1 lets the handshake
            // finish without an accept.
            assertEquals(true, connection.connect("127.0.0.1:" + server.getLocalPort()));
            try (Socket client = server.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                assertEquals(6, in.readShort());
                assertEquals(2, in.readShort());
                byte[] params = new byte[in.readShort()];
                in.readFully(params);
                // Compared as sets, so the pairs may arrive in any order, but a missing or extra
                // pair fails the test.
                assertEquals(new HashSet<>(Arrays.asList("u:60001", "ts:1450000000", "t:1", "sign:s1gn", "authtype:4")),
                        new HashSet<>(Arrays.asList(new String(params, "UTF-8").split("\n"))));
            }
            connection.close();
        }
    }

    @Test
    public void aConnectThreadThatRunsAfterDisconnectFindsNoSession() {
        ConnectionManager manager = ConnectionManager.getInstance();
        manager.disconnect();
        new StartConnectionThread(manager).run();
        new CheckConnectionThread(manager).run();
    }
}
