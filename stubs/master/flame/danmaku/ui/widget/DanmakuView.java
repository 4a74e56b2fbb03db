// Stand-in for DanmakuFlameMaster's DanmakuView (danmaku renderer, not served; plain): keeps the added
// danmaku in a list and, on its own clock, scrolls each one's text from right to left across a free row.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmakuView extends View {
    /** How long a danmaku takes to cross the view (ms). */
    public static final long DURATION = 3800;

    private static class Item {
        final BaseDanmaku danmaku;
        float width = -1;
        int row = -1;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DanmakuContext config;
    private boolean prepared, started, paused;
    private boolean danmakuVisible = true;
    private long baseTime, pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parser is ignored, so no recorded danmaku are loaded; DanmakuFlameMaster loads them from
     * the parser. Here the view counts as prepared at once, with no preparing step on another
     * thread.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        baseTime = SystemClock.uptimeMillis() - position;
        started = true;
        paused = false;
        postInvalidate();
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (!started) {
            start();
        } else if (paused) {
            baseTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            postInvalidate();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void stop() {
        started = false;
        paused = false;
        postInvalidate();
    }

    public void release() {
        stop();
        prepared = false;
        synchronized (items) {
            items.clear();
        }
    }

    public void show() {
        danmakuVisible = true;
        postInvalidate();
    }

    public void hide() {
        danmakuVisible = false;
        postInvalidate();
    }

    /** The danmaku clock (ms): time since start, less the time paused. */
    public long getCurrentTime() {
        if (!started) return 0;
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - baseTime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (items) {
            items.add(new Item(danmaku));
        }
        postInvalidate();
    }

    /** The danmaku not yet scrolled off. */
    public List<BaseDanmaku> getDanmakus() {
        List<BaseDanmaku> list = new ArrayList<>();
        synchronized (items) {
            for (Item item : items) list.add(item.danmaku);
        }
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || config == null) return;
        long now = getCurrentTime();
        BaseCacheStuffer stuffer = config.getCacheStuffer();
        boolean pending = false;
        synchronized (items) {
            float rowHeight = 0;
            for (Item item : items) {
                rowHeight = Math.max(rowHeight, item.danmaku.textSize * 1.25f + 2 * item.danmaku.padding);
            }
            for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
                Item item = it.next();
                BaseDanmaku d = item.danmaku;
                if (now > d.getTime() + DURATION) {
                    it.remove();
                    continue;
                }
                pending = true;
                if (now < d.getTime() || !danmakuVisible) continue;
                if (item.width < 0) {
                    if (config.getCacheStufferProxy() != null) config.getCacheStufferProxy().prepareDrawing(d);
                    item.width = stuffer.measureWidth(d, paint);
                }
                if (item.row < 0) item.row = freeRow(item, now);
                float left = getWidth() - (now - d.getTime()) * (getWidth() + item.width) / DURATION;
                float top = item.row * rowHeight;
                if (top + rowHeight <= getHeight() || item.row == 0) {
                    stuffer.drawDanmaku(d, canvas, left, top, paint);
                }
            }
        }
        if (pending && !paused) postInvalidateOnAnimation();
    }

    /** The first row whose last danmaku has wholly entered the view. */
    private int freeRow(Item entering, long now) {
        for (int row = 0; ; row++) {
            boolean free = true;
            for (Item item : items) {
                if (item != entering && item.row == row
                        && getWidth() - (now - item.danmaku.getTime()) * (getWidth() + item.width) / DURATION + item.width > getWidth()) {
                    free = false;
                    break;
                }
            }
            if (free) return row;
        }
    }
}
