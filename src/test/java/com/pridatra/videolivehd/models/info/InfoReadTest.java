/*
 * Feeds JSON text through android.util.JsonReader into the read methods of HostInfo and
 * VerifyCodeInfo, and checks RtmpAddrInfo.getAddrString. The cases show keys matched without
 * regard to case, unknown keys and nested values skipped, a later duplicate key overwriting an
 * earlier one, and fields missing from the JSON keeping their defaults.
 */
package com.pridatra.videolivehd.models.info;

import static org.junit.Assert.assertEquals;

import android.util.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class InfoReadTest {

    private static JsonReader reader(String json) {
        return new JsonReader(new StringReader(json));
    }

    @Test
    public void hostInfoMatchesKeysIgnoringCaseAndSkipsOthers() throws Exception {
        HostInfo host = new HostInfo();
        // Both Name and name match the name field, so the later "m" wins; the nested extra object
        // is skipped as a whole and reading continues with the next key.
        host.read(reader("{\"RID\":7,\"extra\":{\"a\":[1]},\"Name\":\"n\",\"name\":\"m\",\"bamboos\":\"12\"}"));
        assertEquals(7, host.rid);
        assertEquals("m", host.name);
        assertEquals("12", host.bamboos);
        assertEquals("", host.avatar);
    }

    @Test
    public void verifyCodeReadsANumericTimestampAsText() throws Exception {
        VerifyCodeInfo code = new VerifyCodeInfo();
        // timestamp arrives as a JSON number but is stored as its text, and the null under other
        // is skipped.
        code.read(reader("{\"challenge\":\"c\",\"SIGN\":\"s\",\"timestamp\":1450000000,\"other\":null}"));
        assertEquals("c", code.challenge);
        assertEquals("s", code.sign);
        assertEquals("1450000000", code.timestamp);
        assertEquals("", code.validate);
    }

    @Test
    public void rtmpAddressGetsItsPostfixOnlyWhenSet() {
        assertEquals("rtmp://a/b_sd.flv", new RtmpAddrInfo("rtmp://a/b").getAddrString("_sd.flv"));
        // An empty address gets no postfix appended.
        assertEquals("", new RtmpAddrInfo("").getAddrString("_sd.flv"));
    }
}
