/*
 * Stand-in for the room chat server, which can't be had here. It speaks the app's Packet protocol
 * (net.renvatec, version 6) on 127.0.0.1: a login (op 2) whose sign matches is answered with op 1,
 * a subscribe (op 6) sets the connection's groups, a ping (op 0) is answered with a ping, acks
 * (op 4) are read; relay sends a message to every connection of a group as op 3 with one item.
 */
package stubs;

import net.renvatec.PacketEntry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ChatStubServer {
    private static final String SECRET = "chat-stub";
    private final ServerSocket server;
    private final Map<DataOutputStream, Set<String>> subscribers = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    ChatStubServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        Thread client = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                        client.setDaemon(true);
                        client.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** The sign a login of user u at ts must carry. */
    static String sign(String u, String ts, String authtype) {
        return ApiStubServer.md5(u + ":" + ts + ":" + authtype + ":" + SECRET);
    }

    private void serve(Socket socket) {
        DataOutputStream out = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                short version = in.readShort();
                short op = in.readShort();
                if (op == 0) {
                    write(out, version, (short) 0, null, null);
                    continue;
                }
                byte[] text = new byte[in.readShort()];
                in.readFully(text);
                Map<String, String> params = new HashMap<>();
                for (String line : new String(text, StandardCharsets.UTF_8).split("\n")) {
                    String[] kv = line.split(":", 2);
                    if (kv.length == 2) params.put(kv[0], kv[1]);
                }
                if (op == 2) {
                    if (version != 6 || !sign(params.get("u"), params.get("ts"), params.get("authtype")).equals(params.get("sign"))) {
                        socket.close();
                        return;
                    }
                    subscribers.put(out, new HashSet<String>());
                    write(out, version, (short) 1, null, null);
                } else if (op == 6 && subscribers.containsKey(out)) {
                    subscribers.put(out, new HashSet<>(Arrays.asList(params.get("groups").split(","))));
                }
            }
        } catch (IOException e) {
            if (out != null) subscribers.remove(out);
        }
    }

    /** Sends payload to every connection subscribed to group. */
    void relay(String group, String payload) {
        long id = ids.incrementAndGet();
        byte[] item = new PacketEntry(id, System.currentTimeMillis() / 1000, payload.getBytes(StandardCharsets.UTF_8)).encode();
        for (Map.Entry<DataOutputStream, Set<String>> subscriber : subscribers.entrySet()) {
            if (subscriber.getValue().contains(group)) {
                try {
                    write(subscriber.getKey(), (short) 6, (short) 3, ("id:" + id).getBytes(StandardCharsets.UTF_8), item);
                } catch (IOException e) {
                    subscribers.remove(subscriber.getKey());
                }
            }
        }
    }

    /** Writes a packet as the app's PacketReader reads it: ops 0 and 1 are the header alone. */
    private static void write(DataOutputStream out, short version, short op, byte[] params, byte[] items) throws IOException {
        synchronized (out) {
            out.writeShort(version);
            out.writeShort(op);
            if (params != null) {
                out.writeShort(params.length);
                out.write(params);
                out.writeInt(items.length);
                out.write(items);
            }
            out.flush();
        }
    }
}
