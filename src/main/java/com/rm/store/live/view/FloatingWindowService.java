/*
 * Shows a live stream in a draggable overlay window that sits above other apps. The static helpers
 * start or stop the service, passing the live detail as a parcelable extra. onStartCommand stores
 * that detail and builds the window once, and initPlayer starts playback inside it. A tap opens
 * the live room, and the close button or stopFloatingWindow tears the window down.
 * DragTouchListener moves the window by editing the shared layoutParams, and isFloatingShown keeps
 * addView and removeView balanced across those paths.
 */
package com.rm.store.live.view;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanmenix.base.R;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.player.live.LivePlayerView;
import com.lanmenix.rule.store.live.LivePlayerListener;
import com.rm.store.live.model.entity.LiveDetailEntity;

public class FloatingWindowService extends Service {
    /**
     * Extra key written by startFloatingWindow and read back in onStartCommand.
     */
    private static final String KEY_LIVE_DETAIL = "liveDetail";

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatingView;
    private LivePlayerView playerView;

    /**
     * True only between addView and removeView, so repeated start commands never add a second
     * window and onDestroy never removes a view the close button already removed.
     */
    private boolean isFloatingShown;

    private LiveDetailEntity liveDetail;

    /**
     * 启动直播悬浮窗
     */
    public static void startFloatingWindow(Activity activity, LiveDetailEntity data) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FloatingWindowService.class);
        // data may be null; onStartCommand handles a missing extra.
        intent.putExtra(KEY_LIVE_DETAIL, data);
        activity.startService(intent);
    }

    /**
     * 关闭直播悬浮窗
     */
    public static void stopFloatingWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.stopService(new Intent(activity, FloatingWindowService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is only used in started mode.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on createFloatingWindow having assigned playerView, which happens on the first
        // start command.
        playerView.stopPlay();
        playerView.release();
        // 关闭按钮可能已移除悬浮窗
        if (isFloatingShown) {
            windowManager.removeView(floatingView);
        }
        isFloatingShown = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 获取数据
        liveDetail = intent == null ? null : intent.getParcelableExtra(KEY_LIVE_DETAIL);
        // 未获取到数据或视频链接无效时不显示悬浮窗
        if (liveDetail == null || TextUtils.isEmpty(liveDetail.getPlayUrl())) {
            stopSelf();
        }
        // A later start while the window is shown replaces liveDetail but keeps the stream that is
        // already playing, because initPlayer only runs here.
        if (!isFloatingShown) {
            // 未展示悬浮窗时创建并显示
            createFloatingWindow();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void createFloatingWindow() {
        // 获取WindowManager
        windowManager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // 加载悬浮窗布局
        LayoutInflater inflater = LayoutInflater.from(FloatingWindowService.this);
        // Inflated with no parent; the window layout comes from layoutParams passed to addView.
        floatingView = inflater.inflate(com.rm.store.R.layout.store_view_live_floating_window, null);

        // 初始化布局参数
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on, and older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // With LEFT|TOP, x and y are pixel offsets from the top-left corner, which the drag
        // listener adds its deltas to.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL send key input and touches outside the window to
        // whatever is beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // 设置窗口初始在右下位置
        int initX = metrics.widthPixels - DensityUtil.dp2px(16 + 98);
        int initY = metrics.heightPixels - DensityUtil.dp2px(80 + 188);

        layoutParams.x = initX;
        layoutParams.y = initY;

        // 设置窗口可拖动
        floatingView.setOnTouchListener(new DragTouchListener());
        // 悬浮窗点击事件
        floatingView.setOnClickListener(this::openLiveRoom);
        // 关闭按钮
        ImageView ivClose = floatingView.findViewById(com.rm.store.R.id.iv_close);
        playerView = floatingView.findViewById(com.rm.store.R.id.iv_content);
        // Runs before addView and reads the liveDetail set by onStartCommand just before.
        initPlayer();
        ivClose.setOnClickListener(this::closeFloatingWindow);
        // 显示悬浮窗
        windowManager.addView(floatingView, layoutParams);
        isFloatingShown = true;
    }

    private void initPlayer() {
        if (liveDetail == null) {
            return;
        }
        playerView.init();
        // A playMethod of 1 selects fill mode; every other value passes false.
        playerView.setRenderFillMode(liveDetail.playMethod == 1);
        playerView.setLivePlayerListener(new LivePlayerListener() {

            @Override
            public void onFirstPlay() {
                super.onFirstPlay();
                playerView.setBackgroundColor(getResources().getColor(R.color.black));
            }
        });
        // 开播
        if (TextUtils.isEmpty(liveDetail.getPlayUrl())) {
            playerView.setVisibility(View.GONE);
        } else {
            playerView.startPlay(liveDetail.getPlayUrl());
        }
    }

    private void openLiveRoom(View v) {
        if (liveDetail == null) {
            return;
        }
        Intent startActivityIntent = new Intent(this, LiveActivity.class);
        startActivityIntent.putExtra("liveBaseId", liveDetail.liveBaseId);
        // Required because the activity is started from a service context, which has no task of
        // its own.
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startActivityIntent);
    }

    private void closeFloatingWindow(View v) {
        // Clearing isFloatingShown here means the later onDestroy skips a second removeView and
        // only releases the player.
        stopSelf();
        windowManager.removeView(floatingView);
        isFloatingShown = false;
    }

    // 拖动监听
    class DragTouchListener implements View.OnTouchListener {
        /**
         * last* track the previous event for incremental moves; down* keep the press point for the
         * drag threshold.
         */
        private float lastRawX = 0;
        private float lastRawY = 0;
        private float downRawX = 0;
        private float downRawY = 0;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 获取触摸位置
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    downRawX = lastRawX;
                    downRawY = lastRawY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // 计算移动的偏移量
                    float currentRawX = event.getRawX();
                    float currentRawY = event.getRawY();

                    // Deltas are relative to the previous event: lastRawX 200 and currentRawX 215
                    // give deltaX 15, so x grows by 15.
                    float deltaX = currentRawX - lastRawX;
                    float deltaY = currentRawY - lastRawY;

                    // A total movement of more than 10 px on either axis since ACTION_DOWN marks a
                    // drag.
                    if (Math.abs(currentRawX - downRawX) > 10 || Math.abs(currentRawY - downRawY) > 10) {
                        moved = true;
                    }

                    // 更新触摸位置
                    lastRawX = currentRawX;
                    lastRawY = currentRawY;

                    // 移动悬浮窗体的位置
                    layoutParams.x += deltaX;
                    layoutParams.y += deltaY;
                    // 更新窗口布局
                    windowManager.updateViewLayout(v, layoutParams);
                    break;

                case MotionEvent.ACTION_UP:
                    // Returning true consumes ACTION_UP so the view performs no click, and moved
                    // is reset for the next gesture.
                    if (moved) {
                        // 移动则不执行点击事件
                        moved = false;
                        return true;
                    }
                    break;
            }
            // Returning false lets the view's own handling continue, which delivers the click on
            // ACTION_UP.
            return false;
        }
    }
}
