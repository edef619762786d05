/*
 * Hooks a shared player window uses on entry and exit: resume, pause, full screen, mute and seek.
 */
package com.lanmenix.rule.common.player;

/**
 * 如果播放的窗口用了单例
 * 那么在播放器的出口、入口需要调用播放器的方法来确保播放器的基本操作
 */
public interface WindowPlayerCallback {
    void onResume(boolean needResume);

    void onPause (boolean userPause);

    void toFullScreen ();

        void exitFullScreen ();

    void onSetMute (boolean needMute);

    void onSeekTo (int progress);

}
