/*
 * FrameLayout base for player views whose methods are default hooks that subclasses override with
 * a real player. Here every void method does nothing, and each state query returns an idle value:
 * not playing, controller hidden, NONE state, zero progress. Only init and startPlay delegate:
 * init calls initPlayerViews, and startPlay calls startPlayWithLoop with looping off.
 */
package com.lanmenix.rule.common.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 播放器的对外基础接口
 */
public class WindowPlayerParentView extends FrameLayout {

    public WindowPlayerParentView (@NonNull Context context) {
        super(context);
    }

    public WindowPlayerParentView (@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowPlayerParentView (@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initSelf () {

    }

    public void initPlayerViews () {

    }

    /**
     * Calls only initPlayerViews; initSelf is not reached from here.
     */
    public void init () {
        initPlayerViews();
    }

    public void changeControllerVisibleState (boolean show) {

    }

    public void toggleControllerVisibility () {

    }

    public boolean controllerIsVisible () {
        return false;
    }

    public void setShowProgressBar (boolean show) {

    }

    public void setShowFullScreen (boolean showFullScreen, boolean smallState) {

    }

    public void setPlayerListener (PlayerListener playerListener) {

    }

    /**
     * Passes loop as false, so an override of startPlayWithLoop also changes what this entry point
     * does.
     */
    public void startPlay (String path) {
        startPlayWithLoop(path, false);
    }

    public void startPlayWithSeek (String path, float seekPercent, boolean loop) {

    }

    public void startPlayWithLoop (String path, boolean loop) {

    }

    public void resume () {

    }

    public void pause (boolean userPause) {

    }

    public void pause () {

    }

    public boolean isPlaying () {
        return false;
    }

    public void stop () {

    }

    public void release () {

    }

    public void setMuteState (boolean mute) {

    }

    public void setViewSizeFollowVideoSize (boolean isVertical) {

    }

    public void setViewSizeFollowVideoSizeByWidth (boolean needFullWidth) {

    }

    /**
     * Reports NONE unless a subclass overrides it, in line with isPlaying returning false.
     */
    public PlayerState getPlayState () {
        return PlayerState.NONE;
    }

    public float getCurrentProgress () {
        return 0;
    }

    public void seekTo (int position) {

    }
}
