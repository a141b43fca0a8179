/*
 * Bridges the chat connection to LiveRoomActivity2. ConnectionManager calls it on its own thread,
 * and each arriving packet is parsed into a Message on the main thread and passed to the
 * activity's showMessage. Connection events are only logged.
 */
package com.pridatra.videolivehd.activities;

import android.os.Handler;
import android.os.Looper;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.models.Message;
import com.pridatra.videolivehd.util.Logger;

import net.garrobex.ConnectionListener;
import net.renvatec.PacketEntry;

import java.util.List;

/**
 * Hands the room's chat items, which arrive on the session's thread, to the room on the main
 * thread.
 */
class RoomChatListener implements ConnectionListener {
    final LiveRoomActivity2 activity;
    private final Handler main = new Handler(Looper.getMainLooper());

    RoomChatListener(LiveRoomActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void connectionEstablished(String host) {
        Logger.debug("chat", "connected to " + host);
    }

    @Override
    public void messageArrived(String host, List<PacketEntry> items) {
        // The user's rid is read once per batch and used to parse every item in it.
        final int myRid = LiveHDApplication.getLoginManager().GetUserInfo().rid;
        for (final PacketEntry item : items) {
            // One post per item keeps arrival order, since the main Handler runs posts in
            // sequence; parsing also happens there.
            main.post(new Runnable() {
                @Override
                public void run() {
                    activity.showMessage(Message.read(item.getPayloadText(), myRid));
                }
            });
        }
    }

    @Override
    public void connectionLost(String host, Throwable e) {
        Logger.error("chat", host + ": " + e);
    }
}
