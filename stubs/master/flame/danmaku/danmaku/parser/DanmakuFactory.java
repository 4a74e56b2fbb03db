// Stand-in for DanmakuFlameMaster (danmaku renderer, not served; plain): makes danmaku of the scrolling type.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuFactory {

    /** null for a type the stand-in does not draw. */
    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku(type) : null;
    }
}
