/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. A danmaku loader.
 */
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

public interface ILoader {
    /** Loads the stream. */
    void load(InputStream stream) throws IllegalDataException;

    /** The loaded data. */
    InputStream getDataSource();
}
