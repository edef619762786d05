/*
 * Implements the open variant of the account manager as one shared instance. init keeps the
 * application context and the open config, resets the web view and network helpers, installs trace
 * storage and registers the logout receiver once. It then sets up routing, BaseApp and, if the
 * sign-in client has no config yet, its config. getOldToken, getAccountSettingIntent,
 * refreshOldToken and getClient later read the kept context and config, so they depend on a
 * successful init. Logout callbacks live in the receiver's static list, so registering them does
 * not need init.
 */
package com.platform.usercenter.account.sdk.open;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.ams.AcAccountConfig;
import com.platform.usercenter.account.ams.AcIAccountManager;
import com.platform.usercenter.account.ams.AcOpenAccountConfig;
import com.platform.usercenter.account.ams.ILogoutCallback;
import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.clients.IAcAccountClient;
import com.platform.usercenter.account.ams.trace.AcChainManager;
import com.platform.usercenter.account.ams.trace.AcTraceHelper;
import com.platform.usercenter.account.sdk.open.broadcast.AcOpenAccountOperateReceiver;
import com.platform.usercenter.account.sdk.open.client.AcOpenConvertAccountClient;
import com.platform.usercenter.account.sdk.open.constants.AcOpenConstant;
import com.platform.usercenter.account.sdk.open.helper.AcOpenAccountTokenHelper;
import com.platform.usercenter.account.sdk.open.helper.AcOpenTraceStorage;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOldSecondaryTokenInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.utils.AcOpenAppUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenNetworkUtil;
import com.platform.usercenter.account.sdk.open.web.AcOpenWebViewHelper;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.common.util.AcThreadPoolUtils;

import java.util.HashMap;

@Keep
public class AcOpenAccountManager extends AcIAccountManager {
    private static final String TAG = "AcOpenAccountManager";
    /**
     * Application context set by init; it stays null until then, and getClient and refreshOldToken
     * pass it on as it is.
     */
    private Context mContext;

    /**
     * Set only by a successful init; getOldToken, getAccountSettingIntent and refreshOldToken
     * dereference it, so calling them before init throws a NullPointerException.
     */
    private AcOpenAccountConfig currentOpenConfig;

    public static AcOpenAccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final AcOpenAccountManager INSTANCE = new AcOpenAccountManager();
    }

    /**
     * Stays null until registerLogoutReceiver runs; once set, it is the guard that stops a
     * repeated init from registering a second receiver.
     */
    AcOpenAccountOperateReceiver receiver;

    @Override
    protected int getVersionCode() {
        // Kept in step with getVersionName; a release has to change both.
        return 200308;
    }

    @Override
    protected String getVersionName() {
        return "2.3.8";
    }

    @Override
    protected boolean isOpen() {
        return true;
    }

    @Override
    protected void init(Context context, AcAccountConfig iAccountConfig) {
        String traceId = AcTraceHelper.createTraceId();
        AcLogUtil.i_ignore(TAG, "init invoke appid=" + (iAccountConfig == null ? "null" : iAccountConfig.getAppId()) + "traceId=" + traceId);
        // Both arguments must be non-null, and the config must be an AcOpenAccountConfig, or the
        // cast below throws ClassCastException.
        if (context != null && iAccountConfig != null) {
            // The application context is kept rather than the caller's context, so a passed
            // Activity is not held by this singleton.
            this.mContext = context.getApplicationContext();
            AcLogUtil.i(TAG, "init start");
            currentOpenConfig = (AcOpenAccountConfig) iAccountConfig;
            AcOpenWebViewHelper.setNeedReset(true);
            AcOpenNetworkUtil.setNeedReset(true);
            AcChainManager.INSTANCE.setTraceStorage(new AcOpenTraceStorage(mContext));
            registerLogoutReceiver(mContext);
            // 初始化arouter
            ARouter.init((Application) context.getApplicationContext());
            // The account engine reads the context from BaseApp when HtClient first builds it.
            BaseApp.init(mContext);
            // The native account screens read the sign-in SDK's config: the open config's area and brand.
            if (AccountAgentClient.get().getConfig() == null) {
                // Runs only when the sign-in client has no config yet, so a config set earlier
                // elsewhere wins and this config's area and brand are then not applied.
                AccountAgentClient.get().init(new AccountSDKConfig.Builder().context(mContext)
                        .area(currentOpenConfig.getCountry()).brand(currentOpenConfig.getBrand()).create());
            }
        } else {
            // With a null context the method returns without tracing, since the chain calls need a
            // context; with a null config, one chain with app id "null" gets a single "config is
            // null" node and is closed.
            if (context == null) {
                return;
            }
            AcChainManager.createChain(traceId, "null", "0");
            AcChainManager.addChainNode(traceId, context.getApplicationContext(), new HashMap<>(),
                    System.currentTimeMillis(), System.currentTimeMillis(),
                    TAG + "_init", "start", null, "config is null", null);
            AcOpenAppUtil.closeChain(traceId, context.getApplicationContext(), true);
        }

    }

    @Override
    protected void registerLogoutCallback(ILogoutCallback callback) {
        AcLogUtil.i_ignore(TAG, "registerLogoutCallback invoke ");
        if (callback != null) {
            // Null callbacks are ignored; the list is static in the receiver, so it outlives this
            // call and is shared with the receiver that reads it.
            AcOpenAccountOperateReceiver.logoutCallbacks.add(callback);
        }
    }

    @Override
    protected void unregisterLogoutCallback(ILogoutCallback callback) {
        AcLogUtil.i_ignore(TAG, "unregisterLogoutCallback invoke ");
        if (callback != null) {
            AcOpenAccountOperateReceiver.logoutCallbacks.remove(callback);
        }
    }

    @Override
    protected String getOldToken(Context context) {
        String traceId = AcTraceHelper.createTraceId();
        AcLogUtil.i_ignore(TAG, "getOldToken invoke traceId=" + traceId);
        // Opens a trace chain under the configured app id; this throws if init has not set the
        // config.
        AcChainManager.createChain(traceId, currentOpenConfig.getAppId(), "0");
        AcChainManager.addChainNode(traceId, context, new HashMap<>(),
                System.currentTimeMillis(), System.currentTimeMillis(),
                TAG + "_getOldToken", "start", null, null, null);
        // Lookup order: first the stored account token, then the token saved before the H5 login,
        // and otherwise an empty string.
        AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(context.getApplicationContext()).getAcOpenAccountToken();
        if (acOpenAccountToken != null) {
            AcLogUtil.i(TAG, "getOldToken_has acOpenAccountToken");
            return acOpenAccountToken.getSecondaryToken();
        }
        AcOldSecondaryTokenInfo beforeH5 = AcOpenStorageHelper.getInstance(context.getApplicationContext()).getSecondaryTokenBeforeH5();
        if (beforeH5 != null) {
            AcLogUtil.i(TAG, "getOldToken_has accountInfoBeforeH5");
            return beforeH5.getSecondaryToken();
        }
        // Only the empty-result path adds the "end" node and closes the chain.
        AcChainManager.addChainNode(traceId, context, new HashMap<>(),
                System.currentTimeMillis(), System.currentTimeMillis(),
                TAG + "_getOldToken", "end", null, null, true);
        AcOpenAppUtil.closeChain(traceId, mContext, true);
        // Returns an empty string, not null, when neither store holds a token.
        return "";
    }

    @Override
    protected Intent getAccountSettingIntent(Context context) {
        String traceId = AcTraceHelper.createTraceId();
        AcLogUtil.i_ignore(TAG, "getAccountSettingIntent invoke traceId=" + traceId);
        // The new trace id is handed on so the helper can log under it; getConfig() is null before
        // init, which makes getAppId throw.
        return AcOpenAccountTokenHelper.getInstance().getAccountInfoIntent(context.getApplicationContext(),
                getConfig().getAppId(), traceId);
    }


    @Override
    protected void refreshOldToken(final AcCallback<AcApiResponse<AcAccountToken>> acCallback) {
        // A client is built and used on a worker thread, so the caller returns before the refresh
        // runs; the client is the one that calls acCallback.
        AcThreadPoolUtils.runOnWorkerThread(() -> {
            AcOpenConvertAccountClient acOpenConvertAccountClient = new AcOpenConvertAccountClient(mContext, currentOpenConfig.getAppId());
            acOpenConvertAccountClient.refreshOldToken(acCallback);
        });
    }

    @Override
    protected IAcAccountClient getClient(String appId) {
        // A new client is created on each call, and none is cached.
        return new AcOpenConvertAccountClient(mContext, appId);
    }

    public AcOpenAccountConfig getConfig() {
        return currentOpenConfig;
    }

    private void registerLogoutReceiver(Context context) {
        if (receiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(AcOpenConstant.getActionLogoutXor8());
        receiver = new AcOpenAccountOperateReceiver();
        // From API 26 the receiver is registered with RECEIVER_NOT_EXPORTED so that it gets only
        // broadcasts from this app; older levels use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AcLogUtil.i(TAG, "registerLogoutReceiver, SDK >= 26");
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AcLogUtil.i(TAG, "registerLogoutReceiver, SDK < 26");
            context.registerReceiver(receiver, intentFilter);
        }
    }
}
