/*
 * Shows one home-page block as a title above a looping video with a cover image, a mute toggle and
 * a tappable product image, all taken from the first entry of a JSON list. The constructor builds
 * the title row and subscribes to three event-bus keys. The video content row is inflated later,
 * in setData, whenever the video URL changes. Playback follows shared state: scrollState from the
 * list's scroll events decides whether new data may start at once, started gates every resume and
 * pause, and attach/detach plus the play-state event resume or pause the same player. A
 * tab-destroy event releases the player and ends all three subscriptions.
 */
package com.rm.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.player.widget.WindowPlayerView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.player.PlayerListenerAdapter;
import com.lanmenix.rule.common.player.PlayerState;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class HomeVideoView extends LinearLayout {

    private ImageView coverView;
    private ImageView muteButton;
    private ImageView imageView;
    private TextView titleView;
    private View contentView;
    private WindowPlayerView playerView;

    /**
     * Starts muted; setData sets it back to true on every call, and the mute button flips it.
     */
    private boolean muted = true;
    private Disposable playStateDisposable;
    private Disposable scrollDisposable;
    private Disposable destroyDisposable;
    /**
     * Last scroll state received from the bus; setData only starts a new video when this equals
     * SCROLL_STATE_IDLE, which is also the initial value 0.
     */
    private int scrollState;
    /**
     * First parsed entry of the current data; its videoUrl is compared on the next setData call to
     * decide between resuming and rebuilding the player, and null means nothing is shown.
     */
    private HomeItemContentEntity contentEntity;
    /**
     * Hides the mute button, not the cover.
     */
    private Runnable hideCoverRunnable;
    /**
     * True once startPlay has asked the player to play; resumePlay and pausePlay do nothing while
     * it is false, and a URL change sets it back to false.
     */
    private boolean started;

    public HomeVideoView(Context context) {
        this(context, null);
    }

    public HomeVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Subscribing here means each instance listens to the bus from construction until a
        // tab-destroy event disposes the subscriptions.
        initHandlers();
        initLayout();
        // The title is added before any content row, so rows added later by initThis sit below it
        // in this vertical layout.
        initTitleView();
    }

    /**
     * 设置二代数据
     */
    public void setData(HomeItemEntity homeItemEntity) {
        // Outside store mode the block stays hidden and the player is left untouched.
        if (!StoreSdkFacade.getInstance().isStore()) {
            setVisibility(GONE);
            return;
        }
        // With no data the player is released and contentEntity cleared, so a later call with any
        // URL counts as a change and rebuilds the player.
        if (homeItemEntity == null || TextUtils.isEmpty(homeItemEntity.content)) {
            if (playerView != null) {
                playerView.release();
            }
            contentEntity = null;
            setVisibility(GONE);
            return;
        }
        // Only the first entry of the parsed array is used; an empty or null list falls through to
        // the hide path at the end of the method.
        List<HomeItemContentEntity> itemContentList = JsonUtil2.fromJsonArray(homeItemEntity.content, HomeItemContentEntity.class);
        if (itemContentList != null && itemContentList.size() != 0) {
            // A missing entry counts as an empty URL. For example, old "a.mp4" and new "b.mp4"
            // rebuild the row, while equal URLs keep the existing player and its position.
            String oldUrl = contentEntity == null ? "" : contentEntity.videoUrl;
            String newUrl = itemContentList.get(0) == null ? "" : itemContentList.get(0).videoUrl;
            // 播放视频没有变化，只需要调用播放器播放即可
            boolean sameUrl = oldUrl.equals(newUrl);
            muted = true;
            if (!sameUrl) {
                // Clearing started stops resumePlay and pausePlay from acting until startPlay runs
                // for the new URL.
                started = false;
                // 释放播放器
                if (playerView != null) {
                    // Only an existing player is released and its row removed; on the first call
                    // initThis simply inflates the first row.
                    playerView.release();
                    // 从父布局中移除
                    removeView(contentView);
                }
                // 重新加载
                initThis();
            }
            setVisibility(VISIBLE);
            // Bottom padding is the configured vertical space in dp, or 8 dp when no config is
            // present; top padding is always 0.
            int paddingBottom = DensityUtil.dpToPx(homeItemEntity.common == null ? 8 : homeItemEntity.common.verticalSpace);
            int paddingTop = 0;
            setPadding(0, paddingTop, 0, paddingBottom);
            int backgroundColor = homeItemEntity.common == null ?
                    getResources().getColor(R.color.store_color_f9f9f9) :
                    Color.parseColor(homeItemEntity.common.getBackgroundWithF9());
            setBackgroundColor(backgroundColor);
            // A missing config or blank title hides the title and resets its color and text, so a
            // reused view keeps no title from earlier data.
            if (homeItemEntity.common == null || TextUtils.isEmpty(homeItemEntity.common.title)) {
                titleView.setVisibility(GONE);
                titleView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                titleView.setText("");
            } else {
                titleView.setVisibility(VISIBLE);
                titleView.setTextColor(Color.parseColor(homeItemEntity.common.getTitleColor()));
                titleView.setGravity(homeItemEntity.common.isCenter() ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
                titleView.setText(homeItemEntity.common.title);
            }
            // Assigned only after the URL comparison above, so that comparison still sees the
            // previous entry.
            contentEntity = itemContentList.get(0);
            // 更新UI配置
            updateUiConfig(homeItemEntity.common, contentEntity);
            // The same URL resumes only if the player was started and is paused. A new URL starts
            // now only while the list is idle; otherwise the next idle scroll event starts it
            // after a delay.
            if (sameUrl) {
                // 恢复播放
                resumePlay();
            } else {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 开始播放
                    startPlay();
                }
            }
            return;
        }
        if (playerView != null) {
            playerView.release();
        }
        contentEntity = null;
        setVisibility(GONE);
    }

    /**
     * 更新UI配置
     */
    private void updateUiConfig(HomeItemUiConfigEntity common, HomeItemContentEntity contentEntity) {
        // Horizontal margin in dp, 8 when no config is present; the media width is the screen
        // width less this margin on both sides.
        int margin = DensityUtil.dpToPx(common == null ? 8 : common.horizontalSpace);
        // 宽度
        int width = ScreenUtils.getScreenWidth() - margin * 2;
        // 视频内容区域左右留白
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        if (contentParams != null) {
            ViewGroup.MarginLayoutParams contentMarginParams = (ViewGroup.MarginLayoutParams) contentParams;
            contentMarginParams.leftMargin = margin;
            contentMarginParams.rightMargin = margin;
            contentView.setLayoutParams(contentParams);
        }
        // 更新播放器宽高
        ViewGroup.LayoutParams videoParams = playerView.getLayoutParams();
        if (videoParams != null) {
            videoParams.width = width;
            // 获取视频宽高
            float videoWidth = contentEntity.videoWidth;
            float videoHeight = contentEntity.videoHeight;
            // Height keeps the video's aspect ratio: with width 1000 px and a 1920×1080 video the
            // player is (int)(1000 × 1080/1920) = 562 px tall.
            if (videoWidth > 0 && videoHeight > 0) {
                // 如果有值，按值来,仅支持大于0
                videoParams.height = (int) (width * (videoHeight / videoWidth));
            } else {
                // 默认比例
                videoParams.height = (int) (width * 0.53488374f);
            }
            playerView.setLayoutParams(videoParams);
        }
        // 更新视频封面宽高
        ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
        if (coverParams != null) {
            coverParams.width = width;
            // 获取封面宽高
            float videoCoverWidth = contentEntity.videoCoverWidth;
            float videoCoverHeight = contentEntity.videoCoverHeight;
            // The cover follows its own dimensions and falls back to the same ratio as the player.
            if (videoCoverWidth > 0 && videoCoverHeight > 0) {
                // 如果有值，按值来,仅支持大于0
                coverParams.height = (int) (width * (videoCoverHeight / videoCoverWidth));
            } else {
                // 默认比例
                coverParams.height = (int) (width * 0.53488374f);
            }
            coverView.setLayoutParams(coverParams);
        }
        // 加载封面
        ImageLoader2.getInstance().loadUrl(getContext(), contentEntity.videoCoverUrl, coverView);
        // 更新图片宽高
        ViewGroup.LayoutParams productParams = imageView.getLayoutParams();
        if (productParams != null) {
            productParams.width = width;
            // 获取图片的宽高
            float imageWidth = contentEntity.imageWidth;
            float imageHeight = contentEntity.imageHeight;
            // The product image below the video has its own sizes and a taller fallback ratio.
            if (imageWidth > 0 && imageHeight > 0) {
                // 图片尺寸（仅支持大于 0）
                productParams.height = (int) (width * (imageHeight / imageWidth));
            } else {
                // 默认比例
                productParams.height = (int) (width * 0.79651165f);
            }
            imageView.setLayoutParams(productParams);
        }
        // 加载图片
        ImageLoader2.getInstance().loadUrl(getContext(), contentEntity.image, imageView);
    }

    /**
     * 初始化
     */
    private void initThis() {
        // Inflated without a parent and added at the end of this method, so setData can remove and
        // replace the whole row on a URL change.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_home_video_item_content,
                null, false);
        // A tap logs a click event built from the entry's redirect type and resource, then opens
        // that target; getContext() must be an Activity for the cast to succeed.
        contentView.setOnClickListener(view -> {
            // Ignores taps that arrive after the data was cleared.
            if (contentEntity == null) {
                return;
            }
            HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(RmStoreActivityStartHelper.get().getLogTag(contentEntity.redirectType, contentEntity.resource), StoreUserSession.getInstance()
                                    .isLoggedIn())
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("homeVideoV2", "main", params);
            RmStoreActivityStartHelper.get().start((Activity) getContext(),
                    contentEntity.redirectType,
                    contentEntity.resource,
                    contentEntity.getExtra(),
                    "homeVideo");
        });
        playerView = contentView.findViewById(R.id.view_player_home_video);
        playerView.setViewSizeFollowVideoSize(false);
        playerView.init();
        playerView.setShowProgressBar(false);
        playerView.setShowFullScreen(false, false);
        // The player takes the current muted flag, which setData has just set to true.
        playerView.setMuteState(muted);
        // The cover stays visible over the player until playback actually starts, and is hidden
        // here.
        playerView.setPlayerListener(new PlayerListenerAdapter() {
            @Override
            public void onStartPlay() {
                super.onStartPlay();
                coverView.setVisibility(View.GONE);
            }
        });
        coverView = contentView.findViewById(R.id.iv_home_video_video_cover);
        muteButton = contentView.findViewById(R.id.iv_home_video_mute);
        // Each tap flips muted, applies it to the player and swaps the icon to match.
        muteButton.setOnClickListener(view -> {
            muted = !muted;
            playerView.setMuteState(muted);
            muteButton.setImageResource(muted ? com.rm.player.R.drawable.player_sound_mute :
                    com.rm.player.R.drawable.player_sound_normal);
        });
        imageView = contentView.findViewById(R.id.iv_home_video_cover);
        addView(contentView);
    }

    /**
     * 初始化Runnable和Rx对象
     */
    private void initHandlers() {
        // Posted by delayHideMuteButton; the null check covers a run before the content row
        // exists.
        hideCoverRunnable = new Runnable() {
            @Override
            public void run() {
                if (muteButton == null) {
                    return;
                }
                muteButton.setVisibility(View.GONE);
            }
        };
        // 播放状态
        playStateDisposable = RxBus.getInstance().subscribeKeyType("store_home_video_change_play_state",
                Boolean.class, this::onPlayStateChanged, HomeVideoView::onPlayStateError);
        // RecyclerView滚动状态
        scrollDisposable = RxBus.getInstance().subscribeKeyType("store_home_recycler_view_scroll_state_changed",
                Integer.class, this::onScrollStateChanged, HomeVideoView::onScrollStateError);
        // 销毁
        destroyDisposable = RxBus.getInstance().subscribeKeyType("store_home_tab_destroy",
                Boolean.class, this::onTabDestroy, HomeVideoView::onTabDestroyError);
    }

    /**
     * 初始化自身布局
     */
    private void initLayout() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    /**
     * 初始化标题
     */
    private void initTitleView() {
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48));
        params.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        params.rightMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        titleView.setLayoutParams(params);
        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(TextSizeConfig.titleTextSize);
        titleView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        addView(titleView);
    }

    /**
     * 恢复播放
     */
    private void resumePlay() {
        // Resuming needs all four conditions: attached to the window, started, a player, and a
        // player currently in PAUSE; otherwise nothing happens.
        if (!isAttachedToWindow()) {
            return;
        }
        if (!started) {
            return;
        }
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayState() == PlayerState.PAUSE) {
            playerView.resume();
            // Each resume shows the mute button again and schedules it to hide.
            muteButton.setVisibility(View.VISIBLE);
            delayHideMuteButton();
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlay() {
        // Unlike resumePlay this does not check attachment, so onDetachedFromWindow can pause a
        // view that is leaving the window.
        if (!started) {
            return;
        }
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayState() != PlayerState.PAUSE) {
            playerView.pause();
            muteButton.setVisibility(GONE);
        }
    }

    /**
     * 启动播放
     */
    private void startPlay() {
        // The cover is shown before playback; the listener set in initThis hides it once the
        // player reports the start.
        coverView.setVisibility(VISIBLE);
        // While the additional-function agreement dialog is still required, playback is not
        // started and started stays false, so later idle scroll events try again.
        if (!RmStoreActivityStartHelper.get().isNeedShowUserAgreementAdditionalFunctionDialog()) {
            started = true;
            playerView.startPlayWithLoop(contentEntity.videoUrl, true);
            // A detached view starts and then pauses at once, leaving the player in PAUSE with
            // started true, so onAttachedToWindow can resume it.
            if (isAttachedToWindow()) {
                delayHideMuteButton();
            } else {
                playerView.pause();
            }
        } else {
            muteButton.setVisibility(View.GONE);
        }
    }

    /**
     * 5秒后隐藏静音按钮
     */
    private void delayHideMuteButton() {
        if (muteButton == null) {
            return;
        }
        // A hidden button needs no timer.
        if (muteButton.getVisibility() == View.GONE) {
            return;
        }
        // Removing the pending run first keeps only one, so the button hides 5000 ms after the
        // latest show.
        HandlerUtil.removeCallbacks(hideCoverRunnable);
        HandlerUtil.postDelayed(hideCoverRunnable, 5000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with onDetachedFromWindow, so leaving and re-entering the window pauses and
        // resumes the same player.
        resumePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pausePlay();
    }

    /**
     * 播放状态回调
     *
     * @param isPlaying 播放状态
     */
    private void onPlayStateChanged(Boolean isPlaying) throws Exception {
        if (isPlaying) {
            resumePlay();
        } else {
            pausePlay();
        }
    }

    private static void onPlayStateError(Throwable throwable) throws Exception {

    }

    /**
     * 滑动状态回调
     *
     * @param scrollState 滑动状态
     */
    private void onScrollStateChanged(Integer scrollState) throws Exception {
        // Stored before the null check so setData sees the latest state even if no player exists
        // yet.
        this.scrollState = scrollState;
        if (playerView == null) {
            return;
        }
        // 滑动停止
        if (scrollState == 0) {
            if (started) {
                resumePlay();
            } else {
                // A video that has not started yet is started 500 ms after the list becomes idle.
                HandlerUtil.postDelayed(() -> {
                    onDelayedStart();
                }, 500);
            }
        } else {
            pausePlay();
        }
    }

    private static void onScrollStateError(Throwable throwable) throws Exception {

    }

    private void onDelayedStart() {
        startPlay();
    }

    /**
     * 销毁
     */
    private void onTabDestroy(Boolean refresh) throws Exception {
        if (playerView != null) {
            playerView.release();
        }
        // After this, bus events no longer reach this view, so they cannot resume or restart the
        // released player.
        RxBus.getInstance().disposeAll(playStateDisposable, scrollDisposable, destroyDisposable);
    }

    private static void onTabDestroyError(Throwable throwable) throws Exception {

    }

}
