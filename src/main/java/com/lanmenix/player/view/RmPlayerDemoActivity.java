/*
 * Hosts a WindowPlayerView sized to a square as wide as the screen, with a listener that reacts
 * only to playback end and a play button whose click does nothing. The static start method
 * launches the screen from another activity. Setup is split across the BaseActivity overrides:
 * setContentView sets the layout, and initViews wires the views.
 */
package com.lanmenix.player.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmenix.base.app.BaseActivity;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.player.widget.WindowPlayerView;
import com.lanmenix.rule.common.other.LanguageHelper;
import com.lanmenix.rule.common.player.PlayerListener;
import com.lanmenix.community.R;

public class RmPlayerDemoActivity extends BaseActivity {

    private WindowPlayerView playerView;

    /**
     * A null activity is ignored rather than causing a crash.
     */
    public static void start(Activity activity) {

        if (activity == null) {
            return;
        }

        activity.startActivity(new Intent(activity, RmPlayerDemoActivity.class));
    }

    @Override
    public LanguageHelper getLanguageHelper() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

        // Needs the layout from setContentView in place first; otherwise findViewById returns null
        // and the next line throws.
        playerView = findViewById(R.id.view_player);

        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        // A view whose layout params are still null gets new LinearLayout params, while existing
        // params are resized in place and keep their type. For a 1080 pixel wide screen, both
        // branches give 1080 by 1080.
        if (params == null) {
            params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        } else {
            params.width = ScreenUtils.getScreenWidth();
            params.height = ScreenUtils.getScreenWidth();
        }

        playerView.setLayoutParams(params);

        playerView.setPlayerListener(new PlayerListener() {
            @Override
            public void exitFullScreen() {

            }

            @Override
            public void onStartPlay() {

            }

            @Override
            public void onPause(boolean isPlay) {

            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onEnd() {
                // On playback end the player view is made visible again; every other callback is
                // left empty.
                playerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void toFullScreen() {

            }

            @Override
            public void onSoundMuteChange(boolean isMute) {

            }

            @Override
            public void onPlaying() {

            }

            @Override
            public void updateProgress(float current, float sum) {

            }

            @Override
            public void updatePlayBufferedProgress(int currentBufferedPercent) {

            }
        });

        ImageView imgPlay = findViewById(R.id.iv_play);

        // The click handler is empty, so tapping the play icon has no effect.
        imgPlay.setOnClickListener((view) -> {
        });
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.player_activity_player_demo);
    }

    @Override
    public boolean isSupportNightModel() {
        return false;
    }
}
