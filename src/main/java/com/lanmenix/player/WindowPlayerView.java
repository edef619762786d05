/*
 * Hosts one TBL player: a TextureView for the video with a WindowPlayerControllerView stacked on
 * top, wired both ways so control taps become player calls and player events update the controls
 * and an optional PlayerListener. Only the background is set in the constructor; init() must run
 * before playback, since several methods use the player or controller without a check. A repeating
 * runnable posted through HandlerUtil polls the position, feeds progress to both the controls and
 * the listener, and auto-hides the controls. The startPlay methods and resume post it, and pause,
 * stop and release remove it.
 */
package com.lanmenix.player;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.TBLPlayerManager;
import com.oplus.tblplayer.config.PlayerConfiguration;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rule.common.player.PlayerListener;
import com.lanmenix.rule.common.player.PlayerState;
import com.lanmenix.rule.common.player.WindowPlayerCallback;
import com.lanmenix.rule.common.player.WindowPlayerParentView;

import java.io.IOException;

public class WindowPlayerView extends WindowPlayerParentView {
    private static final String TAG = WindowPlayerView.class.getSimpleName();
    private static final long PLAY_LOOPING_FREQUENCY = 500;
    /**
     * Ticks the controls stay up after toggleControllerVisibility shows them: the counter runs
     * from 6 down to 0 over six ticks and the seventh tick hides them, if still playing.
     */
    private static final int PLAY_CONTROLLER_HIDE_TIMEOUT = 6;

    private WindowPlayerControllerView mTBLControllerView;
    private IMediaPlayer mTBLPlayer;

    private String mPlayUrl;
    private Runnable mPlayingRunnable;
    /**
     * Start offset in seconds for the next prepare, set by startPlayWithSeek; onPrepared
     * multiplies it by 1000 and then sets it to -1 so it is used only once.
     */
    private float mInitSeekTime;
    /**
     * Ticks left before auto-hide; at 0 the next tick that finds the player playing with controls
     * up hides them.
     */
    private int mHideControllerCounter = 0;

    private TextureView mTblSurfaceView;

    private PlayerListener mPlayerListener;

    /**
     * When false, onVideoSizeChanged leaves the TextureView filling the whole view.
     */
    private boolean mViewSizeIsFollowVideoSize = true;
    /**
     * Forces the width-based fit even for portrait video.
     */
    private boolean mViewSizeIsFollowVideoSizeByWidth = false;

    public WindowPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public WindowPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    @Override
    public void initSelf() {
        // Shows around the TextureView when it is sized to the video's aspect ratio.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void initPlayerViews() {
        PlayerConfiguration configuration = new PlayerConfiguration.Builder()
                .setRendererMode(0)
                .setExtractorMode(1)
                .build();

        mTBLPlayer = TBLPlayerManager.createPlayer(getContext(), configuration);
        mTblSurfaceView = new TextureView(getContext());
        mTBLPlayer.setVideoTextureView(mTblSurfaceView);
        mTblSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The TextureView is added first so the controller, added after it, is drawn over the
        // video.
        addView(mTblSurfaceView);

        mTBLControllerView = new WindowPlayerControllerView(getContext());
        mTBLControllerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTBLControllerView.setWindowPlayerCallback(new WindowPlayerCallback() {
            @Override
            public void onPause(boolean makeScene) {
                WindowPlayerView.this.pause(makeScene);
            }

            @Override
            public void onResume(boolean replay) {
                // replay comes from the play button in the END state and restarts the last URL
                // from the beginning; otherwise the player just continues.
                if (replay) {
                    startPlay(mPlayUrl);
                } else {
                    resume();
                }
            }

            @Override
            public void onSeekTo(int position) {
                LogUtil2.log(TAG, "onSeekTo:" + position);
                // The position was already converted from the bar's 0 to 100 by the controller.
                // Playback state 64 triggers a new prepareAsync, the same check seekTo(int) makes.
                mTBLPlayer.seekTo(position);
                if (mTBLPlayer.getPlaybackState() == 64) {
                    mTBLPlayer.prepareAsync();
                }

            }

            @Override
            public void onSetMute(boolean mute) {
                if (mute) {
                    // Volume 0 for mute, 1 otherwise; the listener hears every change, whether it
                    // comes from the button or from setMuteState.
                    mTBLPlayer.setVolume(0);
                } else {
                    mTBLPlayer.setVolume(1);
                }
                if (mPlayerListener != null) {
                    mPlayerListener.onSoundMuteChange(mute);
                }
            }

            @Override
            public void toFullScreen() {
                if (mPlayerListener != null) {
                    mPlayerListener.toFullScreen();
                }
            }

            @Override
            public void exitFullScreen() {
                if (mPlayerListener != null) {
                    mPlayerListener.exitFullScreen();
                }
            }
        });
        addView(mTBLControllerView);

        mTBLPlayer.setOnPlayerEventListener(new IMediaPlayer.OnPlayerEventListener() {
            @Override
            public void onPlayerStateChanged(IMediaPlayer mp, int state) {
                LogUtil2.log(TAG, "onPlayerStateChanged:" + state);
            }

            @Override
            public void onIsPlayingChanged(IMediaPlayer mp, boolean playing) {

            }

            @Override
            public void onDownstreamSizeChanged(IMediaPlayer mp, int width, int height, int orientationDegree, float pixelWidthHeightRatio) {

            }
        });
        mTBLPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mInitSeekTime > 0) {
                    // Seconds are multiplied by 1000 for the player: 12.5 becomes 12500. Only a
                    // positive offset is used; 0 or -1 seeks to the current position.
                    mp.seekTo((long) (mInitSeekTime * 1000));
                } else {
                    mp.seekTo(mp.getCurrentPosition());
                }
                // Cleared so that a later replay through startPlay does not jump to this offset
                // again.
                mInitSeekTime = -1;
                // The controls switch from LOADING to PLAYING and get a first progress value at
                // prepare time, before the first tick arrives.
                mTBLControllerView.setPlayerState(PlayerState.PLAYING);
                mTBLControllerView.updateProgress(mp.getCurrentPosition(), mp.getDuration());

                if (mPlayerListener != null) {
                    mPlayerListener.updateProgress(mp.getCurrentPosition(), mp.getDuration());
                }
            }
        });
        mTBLPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Completion is handled like an explicit stop: progress back to 0, END state, and
                // onEnd to the listener.
                stop();
            }
        });
        mTBLPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int event, Object... object) {
                // Three raw event codes are acted on: one reports onStartPlay to the listener and
                // two show and hide the loading animation; all other events are ignored, and false
                // is returned for all of them.
                switch (event) {
                    case 20003:
                        if (mPlayerListener != null) {
                            mPlayerListener.onStartPlay();
                        }
                        break;
                    case 701:
                        mTBLControllerView.setLoadingVisibility(true);
                        break;
                    case 702:
                        mTBLControllerView.setLoadingVisibility(false);
                        break;
                }
                return false;
            }
        });
        mTBLPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int code, int extra, String message) {
                // Any error stops playback and puts the controls in END, so the play button offers
                // a replay.
                stop();

                // Shows the toast when extra in decimal is one or more digits followed by 99 and
                // then 7, 8 or 9: 10998 and 1997 match, 998 does not because a digit must come
                // first, and negatives never match because of the minus sign.
                if (Integer.toString(extra).matches("^[0-9]+99[7-9]$")) {
                    ToastUtil.show("Network Error");
                }
                return false;
            }
        });
        mTBLPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {

            }

            @Override
            public void onBufferedUpdate(IMediaPlayer mp, int percentBuffered) {
                // The percentage goes to the bar's secondary track, which ignores it during a
                // drag, and to the listener regardless.
                mTBLControllerView.setBufferedProgress(percentBuffered);
                if (mPlayerListener != null) {
                    mPlayerListener.updatePlayBufferedProgress(percentBuffered);
                }
            }
        });
        mTBLPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int pixelWidthHeightRatioNum, float pixelWidthHeightRatioDen) {
                LogUtil2.print(TAG, "onVideoSizeChanged:w:" + width + ",h:" + height);
                if (!mViewSizeIsFollowVideoSize) {
                    return;
                }
                // For example, 1920x1080 gives a ratio of about 1.78. Landscape takes this view's
                // width: a width of 1080 gives a height of 607. Portrait takes this view's height.
                // This uses this view's size as it is now, so a 0x0 view gives 0x0.
                float tRatio = 1.0f * width / height;
                FrameLayout.LayoutParams layoutParams;
                // handle horizontal video size follow its side;
                if (width > height || mViewSizeIsFollowVideoSizeByWidth) {
                    layoutParams = new FrameLayout.LayoutParams(getWidth(), (int) (getWidth() / tRatio));
                } else {
                    layoutParams = new FrameLayout.LayoutParams((int) (getHeight() * tRatio), getHeight());
                }
                // The two flags share no bits, so their sum equals Gravity.CENTER.
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL;
                mTblSurfaceView.setLayoutParams(layoutParams);
            }
        });

        // Reposts itself every PLAY_LOOPING_FREQUENCY. Pause, stop and release remove it.
        // startPlayWithLoop and resume remove an earlier post before posting it.
        mPlayingRunnable = new Runnable() {
            @Override
            public void run() {
                long position = mTBLPlayer.getCurrentPosition();
                long duration = mTBLPlayer.getDuration();
                // Progress is pushed on every tick even while the controls are hidden, so the
                // listener keeps getting it.
                mTBLControllerView.updateProgress(position, duration);
                if (mPlayerListener != null) {
                    mPlayerListener.updateProgress(position, duration);
                }
                // Auto-hide runs only while playing with the controls up: the counter set by
                // toggleControllerVisibility is used up one per tick, then toggleControllerBar
                // hides them. A counter of 0, as after changeControllerVisibleState, hides them on
                // the next such tick.
                if (isPlaying() && mTBLControllerView.isControllerVisible()) {
                    if (mHideControllerCounter > 0) {
                        mHideControllerCounter--;
                    } else {
                        mTBLControllerView.toggleControllerBar();
                    }
                }
                HandlerUtil.postDelayed(mPlayingRunnable, PLAY_LOOPING_FREQUENCY);
            }
        };
    }

    @Override
    public void init() {
        // Must be called before any playback method, since it creates the player, both child views
        // and the tick runnable.
        initPlayerViews();
    }

    @Override
    public void startPlay(String path) {
        // Plays without looping.
        startPlayWithLoop(path, false);
    }

    @Override
    public void startPlayWithLoop(String path, boolean loop) {
        // A null or empty path is ignored with no change of state.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            // Stored first, so a replay from the END state uses this path even if setDataSource
            // throws.
            mPlayUrl = path;
            mTBLPlayer.setDataSource(path);
            mTBLPlayer.prepareAsync();
            // start follows prepareAsync at once; the controls show LOADING until onPrepared
            // switches them to PLAYING.
            mTBLPlayer.start();
            mTBLPlayer.setLooping(loop);
            // Removing first keeps a single tick loop when playback is restarted while already
            // running.
            HandlerUtil.removeCallbacks(mPlayingRunnable);
            HandlerUtil.postDelayed(mPlayingRunnable, PLAY_LOOPING_FREQUENCY);

            mTBLControllerView.setPlayerState(PlayerState.LOADING);
            if (mPlayerListener != null) {
                mPlayerListener.onLoading();
            }
        } catch (IOException e) {
            // On failure the controls and listener keep their previous state.
            ToastUtil.show("TBLPlayer setDataSource error");
            e.printStackTrace();
        }
    }

    @Override
    public void startPlayWithSeek(String path, float seekTo, boolean loop) {
        // seekTo is in seconds and takes effect in onPrepared.
        mInitSeekTime = seekTo;
        startPlayWithLoop(path, loop);
    }

    @Override
    public void pause() {
        pause(false);
    }

    @Override
    public void pause(boolean makeScene) {
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.pause();
        mTBLControllerView.setPlayerState(PlayerState.PAUSE);
        HandlerUtil.removeCallbacks(mPlayingRunnable);
        if (mPlayerListener != null) {
            mPlayerListener.onPause(makeScene);
        }
    }

    @Override
    public void stop() {
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.stop();
        // Progress is reported as 0 with the full duration, so the bar and play time reset while
        // the total time stays.
        mTBLControllerView.updateProgress(0, mTBLPlayer.getDuration());
        if (mPlayerListener != null) {
            mPlayerListener.updateProgress(0, mTBLPlayer.getDuration());
        }
        HandlerUtil.removeCallbacks(mPlayingRunnable);
        mTBLControllerView.setPlayerState(PlayerState.END);
        if (mPlayerListener != null) {
            mPlayerListener.onEnd();
        }
    }

    @Override
    public void resume() {
        if (mTBLPlayer == null) {
            return;
        }
        // Re-posts the tick loop once, whether coming from pause, a drag or seekTo.
        mTBLPlayer.start();
        HandlerUtil.removeCallbacks(mPlayingRunnable);
        HandlerUtil.postDelayed(mPlayingRunnable, PLAY_LOOPING_FREQUENCY);
        mTBLControllerView.setPlayerState(PlayerState.PLAYING);
        if (mPlayerListener != null) {
            mPlayerListener.onPlaying();
        }
    }

    @Override
    public boolean isPlaying() {
        return mTBLPlayer != null && mTBLPlayer.isPlaying();
    }

    @Override
    public PlayerState getPlayState() {
        if (mTBLControllerView != null) {
            return mTBLControllerView.getPlayerState();
        }
        return super.getPlayState();
    }

    @Override
    public void seekTo(int percent) {
        if (mTBLPlayer == null) {
            return;
        }
        // percent is 0 to 100: 25 on a 200000 duration seeks to 50000. Playback always resumes
        // afterwards, even from pause or END.
        int seekTo = (int) (percent * 0.01f * mTBLPlayer.getDuration());
        mTBLPlayer.seekTo(seekTo);
        int state = mTBLPlayer.getPlaybackState();
        if (state == 64) {
            mTBLPlayer.prepareAsync();
        }
        resume();
    }


    @Override
    public void setPlayerListener(PlayerListener playerListener) {
        this.mPlayerListener = playerListener;
    }

    @Override
    public float getCurrentProgress() {
        // Position divided by 1000, so 12500 becomes 12.5, the same unit startPlayWithSeek takes;
        // needs init() first.
        return mTBLPlayer.getCurrentPosition() / 1000f;
    }

    @Override
    public void toggleControllerVisibility() {
        if (mTBLControllerView != null) {
            // Arms the auto-hide countdown only when the toggle leaves the controls visible;
            // hiding resets it to 0.
            mTBLControllerView.toggleControllerBar();
            if (mTBLControllerView.isControllerVisible()) {
                mHideControllerCounter = PLAY_CONTROLLER_HIDE_TIMEOUT;
            } else {
                mHideControllerCounter = 0;
            }
        }
    }

    @Override
    public boolean controllerIsVisible() {
        return mTBLControllerView != null && mTBLControllerView.isControllerVisible();
    }

    @Override
    public void changeControllerVisibleState(boolean show) {
        if (mTBLControllerView != null) {
            // Sets both parts directly without touching the countdown, so controls shown this way
            // while playing can be hidden on the next tick when the counter is 0.
            mTBLControllerView.setControlsVisible(show);
        }
    }

    @Override
    public void setMuteState(boolean mute) {
        if (mTBLControllerView != null) {
            mTBLControllerView.setMuteState(mute);
        }
    }

    @Override
    public void setShowFullScreen(boolean show, boolean fullScreen) {
        // Needs init() first, since the controller is used without a check.
        mTBLControllerView.setFullScreenState(show, fullScreen);
    }

    @Override
    public void release() {
        // Stops and releases the player, detaches the TextureView, stops the loading animation and
        // the tick loop.
        if (mTBLPlayer != null) {
            mTBLPlayer.stop();
            mTBLPlayer.release();
            mTBLPlayer.clearVideoTextureView(mTblSurfaceView);
        }
        if (mTBLControllerView != null) {
            mTBLControllerView.hideLoading();
        }
        HandlerUtil.removeCallbacks(mPlayingRunnable);
    }

    @Override
    public void setViewSizeFollowVideoSize(boolean viewSizeFollowVideoSize) {
        mViewSizeIsFollowVideoSize = viewSizeFollowVideoSize;
    }

    @Override
    public void setViewSizeFollowVideoSizeByWidth(boolean viewSizeFollowVideoSize) {
        mViewSizeIsFollowVideoSize = viewSizeFollowVideoSize;
        mViewSizeIsFollowVideoSizeByWidth = true;
    }

    @Override
    public void setShowProgressBar(boolean showProgressBar) {
        // Needs init() first; the flag only affects toggleControllerBar.
        mTBLControllerView.setShowProgressBar(showProgressBar);
    }
}
