/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. Thrown when the danmaku data can't be loaded.
 */
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
