/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. The loader factory.
 */
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;

public class DanmakuLoaderFactory {
    /** The tag of the XML format. */
    public static final String TAG_BILI = "bili";

    /** A loader for the tagged format; it reads the whole stream. */
    public static ILoader create(String tag) {
        // Every tag gets this byte-copy loader here, where the real factory returns null for a tag
        // it does not know.
        return new ILoader() {
            private InputStream data;

            @Override
            public void load(InputStream stream) throws IllegalDataException {
                try {
                    data = new ByteArrayInputStream(stream.readAllBytes());
                } catch (IOException e) {
                    throw new IllegalDataException(e);
                }
            }

            @Override
            public InputStream getDataSource() {
                return data;
            }
        };
    }
}
