package com.platform.usercenter.support.webview;

import android.content.Context;

/**
 * Starts the alarm-driven token refresh and ticket refresh.
 */
public interface IAlarmRefreshTokenService {
    void startAlarmRefreshTokenService();

    void startRefreshTicket(int signinFrom, Context context, String area);
}
