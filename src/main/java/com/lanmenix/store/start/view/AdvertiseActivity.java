/*
 * Shows a splash advertisement before the home screen. start opens this screen only when
 * getAdvertiseFile finds the cached advertisement inside its time window with its downloaded file
 * present; the screen then reads the cache again and rechecks the file, since it may be restored
 * after the advertisement has expired. An image file is shown in an ImageView and any other file
 * plays in a VideoView. The countdown ending, the skip button and a tap on the advertisement all
 * lead through toMain, which cancels the timer, opens MainActivity and finishes.
 */
package com.lanmenix.store.start.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.CryptoUtils;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.home.model.entity.AdvertiseEntity;
import com.lanmenix.store.home.view.MainActivity;

import java.io.File;

/**
 * 广告页：展示首页缓存的广告（advertise_v2）及其已下载的文件，倒计时结束或跳过后进入首页；
 * 点击广告进入首页并跳转广告内容
 */
public class AdvertiseActivity extends AppBaseActivity {

    private AdvertiseEntity mAdvertise;
    private CountDownTimer mCountDownTimer;

    /**
     * 缓存的广告在有效期内且文件已下载时打开广告页
     *
     * @return 是否打开了广告页
     */
    public static boolean start(Activity activity) {
        if (getAdvertiseFile(getAdvertise()) == null) {
            return false;
        }
        Intent intent = new Intent(activity, AdvertiseActivity.class);
        // The launching activity's extras are copied so the home screen later receives what the
        // app was opened with.
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
        return true;
    }

    private static AdvertiseEntity getAdvertise() {
        // Parsed again on every call, so start and init each see the value stored at that moment.
        return JsonUtil2.fromJson(PreferenceHelper.getInstance().getString("advertise_v2", ""), AdvertiseEntity.class);
    }

    /**
     * 与MainPresent.downloadAdvertise保存的文件名一致：url的md5，图片.a，视频.b，mp4为.cc
     */
    private static File getAdvertiseFile(AdvertiseEntity advertise) {
        if (advertise == null || TextUtils.isEmpty(advertise.imageUrl)) {
            return null;
        }
        long now = System.currentTimeMillis();
        // Both bounds are inclusive and in milliseconds: the advertisement counts only while
        // startTime <= now <= endTime.
        if (advertise.startTime > now || advertise.endTime < now) {
            return null;
        }
        File dir = AppContextHolder.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // External storage may be unavailable, in which case there is no file to show.
        if (dir == null) {
            return null;
        }
        // The .cc choice for mp4 overrides the video/image choice, so an advertisement flagged by
        // isMp4 is looked up as .cc even when its URL ends in .mp4.
        String fileExtension = AppVersionHelper.isVideoUrl(advertise.imageUrl) ? ".b" : ".a";
        if (advertise.isMp4()) {
            fileExtension = ".cc";
        }
        File file = new File(dir.getPath() + "/advertise/" + CryptoUtils.md5(advertise.imageUrl) + fileExtension);
        return file.exists() ? file : null;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_advertise);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mAdvertise = getAdvertise();
    }

    @Override
    public void initViews() {
        File file = getAdvertiseFile(mAdvertise);
        if (file == null) {
            // 页面恢复时广告已过期
            MainActivity.start(this, getIntent());
            finish();
            return;
        }
        // Only .a means image; .b and .cc both go to the video view.
        if (file.getName().endsWith(".a")) {
            ImageView imageView = findViewById(R.id.iv_content);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadFile(this, file, imageView);
        } else {
            VideoView videoView = findViewById(R.id.view_video);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(file.getPath());
            videoView.start();
        }
        // The details button and the image tap are wired only when both a redirect type and a
        // resource exist; otherwise only skip or the timer leave this screen.
        if (!TextUtils.isEmpty(mAdvertise.redirectType) && !TextUtils.isEmpty(mAdvertise.resource)) {
            TextView detailsView = findViewById(R.id.tv_skip_btn);
            detailsView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mAdvertise.buttonText)) {
                detailsView.setText(mAdvertise.buttonText);
            }
            detailsView.setOnClickListener(v -> toMain(true));
            findViewById(R.id.iv_content).setOnClickListener(v -> toMain(true));
        }
        TextView skipView = findViewById(R.id.tv_skip);
        skipView.setOnClickListener(v -> toMain(false));
        // showTime is in seconds; with showTime 3 the timer runs 3000 ms and ticks once per
        // second.
        mCountDownTimer = new CountDownTimer(mAdvertise.showTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 2400 ms left shows 3, and 1 ms
                // left shows 1.
                skipView.setText(getString(R.string.count_down_timer_skip, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                toMain(false);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 进入首页，点击广告时带上广告的跳转，由首页处理
     */
    private void toMain(boolean isClickAdvertise) {
        // Cancelling first keeps onFinish from calling toMain a second time after a click.
        mCountDownTimer.cancel();
        // Copies the launch intent so its extras and data reach the home screen, and marks that
        // the advertisement was shown.
        Intent intent = new Intent(getIntent()).putExtra("isShowAdvertise", true);
        if (isClickAdvertise) {
            intent.putExtra("redirectType", mAdvertise.redirectType)
                    .putExtra("resource", mAdvertise.resource)
                    .putExtra("extra", mAdvertise.getExtra());
        }
        MainActivity.start(this, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is still null when initViews returned early for an expired advertisement.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
