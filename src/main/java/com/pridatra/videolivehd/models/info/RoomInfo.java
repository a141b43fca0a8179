/*
 * Reads a room's object and keeps each known value as text, skipping other keys; fans is parsed to
 * a number only when getFans asks for it.
 */
package com.pridatra.videolivehd.models.info;

import android.util.JsonReader;

import java.io.IOException;

/**
 * A room's title, channel name, viewers and fans.
 */
public class RoomInfo {
    public String name = "";
    public String classification = "";
    /**
     * Counts are kept as the text the reply sent, and both are "0" before a read.
     */
    public String personNum = "0";
    public String fans = "0";

    /**
     * Text that is not a plain integer, such as "" or "1.5k", gives 0 instead of throwing.
     */
    public int getFans() {
        try {
            return Integer.parseInt(fans);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Stores the count back as text, so 12 becomes "12" and getFans reads it again.
     */
    public void setFans(int fans) {
        this.fans = String.valueOf(fans);
    }

    public void read(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String strName = jsonReader.nextName();
            if ("name".equalsIgnoreCase(strName)) {
                name = jsonReader.nextString();
            } else if ("classification".equalsIgnoreCase(strName)) {
                classification = jsonReader.nextString();
            } else if ("person_num".equalsIgnoreCase(strName)) {
                personNum = jsonReader.nextString();
            } else if ("fans".equalsIgnoreCase(strName)) {
                fans = jsonReader.nextString();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }
}
