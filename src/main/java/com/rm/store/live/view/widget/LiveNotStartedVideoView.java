/*
 * Plays a preview video behind a cover image and a centred start icon. These are added in that
 * order, so the cover and icon draw above the player. playVideo hides the overlays and shows the
 * player; when playback ends, or the view is detached, the overlays come back. firstPlay decides
 * whether playVideo starts a new play or resumes the current one.
 */
package com.rm.store.live.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.player.widget.WindowPlayerView;
import com.lanmenix.rule.common.player.PlayerListenerAdapter;

/**
 * 预告视频播放器
 *
 */
public class LiveNotStartedVideoView extends FrameLayout {

    private ImageView coverView;
    private WindowPlayerView player;
    private ImageView startIcon;

    /**
     * True until the first playback starts and reset only on detach, so after onEnd a later
     * playVideo resumes rather than restarts.
     */
    private boolean firstPlay = true;

    public LiveNotStartedVideoView(Context context) {
        this(context, null);
    }

    public LiveNotStartedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
        initCoverView();
        initStartIcon();
    }

    private void initCoverView() {
        coverView = new ImageView(getContext());
        // Fixed dp_202 height with FIT_XY, so the image is stretched to fill the box.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_202));
        coverView.setLayoutParams(layoutParams);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(coverView);
    }


    private void initStartIcon() {
        startIcon = new ImageView(getContext());
        startIcon.setImageResource(com.rm.player.R.drawable.player_start);
        LayoutParams lp = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_54), getResources().getDimensionPixelSize(R.dimen.dp_54));
        lp.gravity = Gravity.CENTER;
        startIcon.setLayoutParams(lp);
        addView(startIcon);
    }


    private void initPlayer() {
        player = new WindowPlayerView(getContext());
        player.init();
        player.setVisibility(View.GONE);
        // Taps on the player only toggle its controls.
        player.setOnClickListener(v -> onPlayerClick(v));
        player.setPlayerListener(new PlayerListenerAdapter() {
            @Override
            public void onEnd() {
                player.setVisibility(View.GONE);
                coverView.setVisibility(View.VISIBLE);
                startIcon.setVisibility(View.VISIBLE);
            }
        });
        addView(player);
    }

    private void onPlayerClick(View v) {
        player.toggleControllerVisibility();
    }

    public void setCoverImage(String url) {
        ImageLoader2.getInstance().loadUrl(getContext(), url, coverView);
    }

    public void playVideo(String url) {
        // After the first play the url argument is ignored and the player resumes. On the first
        // call the player starts only if it is not already playing; if it is, firstPlay stays
        // true.
        if (!firstPlay) {
            player.resume();
        } else if (!player.isPlaying()) {
            player.startPlayWithLoop(url, true);
            firstPlay = false;
        }
        coverView.setVisibility(View.GONE);
        startIcon.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    public void resumePlayer() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player on detach and resets firstPlay, so playing again after reattach
        // starts a new play.
        if (player != null) {
            player.release();
            firstPlay = true;
            coverView.setVisibility(View.VISIBLE);
            startIcon.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when there is no player.
     */
    public boolean isPlayerPlaying() {
        return player != null ? player.isPlaying() : false;
    }
}
