// Stand-in for DanmakuFlameMaster (danmaku renderer, not served; plain): draws the text with its shadow
// colour and, when set, a border.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public float measureWidth(BaseDanmaku danmaku, TextPaint paint) {
        paint.setTextSize(danmaku.textSize);
        return paint.measureText(String.valueOf(danmaku.text)) + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        String text = String.valueOf(danmaku.text);
        paint.setTextSize(danmaku.textSize);
        paint.setStyle(Paint.Style.FILL);
        float x = left + danmaku.padding;
        float baseline = top + danmaku.padding - paint.ascent();
        // Draws the shadow as one copy offset by a pixel, whereas DanmakuFlameMaster sets a
        // blurred shadow layer on the paint.
        if (danmaku.textShadowColor != 0) {
            paint.setColor(danmaku.textShadowColor);
            canvas.drawText(text, x + 1, baseline + 1, paint);
        }
        paint.setColor(danmaku.textColor);
        canvas.drawText(text, x, baseline, paint);
        if (danmaku.borderColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(danmaku.borderColor);
            float bottom = top + 2 * danmaku.padding + paint.descent() - paint.ascent();
            canvas.drawRect(left, top, left + measureWidth(danmaku, paint), bottom, paint);
        }
    }
}
