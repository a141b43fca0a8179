/*
 * Holds challenge, validate, seccode, sign and timestamp strings read from one JSON object via
 * android.util.JsonReader; each defaults to empty, so keys missing from the object leave empty
 * strings.
 */
package com.pridatra.videolivehd.models.info;

import android.util.JsonReader;

import java.io.IOException;

public class VerifyCodeInfo {
    public String challenge = "";
    public String validate = "";
    public String seccode = "";
    public String sign = "";
    public String timestamp = "";

    /**
     * Must be called with the reader at an object start; reads name/value pairs until hasNext is
     * false, then consumes the closing brace.
     */
    public void read(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String strName = jsonReader.nextName();
            // Names compare ignoring case; each recognised value is read with nextString, which
            // JsonReader also allows on a JSON number, returning its text.
            if ("challenge".equalsIgnoreCase(strName)) {
                challenge = jsonReader.nextString();
            }
            else if ("validate".equalsIgnoreCase(strName)) {
                validate = jsonReader.nextString();
            }
            else if ("seccode".equalsIgnoreCase(strName)) {
                seccode = jsonReader.nextString();
            }
            else if ("sign".equalsIgnoreCase(strName)) {
                sign = jsonReader.nextString();
            }
            else if ("timestamp".equalsIgnoreCase(strName)) {
                timestamp = jsonReader.nextString();
            }
            else {
                // Values of other keys are skipped whole so the next nextName call lands on a
                // name.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }
}
