// Stand-in for DKPlayer's IjkPlayer factory (player-ijk is native and not served): hands on to dkplayer's
// Android MediaPlayer factory.
package xyz.doikki.videoplayer.ijk;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

public class IjkPlayerFactory extends AndroidMediaPlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
