/*
 * A FrameLayout that can stand in wherever a LiveViewParent is expected, but its playback
 * controls, listener and volume setters all do nothing, and isPlaying always reports false.
 */
package com.lanmenix.player.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.rule.store.live.LivePlayerListener;
import com.lanmenix.rule.store.live.LiveViewParent;

public class LivePlayerView extends FrameLayout implements LiveViewParent {


    /**
     * The three constructors only forward to FrameLayout, covering creation from code, from XML,
     * and from XML with a default style attribute.
     */
    public LivePlayerView(@NonNull Context context) {
        super(context);
    }

    public LivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    /**
     * The listener is not stored, so no playback callbacks are ever delivered.
     */
    @Override
    public void setLivePlayerListener(LivePlayerListener listener) {

    }

    @Override
    public void setRenderFillMode(boolean fillMode) {

    }

    @Override
    public void startPlay(String streamUrl) {

    }

    @Override
    public void stopPlay() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void pauseAudio() {

    }

    @Override
    public void resumeAudio() {

    }

    @Override
    public void setPlayVolume(int volume) {

    }

    /**
     * Constant false; no method here records a playing state.
     */
    @Override
    public boolean isPlaying() {
        return false;
    }
}
