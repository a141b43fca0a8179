/*
 * Builds each room request's URL from ApiUrlBuilder and sends it through a fresh ApiRequest that
 * reports to the one shared callback, so the tag is how the callback tells the replies apart. The
 * two static parsers turn a reply back into models, and both run ResultMsgInfo.read with a
 * DataReader for the data part.
 */
package com.pridatra.videolivehd.request;

import android.util.JsonReader;

import com.pridatra.videolivehd.account.TokenStore;
import com.pridatra.videolivehd.api.request.ApiRequest;
import com.pridatra.videolivehd.api.request.ResponseCallback;
import com.pridatra.videolivehd.models.info.EnterRoomInfo;
import com.pridatra.videolivehd.models.info.ResultMsgInfo;
import com.pridatra.videolivehd.network.ApiUrlBuilder;

import java.io.IOException;

/**
 * The live room's requests; each answers its callback with the tag it was given.
 */
public class RoomRequester {
    private final ResponseCallback callback;

    public RoomRequester(ResponseCallback callback) {
        this.callback = callback;
    }

    private void request(String url, String tag) {
        // A new ApiRequest is made per call, and every request from this class passes true.
        new ApiRequest(callback).request(url, true, tag);
    }

    public void getRoomInfo(String roomId, String tag) {
        request(ApiUrlBuilder.getRoomInfoUrl(roomId), tag);
    }

    public void getFollowInfo(String roomId, String tag) {
        request(ApiUrlBuilder.getFollowInfoUrl(roomId), tag);
    }

    public void followRoom(String roomId, String tag) {
        // followRoom and cancelFollowRoom differ only in the follow flag, which is 1 or 0 in the
        // URL.
        request(ApiUrlBuilder.getFollowRoomUrl(roomId, true), tag);
    }

    public void cancelFollowRoom(String roomId, String tag) {
        request(ApiUrlBuilder.getFollowRoomUrl(roomId, false), tag);
    }

    /** Sends num bamboos to the host hostRid of the room, signed with the user's token. */
    public void sendBamboos(String num, String hostRid, String roomId, String tag) {
        // The token text is joined to the query after an extra '&'.
        request(ApiUrlBuilder.getSendBamboosUrl(num, hostRid, roomId) + "&" + TokenStore.getToken(), tag);
    }

    /** Sends the prop gid to the room, paid with the user's maobi. */
    public void sendProp(String gid, String roomId, String tag) {
        request(ApiUrlBuilder.getSendPropUrl(gid, roomId) + "&" + TokenStore.getToken(), tag);
    }

    public void getProps(String roomId, String tag) {
        request(ApiUrlBuilder.getPropsUrl(roomId), tag);
    }

    public void getBambooList(String roomId, String tag) {
        request(ApiUrlBuilder.getBambooListUrl(roomId), tag);
    }

    /** Posts a chat message to the room; the chat server relays it to everyone there. */
    public void sendGroupMsg(String roomId, String text, String tag) {
        // text is encoded here because ApiUrlBuilder puts it into the URL as given.
        request(ApiUrlBuilder.getSendGroupMsgUrl(roomId, ApiRequest.encode(text)), tag);
    }

    /** Reads a room reply into msgInfo and info; true when it has errno 0. */
    public static boolean parseRoomInfo(String json, ResultMsgInfo msgInfo, final EnterRoomInfo info) {
        // A failed read leaves msgInfo.errno at its prior value, which is -1 on a fresh instance,
        // so the method then returns false.
        msgInfo.read(json, new ResultMsgInfo.DataReader() {
            @Override
            public void read(JsonReader jsonReader) throws IOException {
                info.read(jsonReader);
            }
        });
        return msgInfo.errno == 0;
    }

    /** The number of bamboos a send reply says were sent, "" when none; msgInfo gets errmsg. */
    public static String parseSendBamboosResult(String json, ResultMsgInfo msgInfo) {
        // sent keeps "" when data is missing, null or unreadable; a reply of
        // {"errno":0,"data":"10"} gives "10".
        final String[] sent = {""};
        msgInfo.read(json, new ResultMsgInfo.DataReader() {
            @Override
            public void read(JsonReader jsonReader) throws IOException {
                sent[0] = jsonReader.nextString();
            }
        });
        return sent[0];
    }
}
