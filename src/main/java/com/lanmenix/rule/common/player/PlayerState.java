/*
 * Playback states; the base player view's getPlayState reports NONE.
 */
package com.lanmenix.rule.common.player;

public enum PlayerState {

    NONE,

    PLAYING,

    PAUSE,

    LOADING,

    END;
}
