// Stand-in for DanmakuFlameMaster (danmaku renderer, not served; plain): one danmaku and how it looks.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public float textSize;
    public int textColor;
    /** 0: no shadow. */
    public int textShadowColor;
    /** 0: no border. */
    public int borderColor;
    public byte priority;
    public int padding;
    public boolean isLive;
    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** When it enters, on the danmaku view's clock (ms). */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
