// Stand-in for the TBL player SDK's entry point (its native player with ffmpeg extractors is a
// host): players are handed on to Android's own MediaPlayer, which does the playing here.
package com.oplus.tblplayer;

import android.content.Context;

import com.oplus.tblplayer.config.GlobalsConfig;
import com.oplus.tblplayer.config.PlayerConfiguration;

public final class TBLPlayerManager {
    private TBLPlayerManager() {
    }

    public static void initGlobals(Context context, GlobalsConfig config) {
    }

    public static IMediaPlayer createPlayer(Context context, PlayerConfiguration configuration) {
        return new SystemMediaPlayer(context);
    }
}
