// Stand-in for DanmakuFlameMaster (danmaku renderer, not served; plain): measures and draws a danmaku.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    /** Called before a danmaku is first drawn, e.g. to fill in its text. */
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku);
    }

    public abstract float measureWidth(BaseDanmaku danmaku, TextPaint paint);

    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint);
}
