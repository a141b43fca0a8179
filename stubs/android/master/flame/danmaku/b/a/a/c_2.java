/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. The loader factory; a is the tag of the XML format.
 */
package master.flame.danmaku.b.a.a;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.b.a.a_2;
import master.flame.danmaku.b.a.b_2;

public class c_2 {
    public static final String a = "bili";

    /** A loader for the tagged format; it reads the whole stream. */
    public static a_2 a(String tag) {
        return new a_2() {
            private InputStream data;

            @Override
            public void a(InputStream stream) throws b_2 {
                try {
                    data = new ByteArrayInputStream(stream.readAllBytes());
                } catch (IOException e) {
                    throw new b_2(e);
                }
            }

            @Override
            public InputStream a() {
                return data;
            }
        };
    }
}
