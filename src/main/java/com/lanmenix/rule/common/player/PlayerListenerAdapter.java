/*
 * Gives an empty body to every PlayerListener callback, so a subclass overrides only the events it
 * cares about and the rest are ignored.
 */
package com.lanmenix.rule.common.player;

public class PlayerListenerAdapter implements PlayerListener {

    @Override
    public void onStartPlay () {

    }

    @Override
    public void onEnd () {

    }

    @Override
    public void onPause (boolean userPause) {

    }

    @Override
    public void onPlaying () {

    }

    @Override
    public void onLoading () {

    }

    @Override
    public void onSoundMuteChange (boolean mute) {

    }

    @Override
    public void toFullScreen () {

    }

    @Override
    public void exitFullScreen () {

    }

    /**
     * Drops the progress and duration values; a subclass that shows progress must override this.
     */
    @Override
    public void updateProgress (float progress, float duration) {

    }

    @Override
    public void updatePlayBufferedProgress (int bufferedPercent) {

    }
}
