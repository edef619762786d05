/*
 * Runs the account SDK's setup when the app process creates this content provider: it initializes
 * the app helper with the provider's context and queues logout-receiver registration on a
 * background worker. It then gives the trace chain manager a storage backed by that context and
 * finishes with the base provider's own initialization.
 */
package com.platform.usercenter.account.ams.provider;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.calnotec.AcTraceStorage;
import com.heytap.usercenter.accountsdk.utils.UCAccountSDKInitProvider;
import com.platform.usercenter.account.ams.broadcast.AcIDAccountOperateReceiver;
import com.platform.usercenter.account.ams.trace.AcChainManager;
import com.platform.usercenter.common.constants.AcConstants;
import com.platform.usercenter.common.util.AcAppHelper;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

/**
 * provider 初始化 账号基础 SDK
 **/
public class AcAccountBaseSdkInitProvider extends UCAccountSDKInitProvider {

    @Override
    public final boolean onCreate() {
        AcLogUtil.i("AcAccountBaseSdkInitProvider", "onCreate");
        AcAppHelper.init(getContext());
        // Registration is queued, so onCreate does not wait for it, and a logout broadcast sent
        // before the worker runs is not received.
        BackgroundExecutor.getWorkExecutor().execute(this::registerLogoutReceiver);
        AcChainManager.INSTANCE.setTraceStorage(new AcTraceStorage(getContext()));
        // The base provider initializes after the setup above, and its result is returned as this
        // provider's result.
        return super.onCreate();
    }

    /**
     * One receiver instance handles both logout actions, and only senders holding the
     * COMPONENT_SAFE permission can deliver to it.
     */
    public final void registerLogoutReceiver() {
        final Context content = getContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AcConstants.getProviderUsercenterAccountLogoutXor8());
        intentFilter.addAction(AcConstants.ACTION_USERCENTER_ACCOUNT_LOGOUT);
        final AcIDAccountOperateReceiver receiver = new AcIDAccountOperateReceiver();
        // The overload taking an export flag exists only from API 33. Older versions use the
        // four-argument form, while newer ones mark the receiver exported so other apps'
        // broadcasts can reach it, still gated by the permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            AcLogUtil.i("AcAccountBaseSdkInitProvider", "registerLogoutReceiver, SDK < TIRAMISU");
            content.registerReceiver(receiver, intentFilter, "com.usercenter.permission.COMPONENT_SAFE", null);
        } else {
            AcLogUtil.i("AcAccountBaseSdkInitProvider", "registerLogoutReceiver, SDK >= TIRAMISU");
            content.registerReceiver(receiver, intentFilter, "com.usercenter.permission.COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED);
        }
    }
}
