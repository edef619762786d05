package com.rm.base.rule.player;

/**
 * 播放器的简易状态
 */
public enum PlayerState {
    /**
     * NONE is what the base player view reports when no player is present.
     */
    NONE,//默认状态
    PLAYING, //正在播放
    PAUSE,//处于暂停
    LOADING,//正在缓冲
    END,//结束播放
}
