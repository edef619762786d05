package com.ixtavio.overseas.ad.api.splash.params;

/**
 * Reports whether the splash screen exited normally.
 */
public interface ISplashExitListener {
    /***
     * @param isExitNormal  true正常退出，false非正常退出
     * @param objects 额外参数
     */
    void onExit(boolean isExitNormal, Object... objects);
}
