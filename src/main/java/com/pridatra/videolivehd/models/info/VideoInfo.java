/*
 * Reads a room's video object and answers questions about it: whether it is live, which qualities
 * it lists, and the address to play a quality from. Each stream address is built by passing a
 * quality suffix to RtmpAddrInfo along with the room's address.
 */
package com.pridatra.videolivehd.models.info;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A room's video: its status ("2" is live), the stream address and the qualities it offers.
 */
public class VideoInfo {
    /**
     * Aliases of the RtmpDispatchInfo names, so callers can pass these straight to getStreamStatus
     * and getStreamAddress.
     */
    public static final String STREAM_SD = RtmpDispatchInfo.STREAM_SD;
    public static final String STREAM_HD = RtmpDispatchInfo.STREAM_HD;
    public static final String STREAM_OD = RtmpDispatchInfo.STREAM_OD;

    public String status = "";
    public String address = "";
    public List<String> streams = new ArrayList<>();

    /** True while the room is not live. */
    public boolean IsIniting() {
        // Before any read, status is "", so a fresh instance counts as not live.
        return !"2".equals(status);
    }

    /** True when the room offers the quality. */
    public boolean getStreamStatus(String quality) {
        // An exact, case-sensitive match against the names the reply listed, so "hd" matches only
        // "hd".
        return streams.contains(quality);
    }

    /** The stream's address for a quality, "" without an address. */
    public String getStreamAddress(String quality) {
        // Quality "hd" gives the suffix "_hd.flv".
        return new RtmpAddrInfo(address).getAddrString("_" + quality + ".flv");
    }

    public void read(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String strName = jsonReader.nextName();
            if ("status".equalsIgnoreCase(strName)) {
                status = jsonReader.nextString();
            } else if ("address".equalsIgnoreCase(strName)) {
                address = jsonReader.nextString();
            } else if ("streams".equalsIgnoreCase(strName)) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    // Names are added in the order the reply lists them.
                    streams.add(jsonReader.nextString());
                }
                jsonReader.endArray();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }
}
