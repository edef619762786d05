/*
 * Runs the local side effects that follow a logout, through two static entry points.
 * dealLogoutSuccess broadcasts the logout, uploads a trace, refreshes the message box and resets a
 * stored refresh date. logoutAndClear broadcasts, unbinds message types and clears the logout
 * preference cache. Each provider step has its own try/catch, so a failing component is logged and
 * later steps still run.
 */
package com.platform.usercenter.service;

import android.content.Context;
import android.util.Log;

import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.constant.PublicContext;
import com.platform.usercenter.ac.diff.api.IMsgBoxProvider;
import com.platform.usercenter.ac.utils.BroadcastHelper;
import com.platform.usercenter.diff.com.TechnologyTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import androidx.annotation.NonNull;

public class LogoutResultHelper {


    private static final String TAG = "LogoutResultHelper";

    public static void dealLogoutSuccess(Context context, boolean fromSetting) {
        // Broadcasts are sent through the application context rather than the caller's context.
        BroadcastHelper.sendLogoutBroadcast(context.getApplicationContext(), fromSetting);
        BroadcastHelper.SendOldLogoutActionToPkg(context.getApplicationContext());

        //登出账号信息
        AutoTrace.Companion.get().upload(TechnologyTrace.clearAccountInfo(Log.getStackTraceString(new Throwable())));
        // A new Throwable is created only to capture the current call stack for the log and trace
        // upload; it is never thrown.
        UCLogUtil.e("clearAccountInfo :" + Log.getStackTraceString(new Throwable()));


        // Exceptions from looking up or calling the message box provider are logged and swallowed,
        // so the preference reset below still runs.
        try {
            //消息中心
            IMsgBoxProvider provider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            // A null provider skips every message box step.
            if (provider != null) {
                provider.startPullMsgBox(context, true);
                provider.bindAndDel(context, "FAMILY_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
                provider.bindAndDel(context, "LOGOUT", PublicContext.USERCENTRT_PKG_NAGE);
                provider.logoutNotice(context);
            }

        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        UCLogUtil.i("dealLogoutSuccess,clear cache and accountManager data ");

        // Stores 0 under "key_last_refresh_secondarytoken_date", replacing any earlier saved date.
        SPreferenceCommonHelper.setLong(context, "key_last_refresh_secondarytoken_date", 0L);
    }

    public static void logoutAndClear(@NonNull Context context, boolean fromSetting) {
        // Unlike dealLogoutSuccess, this passes the caller's context as given, not its application
        // context.
        BroadcastHelper.sendLogoutBroadcast(context, fromSetting);
        BroadcastHelper.SendOldLogoutActionToPkg(context);


        UCLogUtil.e(TAG, "clearAccountInfo :" + Log.getStackTraceString(new Throwable()));

        try {
            //登出账号消息中心取消绑定
            IMsgBoxProvider provider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            if (provider != null) {
                provider.bindAndDel(context, "FAMILY_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
                provider.bindAndDel(context, "LOGOUT", PublicContext.USERCENTRT_PKG_NAGE);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        // Kept in a separate try so that a failed message box unbind cannot prevent the cache
        // clear.
        try {
            // 清理登出相关的本地缓存
            IUserInfoProvider iAccountProvider = HtClient.get().getComponentService().getProvider(IUserInfoProvider.class);
            // Any exception during lookup or clearing is logged and swallowed, and the logout
            // finishes without rethrowing.
            iAccountProvider.clearLogoutSPCache();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }
}
