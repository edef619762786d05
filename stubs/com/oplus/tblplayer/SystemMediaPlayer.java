// Part of the TBL player stand-in: an IMediaPlayer over android.media.MediaPlayer. A start asked
// for while the source prepares is kept and done once it is prepared.
package com.oplus.tblplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

final class SystemMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private int state = STATE_IDLE;
    private boolean startWhenPrepared;
    private Surface surface;
    private OnPlayerEventListener eventListener;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnVideoSizeChangedListener sizeListener;

    SystemMediaPlayer(Context context) {
        player.setOnPreparedListener(mp -> {
            setState(STATE_READY);
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            if (startWhenPrepared) {
                startWhenPrepared = false;
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            setState(STATE_ENDED);
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            int event = what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START ? INFO_RENDERING_START : what;
            return infoListener != null && infoListener.onInfo(this, event, extra);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_STOPPED);
            return errorListener != null && errorListener.onError(this, what, extra, "MediaPlayer error " + what);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(this, percent);
                bufferingListener.onBufferedUpdate(this, percent);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (sizeListener != null && width > 0 && height > 0) {
                sizeListener.onVideoSizeChanged(this, width, height, 1, 1f);
            }
            if (eventListener != null) {
                eventListener.onDownstreamSizeChanged(this, width, height, 0, 1f);
            }
        });
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (eventListener != null) {
                eventListener.onPlayerStateChanged(this, newState);
            }
        }
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.reset();
        startWhenPrepared = false;
        setState(STATE_IDLE);
        player.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            setState(STATE_PREPARING);
            player.prepareAsync();
        }
    }

    @Override
    public void start() {
        if (state == STATE_PREPARING || state == STATE_IDLE || state == STATE_STOPPED) {
            startWhenPrepared = true;
            return;
        }
        player.start();
        setState(STATE_READY);
        if (eventListener != null) {
            eventListener.onIsPlayingChanged(this, true);
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (state == STATE_READY && player.isPlaying()) {
            player.pause();
            if (eventListener != null) {
                eventListener.onIsPlayingChanged(this, false);
            }
        }
    }

    @Override
    public void stop() {
        startWhenPrepared = false;
        if (state == STATE_READY || state == STATE_ENDED || state == STATE_PREPARING) {
            player.stop();
            setState(STATE_STOPPED);
        }
    }

    @Override
    public void release() {
        player.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_READY && player.isPlaying();
    }

    @Override
    public void seekTo(long positionMs) {
        if (state == STATE_READY || state == STATE_ENDED) {
            player.seekTo((int) positionMs);
        }
    }

    @Override
    public long getCurrentPosition() {
        return state == STATE_READY || state == STATE_ENDED ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return state == STATE_READY || state == STATE_ENDED ? player.getDuration() : 0;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setVideoTextureView(TextureView view) {
        if (view == null) {
            return;
        }
        if (view.isAvailable()) {
            setSurface(view.getSurfaceTexture());
        }
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                setSurface(texture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    private void setSurface(SurfaceTexture texture) {
        surface = new Surface(texture);
        player.setSurface(surface);
    }

    @Override
    public void clearVideoTextureView(TextureView view) {
        if (view != null) {
            view.setSurfaceTextureListener(null);
        }
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }
}
