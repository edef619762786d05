/*
 * A FrameLayout that offers a video player API but does no playback itself. The queries report an
 * idle player: state NONE, not playing, not full screen, progress 0. Every other method has an
 * empty body except loadVideo and reset, which forward to loadVideoWithAutoPlay and release. A
 * subclass can override these methods to drive a real player.
 */
package com.rm.base.rule.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.rule.common.player.PlayerListener;

public class WindowPlayerParentView extends FrameLayout {
    public WindowPlayerParentView(@NonNull Context context) {
        super(context);
    }

    public WindowPlayerParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowPlayerParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * With no override this always returns NONE, whatever calls came before, so callers cannot
     * read state back from this base class.
     */
    public PlayerState getPlayState() {
        return PlayerState.NONE;
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public void resume() {

    }

    public void setLockScreen(boolean lockScreen) {
    }

    public void togglePlayState() {

    }

    public void setMuteState(boolean mute) {
    }

    public void loadVideoWithAutoPlay(String videoPath, boolean autoPlay) {
    }

    public void loadVideoWithProgress(String videoPath, float currentProgress, boolean autoPlay) {
    }

    public float getCurrentProgress() {
        return 0f;
    }

    public void seekTo(int sec) {

    }

    public void setPlayerListener(PlayerListener listener) {
    }

    public void setShowProgressBar(boolean show) {
    }

    public void setPlayerOptions(boolean autoLoop, boolean mute) {
    }

    /**
     * Forwards with autoPlay false, so a subclass that overrides loadVideoWithAutoPlay gets a load
     * without playback through this method at no extra cost.
     */
    public void loadVideo(String videoPath) {
        loadVideoWithAutoPlay(videoPath, false);
    }

    public void pause() {
    }

    public void setViewSizeFollowVideoSize(boolean viewSizeFollowVideoSize) {

    }

    public void setViewSizeFollowVideoSizeByWidth(boolean viewSizeFollowVideoSize) {

    }


    public void start() {

    }

    public void exitFullScreen() {
    }

    public void setFullScreen(boolean full) {
    }

    public void stop() {

    }

    public void release() {

    }

    /**
     * Reset is defined as release, so overriding release alone also changes what reset does.
     */
    public void reset() {
        release();
    }
}
