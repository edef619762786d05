/*
 * Draws the overlay controls for one video window and turns taps and seek-bar drags into calls on
 * a WindowPlayerCallback, while the owner pushes player state, progress, buffering, mute and
 * full-screen state back in through the public setters. The callback is set once by
 * setWindowPlayerCallback; until then play, seek and full-screen taps only change local UI or
 * nothing. The tracking flag ties the seek bar to progress updates: during a drag, updateProgress
 * and setBufferedProgress leave the bar alone. Progress is kept on a 0 to 100 scale, and the last
 * duration is kept to turn a bar value back into a position.
 */
package com.lanmenix.player;

import android.animation.ValueAnimator;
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
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.TimeUtils;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rule.common.player.PlayerState;
import com.lanmenix.rule.common.player.WindowPlayerCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class WindowPlayerControllerView extends FrameLayout {
    private static final String TAG = WindowPlayerControllerView.class.getSimpleName();
    /**
     * Fixed to the US locale, which keeps the digits ASCII whatever the device language; used by
     * TimeUtils.formatTime for both time labels.
     */
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss", Locale.US);

    private FrameLayout controllerLayout;
    private ImageView playStateButton;
    private LottieAnimationView loadingView;
    private LinearLayout controllerBar;
    private TextView playTimeText;
    private SeekBar progressBar;
    private TextView totalTimeText;
    private ImageView soundStateButton;
    private ImageView fullScreenButton;

    /**
     * Last duration seen by updateProgress, never negative; it stays 0 until the first update, so
     * a drag before then seeks to 0.
     */
    private long duration;
    /**
     * Mirrors the sound icon; flipped by the sound button and overwritten by setMuteState.
     */
    private boolean muted;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, player progress and
     * buffering updates are dropped so they don't pull the thumb away from the user's finger.
     */
    private boolean tracking;
    // false: toggling the controller leaves the progress bar as it is
    private boolean showProgressBar = true;
    /**
     * Chooses between exitFullScreen and toFullScreen on a tap; only setFullScreenState changes
     * it, so the owner has to report the new state back after switching.
     */
    private boolean fullScreen = false;

    /**
     * Last state passed to setPlayerState, null before the first call; the play button reads it to
     * choose between pause and resume.
     */
    private PlayerState playerState;

    private WindowPlayerCallback playerCallback;

    public WindowPlayerControllerView(@NonNull Context context) {
        this(context, null);
    }

    public WindowPlayerControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowPlayerControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout into this view and finds every control; all other methods rely on these
     * fields, which is why it runs from the constructor.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_window_player_controller, this);
        controllerLayout = findViewById(R.id.fl_controller_all);
        playStateButton = findViewById(R.id.iv_play_state);
        playStateButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (playerCallback == null) {
                    return;
                }
                // Every state other than PLAYING counts as paused, so a tap while LOADING resumes;
                // only END passes replay=true.
                if (playerState == PlayerState.PLAYING) {
                    playerCallback.onPause(true);
                } else {

                    playerCallback.onResume(playerState == PlayerState.END);
                }
            }
        });
        loadingView = findViewById(R.id.lav_play_loading);
        loadingView.setAnimation("lottie/Rloading.json");
        loadingView.setRepeatCount(ValueAnimator.INFINITE);
        // Set to loop forever once started, but stopped here so it runs only while
        // setLoadingVisibility(true) shows it.
        loadingView.cancelAnimation();
        controllerBar = findViewById(R.id.ll_play_controller);
        playTimeText = findViewById(R.id.tv_time_play);
        progressBar = findViewById(R.id.sb_progress);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil2.print(TAG, "onStartTrackingTouch:" + seekBar.getProgress());
                tracking = true;
                if (playerCallback != null) {
                    // Playback is paused with makeScene false for the length of the drag.
                    playerCallback.onPause(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil2.print(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                tracking = false;
                if (playerCallback != null) {
                    // Progress is 0 to 100, so 40 on a 200000 duration seeks to 40 * 0.01 * 200000
                    // = 80000. Playback resumes after every drag, even one started while paused.
                    playerCallback.onSeekTo((int) (seekBar.getProgress() * 0.01f * duration));
                    playerCallback.onResume(false);

                }
            }
        });
        totalTimeText = findViewById(R.id.tv_time_all);
        soundStateButton = findViewById(R.id.iv_sound_state);
        soundStateButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                muted = !muted;
                soundStateButton.setImageResource(muted ? R.drawable.player_sound_mute : R.drawable.player_sound_normal);
                // Before setWindowPlayerCallback only the flag and the icon change.
                if (playerCallback != null) {
                    playerCallback.onSetMute(muted);
                }
            }
        });
        fullScreenButton = findViewById(R.id.iv_change_fullscreen);
        fullScreenButton.setOnClickListener(this::onFullScreenClick);
    }

    /**
     * Asks for the opposite of the last reported full-screen state; does nothing until a callback
     * is set.
     */
    private void onFullScreenClick(View v) {
        if (playerCallback != null) {
            if (fullScreen) {
                playerCallback.exitFullScreen();
            } else {
                playerCallback.toFullScreen();
            }
        }
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    /**
     * Sets both parts together, unlike toggleControllerBar, and ignores showProgressBar.
     */
    public void setControlsVisible(boolean visible) {
        playStateButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        controllerBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isControllerVisible() {
        // Counts as visible if either part is shown; isShown is also false when this view or an
        // ancestor is hidden or the view is not attached.
        return controllerBar.isShown() || playStateButton.isShown();
    }

    public void hideLoading() {
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * visible affects only the button; isFullScreen sets both the icon and what the next tap asks
     * for.
     */
    public void setFullScreenState(boolean visible, boolean isFullScreen) {
        fullScreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.fullScreen = isFullScreen;
        fullScreenButton.setImageResource(isFullScreen ? R.drawable.player_exit_fullscreen : R.drawable.player_fullscreen);
    }

    /**
     * Each part flips from its own current state, so if only one is shown the two swap instead of
     * hiding together; with showProgressBar false only the play button changes.
     */
    public void toggleControllerBar() {
        playStateButton.setVisibility(playStateButton.isShown() ? View.GONE : View.VISIBLE);
        if (showProgressBar) {
            controllerBar.setVisibility(controllerBar.isShown() ? View.GONE : View.VISIBLE);
        }
    }

    public void setBufferedProgress(int progress) {
        if (tracking) {
            return;
        }
        // Uses the same 0 to 100 scale as the main progress, drawn as the secondary track.
        progressBar.setSecondaryProgress(progress);
    }

    public void updateProgress(long currentPosition, long duration) {

        // Skipped during a drag so the thumb and labels stay where the user put them; the duration
        // is not stored then either.
        if (tracking) {
            return;
        }
        this.duration = duration < 0 ? 0 : duration;

        float progress;
        // Example: 30000 of 120000 gives 0.25 and a bar at 25. A duration of 0 or less shows a
        // full bar, and the labels use the unclamped value.
        if (duration > 0) {
            progress = currentPosition * 1.0f / duration;
        } else {
            progress = 1.0f;
        }
        progressBar.setProgress((int) (progress * 100));
        playTimeText.setText(TimeUtils.formatTime
                (currentPosition, TIME_FORMAT));
        totalTimeText.setText(TimeUtils.formatTime(
                duration, TIME_FORMAT));
    }

    public void setPlayerState(PlayerState playerState) {
        this.playerState = playerState;
        // Loading is cleared on every change and shown again only for LOADING, so leaving LOADING
        // always stops the animation; LOADING also shows the pause icon like PLAYING. The state
        // must not be null, since a switch on null throws.
        setLoadingVisibility(false);
        switch (playerState) {
            case PLAYING:
                playStateButton.setImageResource(R.drawable.player_pause);
                break;
            case PAUSE:
            case END:
                playStateButton.setImageResource(R.drawable.player_start);
                break;
            case LOADING:
                playStateButton.setImageResource(R.drawable.player_pause);
                setLoadingVisibility(true);
                break;
        }
    }

    public void setLoadingVisibility(boolean show) {
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
        } else {
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
        }
    }

    public void setMuteState(boolean mute) {
        muted = mute;
        soundStateButton.setImageResource(mute ? R.drawable.player_sound_mute : R.drawable.player_sound_normal);
        // Unlike the sound button, this calls the callback without a check, so
        // setWindowPlayerCallback must come first.
        playerCallback.onSetMute(muted);
    }

    public void setShowProgressBar(boolean showProgressBar) {
        // Read only by toggleControllerBar.
        this.showProgressBar = showProgressBar;
    }

    public void setWindowPlayerCallback(WindowPlayerCallback windowPlayerCallback) {
        this.playerCallback = windowPlayerCallback;
    }
}
