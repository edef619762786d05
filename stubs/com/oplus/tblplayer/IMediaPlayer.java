// Stand-in for the TBL player SDK's player interface (its native player is a host): the calls and
// listeners the app's WindowPlayerView uses. TBLPlayerManager hands out an implementation.
package com.oplus.tblplayer;

import android.view.TextureView;

import java.io.IOException;

public interface IMediaPlayer {
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_READY = 4;
    int STATE_ENDED = 32;
    /** Stopped: the source must be prepared again before it plays. */
    int STATE_STOPPED = 64;

    int INFO_BUFFERING_START = 701;
    int INFO_BUFFERING_END = 702;
    int INFO_RENDERING_START = 20003;

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    int getPlaybackState();

    void setVolume(float volume);

    void setLooping(boolean looping);

    void setVideoTextureView(TextureView view);

    void clearVideoTextureView(TextureView view);

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnPlayerEventListener {
        void onPlayerStateChanged(IMediaPlayer mp, int state);

        void onIsPlayingChanged(IMediaPlayer mp, boolean playing);

        void onDownstreamSizeChanged(IMediaPlayer mp, int width, int height, int orientationDegree, float pixelWidthHeightRatio);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int event, Object... extras);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int code, int extra, String message);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);

        void onBufferedUpdate(IMediaPlayer mp, int percentBuffered);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int pixelWidthHeightRatioNum, float pixelWidthHeightRatioDen);
    }
}
