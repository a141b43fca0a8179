/*
 * Models one chat item that Gson parses from the chat server's payload. read fills the fields and
 * marks the message as mine when its sender rid equals the given positive rid. getType turns the
 * type, sender role and that flag into a display code. getMsgOwner maps the role string to a
 * MsgReceiverType, treating unknown roles as a plain user.
 */
package com.pridatra.videolivehd.models;

import com.pridatra.videolivehd.util.GsonUtils;

/**
 * A room chat item, read from the JSON payload the chat server sends:
 * {"type":"chat|bamboo|broadcast","from":{"rid","nickName","role"},"content"}.
 * getType: 1 broadcast, 2 bamboos sent, 3 chat of a room role, 4 chat of others, 5 my own chat.
 */
public class Message {

    public enum MsgReceiverType {
        MSG_RECEIVER_USER, MSG_RECEIVER_ROOM_ADMIN, MSG_RECEIVER_ROOM_SUPER_ADMIN,
        MSG_RECEIVER_ROOM_OWNER, MSG_RECEIVER_ROOM_HEADMASTER
    }

    static class From {
        String rid = "";
        String nickName = "";
        String role = "";
    }

    String type = "";
    From from = new From();
    String content = "";
    /** Whether I sent it. */
    transient boolean mine;

    /** Reads a payload; myRid tells my own messages apart. */
    public static Message read(String payload, int myRid) {
        Message message = GsonUtils.fromJson(payload, Message.class);
        // A myRid of 0 or less never matches, so no message counts as mine. Example: myRid 42
        // matches from.rid "42".
        message.mine = myRid > 0 && String.valueOf(myRid).equals(message.from.rid);
        return message;
    }

    public Integer getType() {
        // Order matters: broadcast and bamboo win over role, and a role chat wins over mine, so an
        // owner's own message gives 3, not 5.
        if ("broadcast".equals(type)) return 1;
        if ("bamboo".equals(type)) return 2;
        if (getMsgOwner() != MsgReceiverType.MSG_RECEIVER_USER) return 3;
        return mine ? 5 : 4;
    }

    public String getUserName() {
        return from.nickName;
    }

    public String getContentText() {
        return content;
    }

    public MsgReceiverType getMsgOwner() {
        // Matching is case-sensitive: "Admin" falls through to MSG_RECEIVER_USER.
        switch (from.role) {
            case "admin":
                return MsgReceiverType.MSG_RECEIVER_ROOM_ADMIN;
            case "superadmin":
                return MsgReceiverType.MSG_RECEIVER_ROOM_SUPER_ADMIN;
            case "owner":
                return MsgReceiverType.MSG_RECEIVER_ROOM_OWNER;
            case "headmaster":
                return MsgReceiverType.MSG_RECEIVER_ROOM_HEADMASTER;
            default:
                return MsgReceiverType.MSG_RECEIVER_USER;
        }
    }
}
