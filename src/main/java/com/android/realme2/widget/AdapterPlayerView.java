/*
 * Card view that shows a video's cover image with a centered play icon on top, and swaps in a
 * player view when playback starts. setData stores the URL and cover and either reuses the current
 * player, rewound with seekTo(0) for the same URL, or releases it and builds a new one under the
 * cover and icon. A cover tap or autoPlay goes through play(), which starts looped playback the
 * first time and resumes afterwards, tracked by mIsFirstPlay. External pause/resume use
 * mPlayerIsCanResume so that only a player paused while playing is resumed. On construction it
 * subscribes to a bus key derived from the context's hash code and releases the player when that
 * event arrives.
 */
package com.android.realme2.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.android.realme2.common.util.CommunityCoreManager;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.community.R;
import com.lanmenix.rule.common.player.PlayerListenerAdapter;
import com.lanmenix.rule.common.player.PlayerState;
import com.lanmenix.rule.common.player.WindowPlayerParentView;

import io.reactivex.disposables.Disposable;

public class AdapterPlayerView extends CardView {

    /**
     * Key prefix; initView appends the context's hash code so each context has its own key.
     */
    public static final String RX_BUS_ACTIVITY_FINISH = "rx_bus_activity_finish";
    private static final String TAG = AdapterPlayerView.class.getSimpleName();
    /**
     * Set true only by pause() when the player was actually playing and cleared by setData;
     * resume() acts only while it is true.
     */
    public boolean mPlayerIsCanResume;

    // 视频地址
    private String mVideoUrl = "";
    // 视频封面地址
    private String mCoverUrl = "";
    // 视频播放控件
    private WindowPlayerParentView mVideoPlayerView;
    // 视频封面
    private ImageView mCoverImg;
    // 播放按钮
    private ImageView mPlayImage;
    // 是否第一次播放
    private boolean mIsFirstPlay = true;
    //视频开始播放回调
    private VideoStartClickCallback mVideoStartClickCallback;

    /**
     * Given to the player on creation; while true, taps on the player only toggle its controller
     * instead of pausing or resuming.
     */
    private boolean mIsShowProgressBar;

    /**
     * Cleared to null after the finish event or an error, once the subscription is disposed.
     */
    private Disposable mActivityFinishDisposable;

    public AdapterPlayerView(Context context) {
        this(context, null);
    }

    public AdapterPlayerView(Context context, AttributeSet attrs) {
        // The player is not created here; it exists only after setData with a non-empty URL. The
        // cover is added before the icon so the icon is drawn above it.
        super(context, attrs);
        initView();
        initCoverImg();
        initPlayImageView();
    }

    private void initCoverImg() {
        mCoverImg = new ImageView(getContext());
        mCoverImg.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mCoverImg.setLayoutParams(layoutParams);
        // 设置等比缩放
        mCoverImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // play() returns false when no URL is set, so the cover and icon stay in place.
        mCoverImg.setOnClickListener(v -> {
            if (!play()) {
                return;
            }
            mCoverImg.setVisibility(View.GONE);
            mPlayImage.setVisibility(View.GONE);
            // play() returns true only after setData has set a URL, and that path always creates
            // the player, so the field is non-null here.
            mVideoPlayerView.setVisibility(VISIBLE);
        });
        this.addView(mCoverImg);
    }

    private void initPlayImageView() {
        mPlayImage = new ImageView(getContext());
        mPlayImage.setImageResource(R.drawable.player_start);
        // 54 dp square icon centered in the card, hidden until setData shows it.
        LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(
                com.lanmenix.community.R.dimen.dp_54), getResources().getDimensionPixelSize(
                com.lanmenix.community.R.dimen.dp_54));
        layoutParams.gravity = Gravity.CENTER;
        mPlayImage.setLayoutParams(layoutParams);
        mPlayImage.setVisibility(View.GONE);
        this.addView(mPlayImage);
    }

    /**
     * Built through CommunityCoreManager, hidden and full size; tap and playback callbacks are
     * wired before it is inserted.
     */
    private void initVideoPlayer() {
        mVideoPlayerView = CommunityCoreManager.get().getCommonFunctionListener()
                .getWindowPlayerView(getContext());
        mVideoPlayerView.init();
        mVideoPlayerView.setShowProgressBar(mIsShowProgressBar);
        mVideoPlayerView.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mVideoPlayerView.setLayoutParams(layoutParams);

        mVideoPlayerView.setOnClickListener(v -> {
            // Play/pause toggling happens only with a URL and with the progress bar off; from
            // PAUSE it restarts through autoPlay. The controller is toggled in every case.
            if (!TextUtils.isEmpty(mVideoUrl) && !mIsShowProgressBar) {
                if (mVideoPlayerView.isPlaying()) {
                    mVideoPlayerView.pause();
                } else {
                    if (mVideoPlayerView.getPlayState() == PlayerState.PAUSE) {
                        autoPlay();
                    }
                }
            }
            mVideoPlayerView.toggleControllerVisibility();
        });
        mVideoPlayerView.setPlayerListener(new PlayerListenerAdapter() {
            @Override
            public void onStartPlay() {
                super.onStartPlay();
                mCoverImg.setVisibility(View.GONE);
                mPlayImage.setVisibility(View.GONE);
                if (mVideoStartClickCallback != null) {
                    mVideoStartClickCallback.onClick(AdapterPlayerView.this);
                }
            }

            @Override
            public void onPause(boolean isLoading) {
                super.onPause(isLoading);
            }

            // Playback end restores cover and icon; the next cover tap goes to play(), which
            // resumes because mIsFirstPlay is already false.
            @Override
            public void onEnd() {
                mVideoPlayerView.setVisibility(View.GONE);
                mCoverImg.setVisibility(View.VISIBLE);
                mPlayImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlaying() {
                if (mVideoStartClickCallback != null) {
                    mVideoStartClickCallback.onClick(AdapterPlayerView.this);
                }
            }

            // The inline player is paused before the callback is told about the full-screen
            // switch.
            @Override
            public void toFullScreen() {
                pause();
                if (mVideoStartClickCallback != null) {
                    mVideoStartClickCallback.onClick(AdapterPlayerView.this);
                }
            }
        });
        // Index 0 keeps the cover and play icon drawn on top of the player.
        addView(mVideoPlayerView, 0);
    }

    private void initView() {
        // For example, a hash code of 42 gives the key "rx_bus_activity_finish42".
        int activity = getContext().hashCode();
        mActivityFinishDisposable = RxBus.getInstance().subscribeKey(RX_BUS_ACTIVITY_FINISH + activity,
                s -> {
                    // The event releases the player and drops the subscription; the error path
                    // only drops the subscription.
                    release();
                    RxBus.getInstance().disposeAll(mActivityFinishDisposable);
                    mActivityFinishDisposable = null;
                }, e -> {
                    RxBus.getInstance().disposeAll(mActivityFinishDisposable);
                    mActivityFinishDisposable = null;
                });
    }

    /**
     * 播放视频
     *
     * @return true:url不为空
     */
    private boolean play() {
        if (TextUtils.isEmpty(mVideoUrl)) {
            // 视频地址为空时返回 false
            return false;
        }

        // After the first start every call resumes. On the first call, looping playback starts
        // only if nothing is playing; if it is already playing, nothing changes but true is still
        // returned.
        if (!mIsFirstPlay) {
            mVideoPlayerView.resume();
        } else if (!mVideoPlayerView.isPlaying()) {
            mVideoPlayerView.startPlayWithLoop(mVideoUrl, true);
            mIsFirstPlay = false;
            if (mVideoStartClickCallback != null) {
                mVideoStartClickCallback.onClick(AdapterPlayerView.this);
            }
        }
        return true;
    }

    /**
     * 自动播放视频
     */
    public void autoPlay() {
        LogUtil2.I(TAG, "autoPlay");
        // Returns quietly before setData has set a URL and created a player.
        if (TextUtils.isEmpty(mVideoUrl) || mCoverImg == null || mVideoPlayerView == null) {
            return;
        }
        if (mVideoPlayerView.isPlaying()) {
            return;
        }
        // During the very first start the cover stays visible only when a cover URL exists; after
        // that it is hidden.
        mCoverImg.setVisibility(mIsFirstPlay && !TextUtils.isEmpty(mCoverUrl) ? View.VISIBLE : View.GONE);
        mPlayImage.setVisibility(View.GONE);
        mVideoPlayerView.setVisibility(VISIBLE);
        play();
    }

    public WindowPlayerParentView getVideoPlayerView() {
        return mVideoPlayerView;
    }

    public boolean isPlaying() {
        // False before any player exists.
        return mVideoPlayerView != null && mVideoPlayerView.isPlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil2.I(TAG, "onDetachedFromWindow");
        // Leaving the window pauses and restores the cover (when a cover URL exists) and icon, but
        // does not set mPlayerIsCanResume, so resume() restarts only if pause() set it earlier.
        if (mVideoPlayerView != null) {
            mVideoPlayerView.pause();
            mCoverImg.setVisibility(TextUtils.isEmpty(mCoverUrl) ? View.GONE : View.VISIBLE);
            mPlayImage.setVisibility(View.VISIBLE);
            mVideoPlayerView.setVisibility(View.GONE);
        }
    }

    public void pause() {
        LogUtil2.I(TAG, "pause:" + mVideoPlayerView);
        if (mVideoPlayerView != null && mVideoPlayerView.isPlaying()) {
            // Recorded only when playback was really running, so resume() does not start a player
            // that was never playing.
            mPlayerIsCanResume = true;
            mVideoPlayerView.pause();
        }
    }

    public void release() {
        LogUtil2.I(TAG, "release:" + mVideoPlayerView);
        if (mVideoPlayerView != null) {
            // The stopped player stays in the field and the view tree; only setData removes and
            // replaces it.
            mVideoPlayerView.stop();
            mVideoPlayerView.release();
        }
    }

    public void resume() {
        LogUtil2.I(TAG, "resume:" + mVideoPlayerView + ",isAttachedToWindow:" + isAttachedToWindow());
        // Ignored while detached, so a hidden row does not start playing.
        if (!isAttachedToWindow()) {
            return;
        }
        if (mPlayerIsCanResume && mVideoPlayerView != null) {
            mVideoPlayerView.resume();
            mCoverImg.setVisibility(View.GONE);
            mPlayImage.setVisibility(View.GONE);
            mVideoPlayerView.setVisibility(VISIBLE);
        }
    }

    public void setData(String videoUrl, String videoCoverUrl, boolean isShowProgressBar) {
        LogUtil2.I(TAG, "setData entity:" + videoUrl);
        // An empty URL leaves the current URL, cover and player untouched.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Clearing the flag keeps a pause from earlier data from resuming the new video.
        mPlayerIsCanResume = false;
        boolean isSameUrl = false;
        // Stays false when there was no previous URL, so the first setData always builds a player.
        if (!TextUtils.isEmpty(mVideoUrl)) {
            isSameUrl = mVideoUrl.equals(videoUrl);
        }
        mVideoUrl = videoUrl;
        mCoverUrl = videoCoverUrl;
        mIsShowProgressBar = isShowProgressBar;
        // Same URL with an existing player: keep it, rewind to 0 and show cover and icon.
        // Otherwise reset mIsFirstPlay, release and detach the old player, then create a new one.
        if (isSameUrl && mVideoPlayerView != null) {
            mCoverImg.setVisibility(TextUtils.isEmpty(videoCoverUrl) ? View.GONE : View.VISIBLE);
            mPlayImage.setVisibility(View.VISIBLE);
            mVideoPlayerView.setVisibility(View.GONE);
            mVideoPlayerView.seekTo(0);
        } else {
            mIsFirstPlay = true;
            release();
            if (mVideoPlayerView != null) {
                removeView(mVideoPlayerView);
            }
            mVideoPlayerView = null;
            initVideoPlayer();
            mCoverImg.setVisibility(TextUtils.isEmpty(mCoverUrl) ? View.GONE : View.VISIBLE);
            mPlayImage.setVisibility(View.VISIBLE);
        }
        // The cover is loaded in both branches.
        ImageLoader2.getInstance().loadUrl(getContext(), mCoverUrl, mCoverImg);
        // Runs after both branches, so the player always shows its progress bar and has full
        // screen off; mIsShowProgressBar still governs tap handling.
        mVideoPlayerView.setShowProgressBar(true);
        mVideoPlayerView.setShowFullScreen(false, false);
    }

    public void setVideoStartClickCallback(VideoStartClickCallback callback) {
        this.mVideoStartClickCallback = callback;
    }

    /**
     * Called from the first start in play(), onStartPlay, onPlaying and toFullScreen, so one
     * playback can trigger it several times.
     */
    public interface VideoStartClickCallback {
        void onClick(AdapterPlayerView playerView);
    }
}
