/*
 * Callbacks a player sends its listener: playback state changes, mute and full-screen toggles, and
 * playback and buffering progress updates.
 */
package com.lanmenix.rule.common.player;

public interface PlayerListener {
    void onStartPlay ();

    void onEnd ();

    void onPause (boolean userPause);

    void onPlaying ();

    void onLoading ();

    void onSoundMuteChange (boolean mute);

    void toFullScreen ();

    void exitFullScreen ();

    void updateProgress (float progress, float duration);

    void updatePlayBufferedProgress (int bufferedPercent);

}
