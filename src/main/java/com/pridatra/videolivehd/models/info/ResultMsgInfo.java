/*
 * Parses the common reply envelope. read walks the top-level object, keeps errno and errmsg in the
 * fields, and passes the reader to a DataReader positioned at the data value, skipping every other
 * key. readDataBoolean is read with a DataReader that takes a boolean data.
 */
package com.pridatra.videolivehd.models.info;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.StringReader;

/**
 * The errno and errmsg of an API reply ({"errno":0,"errmsg":"","data":...}).
 */
public class ResultMsgInfo {
    /**
     * Stays -1 when a reply has no errno, so such a reply never counts as success; an instance
     * reused for a second reply keeps any value the second one lacks.
     */
    public int errno = -1;
    public String errmsg = "";

    /**
     * Reads the reply's errno and errmsg and hands its data to reader (data is skipped when reader
     * is null). False when the reply can't be read.
     */
    public boolean read(String json, DataReader reader) {
        // Any failure, including one thrown by reader, ends here as false; fields set before the
        // failure keep their values.
        try {
            JsonReader jsonReader = new JsonReader(new StringReader(json));
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String strName = jsonReader.nextName();
                if ("errno".equalsIgnoreCase(strName)) {
                    errno = jsonReader.nextInt();
                } else if ("errmsg".equalsIgnoreCase(strName)) {
                    errmsg = jsonReader.nextString();
                } else if ("data".equalsIgnoreCase(strName) && reader != null
                        && jsonReader.peek() != JsonToken.NULL) {
                    // A JSON null data never reaches reader, and peek only runs when a reader was
                    // given.
                    reader.read(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the reply has errno 0 and data true. */
    public boolean readDataBoolean(String json) {
        // A one-cell array lets the anonymous reader write back; it stays false when data is
        // absent, null or unreadable, so {"errno":0} gives false.
        final boolean[] data = new boolean[1];
        read(json, new DataReader() {
            @Override
            public void read(JsonReader jsonReader) throws IOException {
                data[0] = jsonReader.nextBoolean();
            }
        });
        return errno == 0 && data[0];
    }

    /** Reads the data of a reply. */
    public interface DataReader {
        void read(JsonReader jsonReader) throws IOException;
    }
}
