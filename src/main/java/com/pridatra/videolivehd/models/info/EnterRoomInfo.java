/*
 * Fills its four parts from one JSON object of a room reply. Each known key, matched
 * case-insensitively, hands the reader to that part's own read, and any other key is skipped. The
 * parts exist from construction, so they are never null even when a key is absent.
 */
package com.pridatra.videolivehd.models.info;

import android.util.JsonReader;

import java.io.IOException;

/**
 * What entering a room tells: its host, the room, its video and its chat.
 */
public class EnterRoomInfo {
    public HostInfo hostInfo = new HostInfo();
    public RoomInfo roomInfo = new RoomInfo();
    public VideoInfo videoInfo = new VideoInfo();
    public ChatInfo chatInfo = new ChatInfo();

    /**
     * The reader must sit at the start of the object, and it is left just past the object's end.
     */
    public void read(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String strName = jsonReader.nextName();
            if ("hostinfo".equalsIgnoreCase(strName)) {
                hostInfo.read(jsonReader);
            } else if ("roominfo".equalsIgnoreCase(strName)) {
                roomInfo.read(jsonReader);
            } else if ("videoinfo".equalsIgnoreCase(strName)) {
                videoInfo.read(jsonReader);
            } else if ("chatinfo".equalsIgnoreCase(strName)) {
                chatInfo.read(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }
}
