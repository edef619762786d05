/*
 * Plays one video full screen from a position handed over in the intent. start packs the URL and
 * start seconds into the extras "urls" and "resource", and init reads them back. initViews hides
 * the navigation bar, wires the back bar and player, and begins playback with a seek. Back or
 * leaving full screen finishes the activity; onPause and onResume pause and resume the player, and
 * onDestroy releases it.
 */
package com.rm.store.toybrick.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.player.widget.WindowPlayerView;
import com.lanmenix.rule.common.player.PlayerListenerAdapter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;

/**
 * @Desc 视频全屏播放
 */

public class ToyBrickVideoFullScreenActivity extends StoreBaseActivity {

    private CommonBackBar backBar;
    private WindowPlayerView playerView;

    private String videoUrl;
    /**
     * Seconds, read with a default of 0 when the extra is missing.
     */
    private float startTime;

    /**
     * Set in onPause only when the player was playing, so onResume does nothing for a video that
     * was never playing at a pause.
     */
    private boolean wasPlaying;

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_toy_brick_full_screen);
    }

    /**
     * @param activity     context
     * @param url          视频url
     * @param startSeconds 起始播放位置
     */
    public static void start(Activity activity, String url, float startSeconds) {
        if (activity == null) {
            return;
        }
        // A negative start position opens nothing, while zero starts from the beginning.
        if (startSeconds < 0) {
            return;
        }
        Intent intent = new Intent(activity, ToyBrickVideoFullScreenActivity.class);
        intent.putExtra("urls", url);
        intent.putExtra("resource", startSeconds);
        activity.startActivity(intent);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        videoUrl = getIntent().getStringExtra("urls");
        startTime = getIntent().getFloatExtra("resource", 0);
    }

    @Override
    public void initViews() {
        View decorView = getWindow().getDecorView();
        // 隐藏底部导航栏
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(view -> ToyBrickVideoFullScreenActivity.this.finish());
        backBar.setBackIvResource(R.drawable.store_back_black_white);

        playerView = findViewById(R.id.view_toy_brick_video);
        // init runs before the display options and playback are configured.
        playerView.init();

        playerView.setShowProgressBar(true);
        playerView.setShowFullScreen(true, true);
        playerView.setOnClickListener(view -> playerView.toggleControllerVisibility());

        // With an empty URL the player is still set up, but nothing plays.
        if (!TextUtils.isEmpty(videoUrl)) {
            playerView.startPlayWithSeek(videoUrl, startTime, true);
        }

        // Leaving full screen from the player's controls closes the activity, just as the back bar
        // does.
        playerView.setPlayerListener(new PlayerListenerAdapter() {
            @Override
            public void exitFullScreen() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initViews has run.
        if (playerView != null) {
            playerView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only an actively playing video is paused and remembered.
        if (playerView != null && playerView.isPlaying()) {
            wasPlaying = true;
            playerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlaying && playerView != null) {
            playerView.resume();
        }
    }
}
