/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. A plain set of danmaku.
 */
package master.flame.danmaku.b.b.a;

import java.util.ArrayList;

import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.l;

public class e extends ArrayList<c_2> implements l {
}
