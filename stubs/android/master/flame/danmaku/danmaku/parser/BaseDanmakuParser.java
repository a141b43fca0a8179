/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. The base danmaku parser.
 */
package master.flame.danmaku.danmaku.parser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {
    protected InputStream data;
    /**
     * Density is fixed at 1 in this stub; the real parser returns the displayer set on it through
     * setDisplayer.
     */
    private final IDisplayer displayer = new IDisplayer() {
        @Override
        public float getDensity() {
            return 1.0f;
        }
    };

    /** Loads the data source. */
    public BaseDanmakuParser load(InputStream data) {
        this.data = data;
        return this;
    }

    /** The displayer. */
    public IDisplayer getDisplayer() {
        return displayer;
    }

    /** Parses the data source into danmaku. */
    protected abstract IDanmakus parse();
}
