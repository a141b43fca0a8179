/*
 * Fills chat connection data by streaming over one JSON object with android.util.JsonReader. Keys
 * are matched ignoring case, and the "ts" key fills timestamp. The groups array is appended to the
 * list, and any other key is skipped whole, so the reader ends just past the object's closing
 * brace. A field whose key is missing keeps its empty default.
 */
package com.pridatra.videolivehd.models.info;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Where and how a room's chat is joined: the chat server's host:port, the room's groups and the
 * login the server signed for this user (rid, timestamp, sign, authtype).
 */
public class ChatInfo {
    public String address = "";
    public List<String> groups = new ArrayList<>();
    public String rid = "";
    public String timestamp = "";
    public String sign = "";
    public String authtype = "";

    /**
     * The reader must sit at the start of an object. Numbers are read as their text, but a JSON
     * null value throws.
     */
    public void read(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String strName = jsonReader.nextName();
            if ("address".equalsIgnoreCase(strName)) {
                address = jsonReader.nextString();
            } else if ("groups".equalsIgnoreCase(strName)) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    // Groups are appended, not replaced, so reading twice into one object keeps
                    // the earlier groups.
                    groups.add(jsonReader.nextString());
                }
                jsonReader.endArray();
            } else if ("rid".equalsIgnoreCase(strName)) {
                rid = jsonReader.nextString();
            } else if ("ts".equalsIgnoreCase(strName)) {
                timestamp = jsonReader.nextString();
            } else if ("sign".equalsIgnoreCase(strName)) {
                sign = jsonReader.nextString();
            } else if ("authtype".equalsIgnoreCase(strName)) {
                authtype = jsonReader.nextString();
            } else {
                // skipValue skips a nested object or array entirely, keeping the reader in step.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }
}
