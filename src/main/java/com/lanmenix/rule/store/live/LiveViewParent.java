/*
 * Contract for a live stream player view, covering setup, playback of a URL, separate video and
 * audio pause and resume, volume, fill mode, listener registration and teardown.
 */
package com.lanmenix.rule.store.live;

public interface LiveViewParent {

    void init();

    void startPlay(String url);

    void stopPlay();

    void pauseVideo();

    void resumeVideo();

    void pauseAudio();

    void resumeAudio();

    boolean isPlaying();

    void release();

    void setLivePlayerListener(LivePlayerListener listener);

    void setRenderFillMode(boolean isAdjustResolution);

    void setPlayVolume(int volume);
}
