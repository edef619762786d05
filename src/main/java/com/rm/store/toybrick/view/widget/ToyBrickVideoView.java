/*
 * Plays one video block: a cover image with a centered play button sits over a player that setData
 * creates and keeps hidden until playback. setData must come first; it stores the entity, reuses
 * the player when the URL is unchanged or replaces it, and sizes cover and player to the cover's
 * ratio. Cover clicks and autoPlay go through tryStartPlayback, which starts or resumes an
 * uploaded video, or opens a non-uploaded one as a web page. firstPlay, auto_play and
 * wasPlayingBeforePause decide whether the next call starts, resumes or shows the cover, and an
 * RxBus event for the host activity's finish releases the player.
 */
package com.rm.store.toybrick.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.player.widget.WindowPlayerView;
import com.lanmenix.rule.common.player.PlayerListenerAdapter;
import com.lanmenix.rule.common.player.PlayerState;
import com.rm.player.R;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.toybrick.model.entity.ToyBrickCommonImageInfoEntity;
import com.rm.store.toybrick.model.entity.ToyBrickVideoEntity;
import com.rm.store.toybrick.view.ToyBrickVideoFullScreenActivity;
import com.rm.store.web.H5Activity;

import io.reactivex.disposables.Disposable;

/**
 * * 视频组件播放组件
 */
public class ToyBrickVideoView extends FrameLayout {

    private static final String TAG = ToyBrickVideoView.class.getSimpleName();

    // 播放按钮
    private ImageView playButton;
    // 封面
    private ImageView coverView;
    // 播放视频的播放器
    private WindowPlayerView playerView;
    // 第一次播放
    private boolean firstPlay = true;
    // 是否在暂停前播放
    public boolean wasPlayingBeforePause;
    // 视频数据
    private ToyBrickVideoEntity entity;
    // 页面关闭的 rxbus 订阅
    private Disposable finishSubscription;
    // 视频容器点击回调
    private VideoStartClickCallback startClickCallback;

    /**
     * Created once from the screen width and handed to the cover and to every player, so they all
     * share this one object; setData mutates it in place through getLayoutParams.
     */
    private FrameLayout.LayoutParams layoutParams;

    public ToyBrickVideoView(Context context) {
        this(context, null);
    }

    /**
     * The cover is added before the play button so the button draws on top; no player exists until
     * setData runs.
     */
    public ToyBrickVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutAndFinishListener();
        initCoverView();
        initPlayButton();
    }

    /**
     * 初始化布局配置与监听事件
     */
    private void initLayoutAndFinishListener() {
        // init size and params
        int screenWidth = ScreenUtils.getScreenWidth();
        // Height keeps a 360:202 ratio to the screen width, e.g. a 1080 px wide screen gives
        // 1080*202/360 = 606 px.
        layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 202f * 1.0f / 360));
        // rxbus监听事件
        final int activityHash = ToyBrickVideoView.this.getContext().hashCode();
        // The key carries the host context's hash, so only the finish event posted for this
        // activity releases this player.
        finishSubscription = RxBus.getInstance().subscribeKey("store_toy_brick_activity_finish" + activityHash, this::onActivityFinish, this::onActivityFinishError);
    }

    /**
     * 初始化封面 init block
     */
    private void initCoverView() {
        // cover
        coverView = new ImageView(getContext());
        // setup params
        coverView.setLayoutParams(layoutParams);
        // FIT_XY stretches the cover to its box; setData reshapes the box to the cover's own ratio
        // when the cover size is known.
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        // set listener
        coverView.setOnClickListener(this::onCoverClick);
        // attach cover to player container
        addView(coverView);
    }

    /**
     * 初始化播放器按钮
     */
    private void initPlayButton() {
        // play button
        playButton = new ImageView(getContext());
        playButton.setImageResource(R.drawable.player_start);

        // set params
        LayoutParams params = new LayoutParams(getResources().getDimensionPixelSize(com.lanmenix.base.R.dimen.dp_54), getResources().getDimensionPixelSize(com.lanmenix.base.R.dimen.dp_54));
        params.gravity = Gravity.CENTER;
        playButton.setLayoutParams(params);
        addView(playButton);
    }

    /**
     * 初始化播放器配置
     */
    private void initPlayerView() {
        //init player view
        playerView = new WindowPlayerView(getContext());
        playerView.init();
        // Hidden until playback starts; it is added at index 0 so it sits behind the cover and the
        // play button.
        playerView.setVisibility(GONE);

        // config playerview size & params
        playerView.setLayoutParams(layoutParams);
        // mark listener
        playerView.setOnClickListener(this::onPlayerClick);

        playerView.setPlayerListener(new PlayerListenerAdapter() {

            @Override
            public void onEnd() {
                playerView.setVisibility(GONE);
                coverView.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
            }

            @Override
            public void onPause(boolean isFromClick) {
                super.onPause(isFromClick);
                // Only a user pause clears auto_play, so a later setData with the same URL shows
                // the cover and play button instead of the player.
                if (isFromClick && entity != null) {
                    entity.auto_play = false;
                }
            }

            @Override
            public void onPlaying() {
                // Reported each time playback reaches the playing state, in addition to the
                // first-start report in tryStartPlayback.
                if (startClickCallback != null) {
                    startClickCallback.onVideoStartClick(ToyBrickVideoView.this);
                }
            }

            @Override
            public void onStartPlay() {
                super.onStartPlay();
                coverView.setVisibility(GONE);
                playButton.setVisibility(GONE);
            }

            @Override
            public void toFullScreen() {
                // Passes the current progress to the full-screen page, then pauses here;
                // pausePlayback records wasPlayingBeforePause so resumePlayback can continue on
                // return. The context must be an Activity for the cast.
                ToyBrickVideoFullScreenActivity.start((Activity) ToyBrickVideoView.this.getContext(), entity.getVideoUrl(), playerView.getCurrentProgress());
                pausePlayback();
                if (startClickCallback != null) {
                    startClickCallback.onVideoStartClick(ToyBrickVideoView.this);
                }
            }
        });

        // 将视频播放播放挂载到playView
        addView(playerView, 0);
    }

    /**
     * 点击了封面
     */
    private void onCoverClick(View view) {
        // On false (no URL, or the video opened as a web page instead) the cover stays in place.
        if (!tryStartPlayback()) {
            return;
        }
        coverView.setVisibility(GONE);
        playButton.setVisibility(GONE);
        playerView.setVisibility(VISIBLE);
    }

    /**
     * 点击了播放器
     */
    private void onPlayerClick(View view) {
        // Without a progress bar a tap acts as play/pause itself; with one, the tap only toggles
        // the controller.
        if (entity != null && !entity.show_progress_bar) {
            if (playerView.isPlaying()) {
                playerView.pause();
                entity.auto_play = false;
            } else if (playerView.getPlayState() == PlayerState.PAUSE) {
                // Resuming goes through autoPlay so its guards and the tryStartPlayback path
                // apply.
                autoPlay();
            }
        }
        playerView.toggleControllerVisibility();
    }

    private void onActivityFinish(String event) throws Exception {
        // The subscription is disposed and dropped after the player is released, so the handler
        // runs once; the error path disposes too, without releasing.
        releasePlayer();
        RxBus.getInstance().disposeAll(finishSubscription);
        finishSubscription = null;
    }

    private void onActivityFinishError(Throwable throwable) throws Exception {
        RxBus.getInstance().disposeAll(finishSubscription);
        finishSubscription = null;
    }

    /**
     * 自动播放
     */
    public void autoPlay() {
        LogUtil2.info(TAG, "autoPlay");
        if (entity == null || coverView == null || playerView == null) {
            return;
        }
        // A video that is not an uploaded file returns here, so autoPlay never opens the web page
        // the way a cover click does.
        if (!entity.isUploadVideo()) {
            return;
        }
        if (playerView.isPlaying()) {
            return;
        }
        // On the first play the cover stays up until onStartPlay hides it.
        coverView.setVisibility(firstPlay ? VISIBLE : GONE);
        playButton.setVisibility(GONE);
        playerView.setVisibility(VISIBLE);
        tryStartPlayback();
    }

    public boolean isPlaying() {
        return playerView != null && playerView.isPlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil2.info(TAG, "onDetachedFromWindow");
        if (playerView != null) {
            // Pauses without setting wasPlayingBeforePause, so resumePlayback does nothing after a
            // detach unless pausePlayback had recorded a playing state earlier.
            playerView.pause();
            coverView.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
            playerView.setVisibility(GONE);
        }
    }

    /**
     * 设置数据
     * @param videoEntity 视频数据
     */
    public void setData(ToyBrickVideoEntity videoEntity) {
        LogUtil2.info(TAG, "setData entity:" + videoEntity);
        // Entries without a cover image URL are ignored entirely, keeping the previous entity and
        // player.
        if (videoEntity == null || videoEntity.video_cover == null || TextUtils.isEmpty(videoEntity.video_cover.image_url)) {
            return;
        }

        wasPlayingBeforePause = false;

        // Same URL as the current entity means the existing player is kept and only the visibility
        // is restored from auto_play.
        boolean isPlayingOld = entity != null && entity.getVideoUrl().equals(videoEntity.getVideoUrl());

        entity = videoEntity;

        if (isPlayingOld && playerView != null) {
            if (entity.auto_play) {
                coverView.setVisibility(firstPlay ? VISIBLE : GONE);
                playButton.setVisibility(GONE);
                playerView.setVisibility(VISIBLE);
            } else {
                coverView.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
                playerView.setVisibility(GONE);
            }
        } else {
            // New URL: the old player is released, removed and replaced by a fresh one, and
            // firstPlay is reset so the next start begins a new playback instead of resuming.
            firstPlay = true;
            releasePlayer();
            if (playerView != null) {
                removeView(playerView);
            }
            playerView = null;
            initPlayerView();
            coverView.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
        }

        // 这里重新设置下播放器和封面大小
        ToyBrickCommonImageInfoEntity cover = videoEntity.video_cover;
        // Fits the width between horizontal_space margins and keeps the cover's aspect, e.g. a
        // 1080 px screen with 36 px margins gives width 1008, and a 1920x1080 cover then gives
        // height 1080*1008/1920 = 567.
        if (cover.width > 0 && cover.height > 0) {
            int marginPx = DensityUtil.dp2px(entity.horizontal_space);
            int width = ScreenUtils.getScreenWidth() - marginPx * 2;
            int height = (int) (cover.height * width * 1.0f / cover.width);
            // Both calls return the shared layoutParams object, so these values also become the
            // starting size of any later player.
            FrameLayout.LayoutParams playerParam = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            FrameLayout.LayoutParams coverParam = (FrameLayout.LayoutParams) coverView.getLayoutParams();
            playerParam.width = width;
            playerParam.height = height;
            playerParam.leftMargin = marginPx;
            playerParam.rightMargin = marginPx;
            coverParam.width = width;
            coverParam.height = height;
            coverParam.leftMargin = marginPx;
            coverParam.rightMargin = marginPx;
            playerView.setLayoutParams(playerParam);
            coverView.setLayoutParams(coverParam);
        }

        // 加载封面
        ImageLoader2.getInstance().loadUrl(getContext(), videoEntity.video_cover.image_url, coverView);

        //这里根据数据展示视频进度条
        playerView.setShowProgressBar(entity.show_progress_bar);
        playerView.setShowFullScreen(entity.show_progress_bar, false);
    }

    /**
     * 设置视频开始播放的回调
     */
    public void setVideoStartClickCallback(VideoStartClickCallback startClickCallback) {
        this.startClickCallback = startClickCallback;
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        LogUtil2.info(TAG, "pause:" + playerView);
        // Only a playing player is paused and flagged, so a later resumePlayback does not restart
        // a video that was already stopped.
        if (playerView != null && playerView.isPlaying()) {
            wasPlayingBeforePause = true;
            playerView.pause();
        }
    }

    /**
     * 检查权限是否授予
     */
    public boolean tryStartPlayback() {
        // 检查额外权限是否授予
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog((Activity) getContext())) {
            return false;
        }
        if (entity == null || TextUtils.isEmpty(entity.getVideoUrl())) {
            return false;
        }
        // Returns true whenever an uploaded video URL is present, even if the player was already
        // playing and nothing changes.
        if (!entity.isUploadVideo()) {
            H5Activity.start((Activity) getContext(), entity.getVideoUrl());
            return false;
        } else {
            // After the first start playback resumes instead of restarting; playerView is non-null
            // here because entity is set only by setData, which leaves a player in place.
            if (!firstPlay) {
                playerView.resume();
            } else if (!playerView.isPlaying()) {
                // auto_play is set so that rebinding the same URL keeps the player visible.
                entity.auto_play = true;
                playerView.startPlayWithLoop(entity.getVideoUrl(), true);
                firstPlay = false;
                if (startClickCallback != null) {
                    startClickCallback.onVideoStartClick(ToyBrickVideoView.this);
                }
            }
        }
        return true;
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        LogUtil2.info(TAG, "release:" + playerView);
        if (playerView != null) {
            // The reference is kept; setData discards and recreates the player when the URL
            // changes.
            playerView.stop();
            playerView.release();
        }
    }

    public void resumePlayback() {
        LogUtil2.info(TAG, "resume:" + playerView + ",isAttachedToWindow:" + isAttachedToWindow());
        // Skips while detached and keeps the flag, so a call after reattaching can still resume.
        if (!isAttachedToWindow()) {
            return;
        }
        if (wasPlayingBeforePause && playerView != null) {
            // Cleared first so each recorded pause allows only one resume.
            wasPlayingBeforePause = false;
            playerView.resume();
            coverView.setVisibility(GONE);
            playButton.setVisibility(GONE);
            playerView.setVisibility(VISIBLE);
        }
    }

    /**
     * 视频播放的回调
     */
    public interface VideoStartClickCallback {

        /**
         * 视频点击开始
         */
        void onVideoStartClick(ToyBrickVideoView videoView);
    }

}
