/*
 * Host profile filled by streaming one JSON object through android.util.JsonReader; fields default
 * to zero or empty strings, so keys absent from the object keep those defaults.
 */
package com.pridatra.videolivehd.models.info;

import android.util.JsonReader;

import java.io.IOException;

public class HostInfo {
    public int rid = 0;
    public String name = "";
    public String avatar = "";
    public String bamboos = "";

    /**
     * Expects the reader at an object start and consumes through its closing brace, leaving the
     * caller's reader just past this object.
     */
    public void read(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String strName = jsonReader.nextName();
            // Key names match ignoring case, so "RID" also sets rid; a repeated key overwrites the
            // earlier value.
            if ("rid".equalsIgnoreCase(strName)) {
                rid = jsonReader.nextInt();
            }
            else if ("name".equalsIgnoreCase(strName)) {
                name = jsonReader.nextString();
            }
            else if ("avatar".equalsIgnoreCase(strName)) {
                avatar = jsonReader.nextString();
            }
            else if ("bamboos".equalsIgnoreCase(strName)) {
                bamboos = jsonReader.nextString();
            }
            else {
                // Unknown keys, including nested objects or arrays, are skipped whole so the loop
                // stays aligned on the next name.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }
}
