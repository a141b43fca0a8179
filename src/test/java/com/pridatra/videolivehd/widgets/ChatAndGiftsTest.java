/*
 * Runs room chat end to end against ApiStubServer. The signed-in user opens room 10001, while
 * OtherViewer signs in as a second account over plain HTTP, reads the room's chat credentials and
 * joins the chat with its own ClientSession. Messages are then sent each way and checked in the
 * room's message list, the danmaku layer, and the other viewer's received payloads. The second
 * test sends a prop and bamboos from fullscreen and waits for both balances on screen to fall.
 */
package com.pridatra.videolivehd.widgets;

import static com.pridatra.videolivehd.widgets.LiveRoomTest.open;
import static com.pridatra.videolivehd.widgets.LiveRoomTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.Screens;
import com.pridatra.videolivehd.account.AccountTest;
import com.pridatra.videolivehd.activities.LiveRoomActivity2;
import com.pridatra.videolivehd.models.Message;
import com.pridatra.videolivehd.models.info.ChatInfo;
import com.pridatra.videolivehd.models.info.EnterRoomInfo;
import com.pridatra.videolivehd.models.info.ResultMsgInfo;
import com.pridatra.videolivehd.request.RoomRequester;

import master.flame.danmaku.ui.widget.DanmakuView;
import net.garrobex.ClientSession;
import net.garrobex.ConnectionListener;
import net.garrobex.ConnectionManager;
import net.renvatec.PacketEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.ApiStubServer;

/** Room chat between two clients, prop and bamboo gifts. */
@RunWith(RobolectricTestRunner.class)
public class ChatAndGiftsTest {

    @Before
    public void start() throws Exception {
        // rooms of earlier tests were never destroyed: their chat session goes
        ConnectionManager.getInstance().disconnect();
        // Each test gets a fresh ApiStubServer and a wifi connection before any room is opened.
        ApiStubServer.start();
        Screens.useWifi();
    }

    /** The other viewer: signed in over HTTP, on the chat through its own session. */
    static class OtherViewer implements ConnectionListener {
        /**
         * Filled from the session's thread and read by the test thread, hence a copy-on-write
         * list; established is volatile for the same reason.
         */
        final List<String> received = new CopyOnWriteArrayList<>();
        String cookie;
        volatile boolean established;

        /**
         * Requests carry the saved cookie once there is one. The login call posts the second
         * account's form and keeps only the name=value part of Set-Cookie for every later call.
         * The response body is returned decoded as UTF-8.
         */
        String call(String path) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.streaming.example" + path).openConnection();
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            if (path.startsWith("/ajax_login")) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write("account=viewer2&password=pass2&authseq=x".getBytes(StandardCharsets.UTF_8));
                }
                cookie = c.getHeaderField("Set-Cookie").split(";")[0];
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        public void connectionEstablished(String host) {
            established = true;
        }

        public void messageArrived(String host, List<PacketEntry> items) {
            for (PacketEntry item : items) received.add(item.getPayloadText());
        }

        public void connectionLost(String host, Throwable e) {
        }
    }

    @Test
    public void twoViewersSeeEachOthersMessagesInTheListAndAsDanmaku() throws Exception {
        AccountTest.signIn();
        final LiveRoomActivity2 room = open("10001");
        final OtherViewer other = new OtherViewer();
        other.call("/ajax_login");
        EnterRoomInfo info = new EnterRoomInfo();
        // The app's own parser reads the room info, so the session gets the same rid, address,
        // groups, sign, authtype and timestamp that the room would use.
        RoomRequester.parseRoomInfo(other.call("/ajax_get_room_info?roomid=10001"), new ResultMsgInfo(), info);
        ChatInfo chat = info.chatInfo;
        final ClientSession session = new ClientSession(RuntimeEnvironment.getApplication(), chat.rid, chat.address,
                chat.groups.toArray(new String[0]), chat.sign, chat.authtype, chat.timestamp, other);
        // connect runs on its own thread, so the test thread stays free to pump the main looper
        // while the session comes up.
        new Thread(new Runnable() {
            public void run() {
                session.connect();
            }
        }).start();
        try {
            exchange(room, other);
        } finally {
            // Closed even when an assertion fails, so the second viewer's session does not outlive
            // the test.
            session.close();
        }
    }

    private static void exchange(final LiveRoomActivity2 room, final OtherViewer other) throws Exception {
        final RecyclerView list = (RecyclerView) room.findViewById(R.id.rv_messages);
        final DanmakuView danmaku = (DanmakuView) room.findViewById(R.id.sv_danmaku);
        // Both sides must be ready before anything is sent: the other session connected and the
        // danmaku manager no longer paused.
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // the danmaku layer shows 600 ms after the room opens
                return other.established && !LiveRoomTest.video(room).danmuManager.isPaused();
            }
        }));

        // The other viewer sends through the HTTP API rather than its session, and the room must
        // receive the message over its own chat connection.
        other.call("/ajax_send_group_msg?roomid=10001&content=hi");
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // One message must land both as one list row and as one danmaku.
                return list.getAdapter().getItemCount() == 1 && danmaku.danmakus.size() == 1;
            }
        }));
        // the received row is laid out in the room's list, its text on screen
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(list).contains("hi");
            }
        }));
        assertEquals("hi", danmaku.danmakus.get(0).text.toString());
        // Type 4 is a plain chat from someone else, matching the adapter rules test.
        assertEquals(4, list.getAdapter().getItemViewType(0));

        ((EditText) room.findViewById(R.id.et_chat)).setText("hello");
        // Sending from the room is checked on both ends: a second row in the room list, and a
        // second payload at the other viewer, whose first payload was its own hi.
        room.findViewById(R.id.btn_send).performClick();
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2 && other.received.size() == 2;
            }
        }));
        // Type 5 marks the row as the user's own chat.
        assertEquals(5, list.getAdapter().getItemViewType(1));
        // The payload carries the signed-in user's content and nickname.
        assertEquals("hello", Message.read(other.received.get(1), 60002).getContentText());
        assertEquals("测试观众", Message.read(other.received.get(1), 60002).getUserName());
    }

    @Test
    public void propAndBambooGiftsLowerTheBalancesShown() throws Exception {
        AccountTest.signIn();
        final LiveRoomActivity2 room = open("10001");
        // The room is switched to fullscreen first; the starting maobi and bamboo balances are
        // then read from the screen as integers.
        room.changeFullscreen();
        final int maobi = Integer.parseInt(text(room, R.id.tv_maobi));
        final int bamboos = Integer.parseInt(text(room, R.id.tv_bamboos));
        final RecyclerView gifts = (RecyclerView) room.findViewById(R.id.recyclerview_gifts);
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the gift list has at least three child rows, so the third can be
                // clicked.
                return gifts.getChildCount() > 2;
            }
        }));
        gifts.getChildAt(2).performClick();
        // The sending flag is already set when the click returns; the balance change is awaited
        // after it.
        assertTrue(room.isSendingBamboosOrProps());
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The maobi shown must fall by exactly 5 for this gift.
                return text(room, R.id.tv_maobi).equals(String.valueOf(maobi - 5));
            }
        }));

        room.sendBamboos("100");
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(room, R.id.tv_bamboos).equals(String.valueOf(bamboos - 100));
            }
        }));
        // The new bamboo balance must also be in the login manager's user info, not only on
        // screen.
        assertEquals(String.valueOf(bamboos - 100), LiveHDApplication.getLoginManager().GetUserInfo().bamboos);
    }
}
