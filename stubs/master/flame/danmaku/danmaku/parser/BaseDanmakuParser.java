// Stand-in for DanmakuFlameMaster (danmaku renderer, not served; plain): the source of recorded danmaku that
// a view is prepared with. A live room has none: its danmaku are all added while it plays.
package master.flame.danmaku.danmaku.parser;

public class BaseDanmakuParser {
}
