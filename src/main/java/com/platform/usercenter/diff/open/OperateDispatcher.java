/*
 * Serves account queries and screen launches for callers that pass a Context and a tag. The query
 * methods read the current account through getAccountInfo, which looks up IAccountProvider through
 * ARouter on every call. When no account is returned, they fall back to empty or failure values.
 * The launch methods build explicit intents for login, re-sign-in, the settings guide and the
 * logout dialog. They add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because a
 * non-Activity context cannot start an activity without it.
 */
package com.platform.usercenter.diff.open;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.AppInfo;
import com.heytap.usercenter.accountsdk.helper.AccountHelper;
import com.platform.usercenter.ac.constant.PublicContext;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.diff.logout.LogoutDialogActivity;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;

public class OperateDispatcher {
    public static String getAccountName(Context context, String tag) {
        String accountName = "";
        // With no signed-in account, the result is an empty string, not null.
        AccountAndSecondaryToken accountInfoResult = getAccountInfo();
        if (accountInfoResult != null) {
            accountName = accountInfoResult.getAccountInfo().getAccountName();
        }
        return accountName;
    }

    public static AccountResult getAccountResult(Context context, String tag) {
        AccountResult accountResult = new AccountResult();
        AccountAndSecondaryToken accountInfoResult = getAccountInfo();
        if (accountInfoResult != null) {
            // The stored flags are ints, and only the value 1 maps to true. Any other value reads
            // as false.
            accountResult.setNeedBind(accountInfoResult.getAccountInfo().isNeed2Bind() == 1);
            accountResult.setNameModified(accountInfoResult.getAccountInfo().isNameModified() == 1);
            accountResult.setAccountName(accountInfoResult.getAccountInfo().getAccountName());
            accountResult.setOldUserName(accountInfoResult.getAccountInfo().getUserName());
            accountResult.setAvatar(accountInfoResult.getAccountInfo().getAvatar());
            accountResult.setCanJump2Bind(true);
            // The two branches use fixed result codes: 30001001 paired with success, and 30003042
            // paired with the no-account message.
            accountResult.setResultCode(30001001);
            accountResult.setResultMsg("success");
        } else {
            accountResult.setCanJump2Bind(false);
            accountResult.setOldUserName(null);
            accountResult.setResultCode(30003042);
            accountResult.setResultMsg("usercenter has none account");
        }
        return accountResult;
    }

    public static AppInfo getAppInfo(Context context, String tag) {
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = context.getPackageName();
        // The version code is looked up for the package of the given context.
        appInfo.appVersion =ApkInfoHelper.getVersionCode(context, context.getPackageName());
        return appInfo;
    }

    public static String getUserName(Context context, String tag) {
        AccountAndSecondaryToken accountInfoResult = getAccountInfo();
        String userName = "";
        if (accountInfoResult == null) {
            return userName;
        } else {
            userName = accountInfoResult.getAccountInfo().getUserName();
            return userName;
        }
    }

    private static AccountAndSecondaryToken getAccountInfo() {
        // Each call resolves the provider again and asks it for the account. This class keeps no
        // copy of the result.
        return ARouter.getInstance().navigation(IAccountProvider.class).account();
    }

    public static void startLogin(Context context, boolean isShowLoginOpinions, String tag) {
        Intent intent = new Intent(context, UserCenterContainerActivity.class);
        intent.putExtra("extra_is_show_opnlues_key", isShowLoginOpinions);
        intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(getAppInfo(context, tag)));
        // The fixed request type 43690 and plugin key 1002 separate this launch from
        // startResignin, which sends 48059 and no plugin key.
        intent.putExtra("extra_request_type_key", 43690);
        intent.putExtra("extra_key_usercenter_plugin_key", 1002);
        // SINGLE_TOP reuses the container if it is already at the top of the task instead of
        // stacking a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startUserCenter(Context context, String tag) {
        Intent intent = new Intent(context, UserSettingGuideActivity.class);
        // Unlike the other launches, this one takes its AppInfo from AccountHelper instead of the
        // local getAppInfo.
        intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(AccountHelper.getAppInfo(context, tag)));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A missing settings activity is caught and its stack trace printed, so this launch
        // returns without throwing. The other launches let ActivityNotFoundException propagate.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 跳转登录窗口
     *
     * @param context  上下文
     * @param tag tag
     */
    public static void startResignin(Context context, Handler mainThread, String tag) {
        Intent intent = new Intent(context, UserCenterContainerActivity.class);
        intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(getAppInfo(context, tag)));
        intent.putExtra("extra_request_type_key", 48059);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startLogout(Context context) {
        AccountAndSecondaryToken accountInfoResult = getAccountInfo();
        // With no account there is nothing to sign out, so the method returns without starting
        // anything.
        if (accountInfoResult != null) {
            Intent intent = new Intent();
            intent.setClass(context, LogoutDialogActivity.class);
            // packageTag carries an HMAC signature of the user center package name, made with the
            // embedded key string.
            intent.putExtra("packageTag", HmacHelper.hmacSign("hyriAFoQRxaWCF19tyH9OD6XRni2ljbDZZD9ux3LoDchN5NN3LVv6W3g1JaOqKIIfdrOhTEtHdkOJTWSuSYqsCQQDwkSF2W2aqgnQBTqm1UmQoomh7kOCpCVQBLx5W4NngW6+JTxyZbWRcCEAH+clCy8rMEkcwYv9XbhDAF3paRwMEgWAOXKjlmCwa/gXFgIVLxoYqxuSTcqVoMQsUV/NBF6wQo", PublicContext.USERCENTRT_PKG_NAGE));
            if (!(context instanceof Activity)) {
                // setFlags is used here because this intent has no earlier flags that would need
                // to be kept.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
