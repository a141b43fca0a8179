/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. The parser of the XML danmaku format; the app gives it no danmaku, so it yields an empty set.
 */
package master.flame.danmaku.b.c.a;

import master.flame.danmaku.b.b.a.e;
import master.flame.danmaku.b.b.l;

public class b_2 extends master.flame.danmaku.b.c.a_2 {
    @Override
    public l b() {
        return new e();
    }
}
