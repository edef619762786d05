/*
 * Inflates a windowed video controller overlay and relays taps on its play/pause, mute and
 * fullscreen buttons and drags on its seek bar to a WindowPlayerCallback set through
 * setWindowPlayerCallback. The player side pushes its state back through setPlayerState,
 * updateProgress, setSecondaryProgress, setMuteState and setFullscreenState, which swap icons, set
 * the time texts and start or stop the loading animation. The seek bar works in percent, and the
 * duration stored by the latest updateProgress turns a dropped percent into a seek position. While
 * the user drags, the seeking flag makes progress and buffer updates return early so the thumb
 * stays under the finger.
 */
package com.lanmenix.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.community.R;
import com.rm.base.rule.player.PlayerState;
import com.lanmenix.base.util.LogUtil2;
import com.rm.base.util.TimeUtil;
import com.rm.base.widget.UnDoubleClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import v6.WindowPlayerCallback;

/**
 * Function: 视频窗口模式播放控制条
 */
public class WindowPlayerControllerView extends FrameLayout {
    private static final String TAG = WindowPlayerControllerView.class.getSimpleName();
    /**
     * Locale.US keeps the minute and second digits ASCII whatever the device locale is.
     */
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss", Locale.US);

    private FrameLayout controllerLayout;
    private ImageView playStateView;
    private LottieAnimationView loadingView;
    private LinearLayout controllerBar;
    private TextView currentTimeView;
    private SeekBar progressBar;
    private TextView totalTimeView;
    private ImageView soundView;
    private ImageView fullscreenView;

    /**
     * Last state given to setPlayerState; while it is still null a tap on the play button calls
     * callback.play(false).
     */
    private PlayerState playerState;
    private WindowPlayerCallback callback;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; updateProgress and
     * setSecondaryProgress return early while it is set.
     */
    private boolean seeking;
    /**
     * Flipped by the sound button and overwritten by setMuteState; the sound icon always follows
     * it.
     */
    private boolean muted;
    /**
     * Duration from the last updateProgress call, clamped to at least 0; the seek target on
     * release is computed from it.
     */
    private long duration;

    // 是否显示进度条
    private boolean showProgressBar = true;
    // 当前是否全屏的状态
    private boolean fullscreen = false;

    public WindowPlayerControllerView(@NonNull Context context) {
        this(context, null);
    }

    public WindowPlayerControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the listeners are wired once per
     * instance.
     */
    public WindowPlayerControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_window_player_controller, this);
        controllerLayout = findViewById(R.id.fl_controller_all);
        playStateView = findViewById(R.id.iv_play_state);
        playStateView.setOnClickListener(new UnDoubleClickListener() {
            @Override
            public void unDoubleClick(View v) {
                // With no callback set, a tap does nothing.
                if (null == callback) {
                    return;
                }
                // PLAYING pauses; any other state, null included, plays, and the argument is true
                // only in the END state.
                if (playerState == PlayerState.PLAYING) {
                    // The button pauses with true, while a drag start pauses with false.
                    callback.pause(true);
                } else {
                    callback.play(playerState == PlayerState.END);
                }
            }
        });
        loadingView = findViewById(R.id.lav_play_loading);
        loadingView.setAnimation("lottie/Rloading.json");
        // 无限循环
        loadingView.setRepeatCount(-1);
        // The animation stays stopped until setLoadingVisibility(true) starts it.
        loadingView.cancelAnimation();

        controllerBar = findViewById(R.id.ll_play_controller);
        currentTimeView = findViewById(R.id.tv_time_play);
        progressBar = findViewById(R.id.sb_progress);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil2.i(TAG, "onStartTrackingTouch:" + seekBar.getProgress());
                // Set before pausing, so the thumb is not moved by progress updates during the
                // drag.
                seeking = true;
                if (null != callback) {
                    callback.pause(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil2.i(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                seeking = false;
                if (null != callback) {
                    // Progress is a percent, so the target is progress × 0.01 × duration in float,
                    // then cast to int: a thumb at 40 with a duration of 120000 seeks to 48000.
                    callback.seekTo((int) (seekBar.getProgress() * 0.01F * duration));
                    // Playback resumes after the seek with the same false argument as an ordinary
                    // resume.
                    callback.play(false);
                }
            }
        });
        totalTimeView = findViewById(R.id.tv_time_all);
        soundView = findViewById(R.id.iv_sound_state);
        soundView.setOnClickListener(new UnDoubleClickListener() {
            // Before a callback is set only the flag and the icon change.
            @Override
            public void unDoubleClick(View v) {
                muted = !muted;
                soundView.setImageResource(muted ? R.drawable.player_sound_mute : R.drawable.player_sound_normal);
                if (null != callback) {
                    callback.setMute(muted);
                }
            }
        });
        fullscreenView = findViewById(R.id.iv_change_fullscreen);
        fullscreenView.setOnClickListener(v -> onFullscreenClick(v));
    }

    private void onFullscreenClick(View view) {
        if (null != callback) {
            // The fullscreen flag and icon only change through setFullscreenState; the click just
            // asks the callback to switch.
            if (fullscreen) {
                callback.exitFullscreen();
            } else {
                callback.enterFullscreen();
            }
        }
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public void setControllerVisible(boolean visible) {
        playStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
        controllerBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * isShown also needs every ancestor to be visible, so this is false while the whole view is
     * hidden, even if both children are VISIBLE.
     */
    public boolean isControllerShown() {
        return controllerBar.isShown() || playStateView.isShown();
    }

    public void hideLoading() {
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
    }

    public void setFullscreenState(boolean showFullscreen, boolean fullscreen) {
        fullscreenView.setVisibility(showFullscreen ? View.VISIBLE : View.GONE);
        this.fullscreen = fullscreen;
        fullscreenView.setImageResource(fullscreen ? R.drawable.player_exit_fullscreen : R.drawable.player_fullscreen);
    }

    public void toggleControllerVisibility() {
        // Each part flips on its own; with showProgressBar false only the play button toggles and
        // the bar keeps whatever visibility it had.
        playStateView.setVisibility(playStateView.isShown() ? View.GONE : View.VISIBLE);
        if (showProgressBar) {
            controllerBar.setVisibility(controllerBar.isShown() ? GONE : VISIBLE);
        }
    }

    public void setSecondaryProgress(int bufferedPercent) {
        // Buffered percent is ignored while the user drags.
        if (seeking) {
            return;
        }
        progressBar.setSecondaryProgress(bufferedPercent);
    }

    public void updateProgress(long currentPosition, long duration) {
        if (seeking) {
            return;
        }
        // A negative duration is stored as 0, so a seek after it targets position 0.
        this.duration = duration >= 0 ? duration : 0;
        // A duration of 0 or less shows a full bar, as progress 1 becomes 100; 30000 of 120000
        // gives 0.25, shown as 25.
        float progress = duration > 0 ? 1.0F * currentPosition / duration : 1;
        progressBar.setProgress((int) (progress * 100));
        currentTimeView.setText(TimeUtil.formatMillis(currentPosition, TIME_FORMAT));
        totalTimeView.setText(TimeUtil.formatMillis(duration, TIME_FORMAT));
    }

    public void setPlayerState(PlayerState playerState) {
        this.playerState = playerState;
        // Loading is hidden first so only LOADING turns it back on; a state left out of the switch
        // keeps the previous icon.
        setLoadingVisibility(false);
        switch (playerState) {
            case PLAYING:
                playStateView.setImageResource(R.drawable.player_pause);
                break;
            case PAUSE:
                playStateView.setImageResource(R.drawable.player_start);
                break;
            case LOADING:
                playStateView.setImageResource(R.drawable.player_pause);
                setLoadingVisibility(true);
                break;
            case END:
                playStateView.setImageResource(R.drawable.player_start);
                break;
            default:
                break;
        }
    }

    public void setLoadingVisibility(boolean visible) {
        if (visible) {
            loadingView.setVisibility(VISIBLE);
            loadingView.playAnimation();
        } else {
            loadingView.setVisibility(GONE);
            loadingView.cancelAnimation();
        }
    }

    /**
     * Applies a mute state from outside, updates the icon and echoes the value to the callback
     * even when it did not change.
     */
    public void setMuteState(boolean muted) {
        this.muted = muted;
        soundView.setImageResource(this.muted ? R.drawable.player_sound_mute : R.drawable.player_sound_normal);
        callback.setMute(this.muted);
    }

    /**
     * Only toggleControllerVisibility reads this; setControllerVisible shows or hides the bar
     * regardless.
     */
    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public void setWindowPlayerCallback(WindowPlayerCallback callback) {
        this.callback = callback;
    }
}
