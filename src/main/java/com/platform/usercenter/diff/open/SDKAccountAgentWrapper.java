/*
 * Implements the account SDK's agent interface for the in-process account module. Queries are
 * answered from the stored account that getAccountInfo reads through a routed core provider, while
 * login, logout, re-sign-in and settings screens are handed to OperateDispatcher. Results of
 * asynchronous requests reach callers as Messages. Each caller Handler is wrapped in a main-looper
 * Handler that resends the payload under a fixed what code, and the single outstanding wrapper is
 * kept in mLocalReqHandlerRef until sendSingleReqMessage delivers a UserEntity to it and clears
 * it. init must run before the other methods because it sets BaseApp.mContext, initialises ARouter
 * and builds the dependent clients in order.
 */
package com.platform.usercenter.diff.open;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.service.accountsdk.IStatistics;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.heytap.usercenter.accountsdk.AccountAsyncTask;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.http.UCDataRepository;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;
import com.heytap.webview.extension.WebExtConfiguration;
import com.heytap.webview.extension.WebExtManager;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.R;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.HtClientConfig;
import com.platform.usercenter.ac.open.OpenClient;
import com.platform.usercenter.ac.open.OpenConfig;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.support.network.UCURLProvider;
import com.platform.usercenter.ac.support.security.KeyStoreManager;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.country.open.SelectCountrySdkClient;
import com.platform.usercenter.country.open.SelectCountrySdkConfig;
import com.platform.usercenter.diff.uws.AccountUwsService;
import com.platform.usercenter.diff.uws.UwsStatisticService;
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkClient;
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkConfig;
import com.platform.usercenter.support.webview.UCStatisticsHelpler;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.UcVisitConstant;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.env.IEnvConstant;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.uws.UwsAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import util.OsHelper;

/**
 * 账户sdk
 *
 */
@Keep
public class SDKAccountAgentWrapper implements AccountAgentInterface {
    /**
     * Used by init's UCLogUtil calls; getAreaCode and init's catch block use the same text as a
     * literal.
     */
    public static final String TAG = "SDKAccountAgentWrapper";


    /**
     * 当前等待结果的请求handler，发送结果后置空.
     */
    private Handler mLocalReqHandlerRef;

    /**
     * Keeps no state of its own; the pending-request handler field starts out null.
     */
    public SDKAccountAgentWrapper() {
    }

    /**
     * The constructor com/calnotec/AcClientWrapper loads by name, given !isFromHt. Nothing in this
     * class reads the flag: init sets overseaOp false whatever it is.
     */
    public SDKAccountAgentWrapper(boolean notFromHt) {
    }

    /**
     * Reads the account synchronously through ARouter and BaseApp.mContext, so it depends on init
     * having set both. A null result means no signed-in account, and isLogin, getToken,
     * getAccountEntity and reqAccountCountry all read it as logged out.
     */
    private static AccountAndSecondaryToken getAccountInfo() {
        return (AccountAndSecondaryToken) ARouter.getInstance().navigation(IAccountCoreProvider.class).accountSync(BaseApp.mContext);
    }

    // 获取地区信息
    public static AreaCode getAreaCode(String area) {
        AreaCode areaCode;
        // The comparisons ignore case and accept null. For example, "in" yields AreaCode.SA, while
        // null or "DE" yield EU when EUConfigurations.isEU() is true and SEA otherwise.
        if ("CN".equalsIgnoreCase(area)) {
            areaCode = AreaCode.CN;
        } else if ("IN".equalsIgnoreCase(area)) {
            areaCode = AreaCode.SA;
        } else if (EUConfigurations.isEU()) {
            areaCode = AreaCode.EU;
        } else {
            areaCode = AreaCode.SEA;
        }
        Log.i("SDKAccountAgentWrapper", "getAreaCode=" + areaCode);
        return areaCode;
    }

    /**
     * 处理event_result具体值做处理
     *
     * @param eventId 事件id
     * @param map     EventID和事件对应的参数
     */
    private static void handleEventResult(String eventId, Map<String, String> map) {
        // Normalises the event result: a missing or empty value, or any value other than new-page
        // or jump-out, is replaced with the empty marker.
        if (map == null || !map.containsKey(UCStatisticsHelpler.K_EVENT_RESULT)) {//值不存在的情况下
            map.put(UCStatisticsHelpler.K_EVENT_RESULT, UCStatisticsHelpler.V_EVENT_RESULT_EMPTY);
        } else {
            // Only the new-page and jump-out values are kept, and only those record eventId as the
            // source of the next visit event.
            String eventResult = map.get(UCStatisticsHelpler.K_EVENT_RESULT);
            if (TextUtils.isEmpty(eventResult)) {
                map.put(UCStatisticsHelpler.K_EVENT_RESULT, UCStatisticsHelpler.V_EVENT_RESULT_EMPTY);
            } else if (UCStatisticsHelpler.V_EVENT_RESULT_NEW_PAGE.equals(eventResult)
                    || UCStatisticsHelpler.V_EVENT_RESULT_JUMP_OUT.equals(eventResult)) {
                //打开新页面或者打开了新的activity 则需要存储对应的数据
                UcVisitAgent.getInstance().setNextFromEventId(eventId);
            } else {
                map.put(UCStatisticsHelpler.K_EVENT_RESULT, UCStatisticsHelpler.V_EVENT_RESULT_EMPTY);
            }
        }
        // Writes the empty marker only when the key is absent, so a from-event-id the caller
        // already set is kept.
        if (map != null && !map.containsKey(UcVisitConstant.STATISTIC_KEY_FROM_EVENT_ID)) {
            map.put(UcVisitConstant.STATISTIC_KEY_FROM_EVENT_ID, UCStatisticsHelpler.V_EVENT_RESULT_EMPTY);
        }
    }

    @SuppressLint("HandlerLeak")
    private static Handler provideHandler(final Handler handler, final int wht) {
        // handleMessage runs on the main thread. It copies each incoming message into a fresh
        // Message whose what is wht (20001000 for re-sign-in, 40001000 for tokens) and whose obj
        // is the original payload.
        return new android.os.Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // When the caller passed no handler, the wrapper quietly drops every result.
                if (handler == null) {
                    return;
                }
                Message resultMsg = Message.obtain(null, wht);
                resultMsg.obj = msg.obj;
                handler.sendMessage(resultMsg);
            }
        };
    }

    /**
     * 发送已登录消息
     */
    public static void sendLoginMessage(Context context, Handler handler) {
        // Messages sent here keep what 0; when reqToken passes its wrapper in, the wrapper
        // rewrites what to 40001000 before the caller sees it.
        if (context == null || handler == null) {
            return;
        }
        // Signed in yields code 30001001 with the user name and secondary token; no account yields
        // 30001002 with empty strings.
        AccountAndSecondaryToken accountAndSecondaryToken = getAccountInfo();
        if (accountAndSecondaryToken != null) {
            Message msg = new Message();
            //登录成功
            msg.obj = new UserEntity(30001001, "success",
                    accountAndSecondaryToken.getAccountInfo().getUserName(),
                    accountAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken());
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            //未登录
            msg.obj = new UserEntity(30001002, "fail", "",
                    "");
            handler.sendMessage(msg);
        }
    }

    /**
     * Clears the pending field after sending, so one request's result is delivered at most once. A
     * null handler returns early and leaves the field untouched.
     */
    private void sendUserMessage(Handler handler, UserEntity userEntity) {
        if (handler == null) {
            return;
        }
        Message msg = new Message();
        msg.obj = userEntity;
        handler.sendMessage(msg);
        mLocalReqHandlerRef = null;
    }

    @Override
    public AccountEntity getAccountEntity(Context context, String uid) {
        // The context and uid are ignored. The entity is filled from the stored account's name,
        // secondary token, ssoid and device id, or stays null when nobody is signed in.
        AccountEntity mAccountEntity = null;
        AccountAndSecondaryToken accountAndSecondaryToken = getAccountInfo();
        if (accountAndSecondaryToken != null) {
            mAccountEntity = new AccountEntity();
            mAccountEntity.accountName = accountAndSecondaryToken.getAccountInfo().getAccountName();
            mAccountEntity.authToken = accountAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
            mAccountEntity.ssoid = accountAndSecondaryToken.getAccountInfo().getSsoid();
            mAccountEntity.deviceId = accountAndSecondaryToken.getAccountInfo().getDeviceId();
        }
        if (mAccountEntity != null) {
            return mAccountEntity;
        }
        return null;
    }

    @Override
    public String getAccountName(Context context, String uid) {
        return OperateDispatcher.getAccountName(context, uid);
    }

    @Override
    public AccountResult getAccountResult(Context context, String uid) {
        // Without a stored account, this answers 30003042 locally and does not call the
        // dispatcher.
        if (!isLogin(context, uid)) {
            AccountResult accountResult = new AccountResult();
            accountResult.setCanJump2Bind(false);
            accountResult.setOldUserName(null);
            accountResult.setResultCode(30003042);
            accountResult.setResultMsg("usercenter has none account");
            return accountResult;
        }
        return OperateDispatcher.getAccountResult(context, uid);
    }

    @Override
    public String getToken(Context context, String uid) {
        // Returns the same secondary token that sendLoginMessage reports for a signed-in user.
        AccountAndSecondaryToken accountAndSecondaryToken = getAccountInfo();
        if (accountAndSecondaryToken != null) {
            return accountAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
        }
        return null;
    }

    @Override
    public String getUserName(Context context, String uid) {
        return OperateDispatcher.getUserName(context, uid);
    }

    @Override
    public void init(Context mContext, IStatistics iStatistics, IEnvConstant iEnvConstant) {

        // ARouter must be ready before any getAccountInfo call. The application context is cast to
        // Application, so it must be one.
        ARouter.init((Application) mContext.getApplicationContext());
        BaseApp.mContext = mContext;
        // An existing SDK config is rebuilt field by field, so the caller's env, ids, area, brand,
        // extension and context carry over into the new instance.
        AccountSDKConfig config = AccountAgentClient.get().getConfig();
        if (config == null) {
            config = new AccountSDKConfig.Builder().context(mContext).setOverseaOp(false).create();
        } else {
            UCLogUtil.i(TAG, "config is init");
            config = new AccountSDKConfig.Builder().env(config.env).setShowGuest(config.isShowGuest).guid(config.guid)
                    .ouid(config.ouid).duid(config.duid).auid(config.auid).apid(config.apid).area(
                            config.currentArea).brand(config.brand).showOpLogin(config.showOpLogin).context(
                            config.mContext).extension(config.mExtension).setOverseaOp(false).create();
        }
        UCLogUtil.i(TAG, "config.isOverseaOp:" + config.isOverseaOp);
        //初始化account-sdk
        AccountAgentClient.get().init(config);
        //初始化sdk
        OpenClient.get().init(new OpenConfig.Builder().isOpen(true).curRegion(config.currentArea).create());
        final AccountSDKConfig finalConfig = config;
        //初始化用户平台的环境配置
        final IEnvConstant mEnvConstant = iEnvConstant != null ? iEnvConstant : new IEnvConstant() {

            @Override
            public boolean DEBUG() {
                return finalConfig.env != AccountSDKConfig.ENV.ENV_RELEASE;
            }

            @Override
            public int ENV() {
                return finalConfig.env.ordinal();
            }
        };
        EnvConstantManager.getInstance().setInstall(mEnvConstant);

        // The verify and country clients read the exp flag from OpenClient, so OpenClient has to
        // be initialised before them.
        VerifySdkClient.get().init(new VerifySdkConfig.Builder().isOpen(true).isExp(
                OpenClient.get().getOpen().isExp()).curRegion(config.currentArea)
                .create());

        SelectCountrySdkClient.get().init(new SelectCountrySdkConfig.Builder().isOpen(true).isExp(
                OpenClient.get().getOpen().isExp()).curRegion(config.currentArea).create());

        // Custom keys for the config center: env as the ENV() number in text, exp as "1" or "0",
        // and the current brand.
        Map<String, String> map = new HashMap<>();
        map.put("env", "" + EnvConstantManager.getInstance().ENV());
        map.put("exp", OpenClient.get().getOpen().isExp() ? "1" : "0");
        map.put("brand", OpenClient.get().getOpen().getCurBrand());

        // The area code comes from getAreaCode, so CN, IN, EU and other regions pick different
        // config areas.
        new UcConfigManager.Builder().setCustomMap(map).setAreaCode(getAreaCode(config.currentArea)).build(mContext);

        //初始化webext
        WebExtManager.init((Application) mContext.getApplicationContext(), new WebExtConfiguration.Builder().build());

        // HtClient takes its debug flag from the chosen env constant. It must be created before
        // the next step fetches the core provider from its component service.
        HtClient.get().init(
                new HtClientConfig.Builder(mContext)
                        .isDebug(mEnvConstant.DEBUG())
                        .serverUrl(UCURLProvider.getUCHTTPSURL())
                        .staticUrl(UCURLProvider.getUCVerifyStaticURL())
                        .create());

        // A failure in the provider's init is logged and swallowed, so the theme, keystore, visit
        // agent and uws setup still run.
        try {
            HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).init(mContext);
        } catch (Exception exception) {
            UCLogUtil.e("SDKAccountAgentWrapper", exception);
        }

        OsHelper.applyBaseTheme((Application) mContext.getApplicationContext(), R.style.AppBaseTheme);

        KeyStoreManager.init();

        // The application context is cast to Application here, so init accepts any context.
        new UcVisitAgent.Builder(new WeakReference<Application>((Application) mContext.getApplicationContext()))
                .setDebug(EnvConstantManager.getInstance().DEBUG()).setOpenLog(true)
                .setNodeStrategy(UcVisitNodeStrategyEnum.EASY).create();
        // Runs after the config manager and the visit agent exist. The uws agent built next treats
        // ENV() equal to 0 as debug, which is a different test from DEBUG().
        UcConfigManager.getInstance().updateMapConfig();

        //初始化uws
        new UwsAgent.Builder(mContext).setDebug(EnvConstantManager.getInstance().ENV() == 0)
                .setAccountService(new AccountUwsService())
                .setStatisticService(new UwsStatisticService())
                .setProductId("account")
                .create();
    }

    @Override
    public boolean isLogin(Context context, String uid) {
        // Login state means only that a stored account exists; the uid is not consulted.
        return getAccountInfo() != null;
    }

    @Override
    public boolean isSupportAccountCountry(Context context) {
        // Returns true only when the stored account has a non-empty country; when signed out,
        // reqAccountCountry returns "" and this yields false.
        if (TextUtils.isEmpty(reqAccountCountry(context))) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasUserCenterApp(Context context) {
        // Constant false, whatever context is passed.
        return false;
    }

    @Override
    public boolean isVersionUpV320(Context context) {
        // Constant false, whatever context is passed.
        return false;
    }

    @Override
    public String reqAccountCountry(Context context) {
        AccountAndSecondaryToken accountAndSecondaryToken = getAccountInfo();
        if (accountAndSecondaryToken != null) {
            return accountAndSecondaryToken.getAccountInfo().getCountry();
        }
        return "";
    }

    @Override
    public void reqLogout(Context context, String uid) {
        // Logout is dispatched only when an account is stored; otherwise the call does nothing.
        if (isLogin(context, uid)) {
            OperateDispatcher.startLogout(context);
        }
    }

    @Override
    public void reqReSignin(Context context, Handler handler, String uid) {
        // The wrapper is stored as the pending handler before the screen starts, so a later
        // sendSingleReqMessage reaches the caller with what 20001000. The dispatcher itself is
        // given the caller's original handler.
        Handler wrappedHandler = provideHandler(handler, 20001000);
        try {
            mLocalReqHandlerRef = wrappedHandler;
            OperateDispatcher.startResignin(context, handler, uid);
        } catch (android.content.ActivityNotFoundException e) {
            // When no activity can be launched, this failure result goes through the wrapper,
            // which also clears the pending field.
            sendUserMessage(wrappedHandler, new UserEntity(30003043,
                    "usercenter is not exist!",
                    "", ""));
        }
    }

    @Override
    public void reqToken(Context context, Handler handler, String uid) {
        // The plain overload always passes isReq false to the dispatcher.
        reqToken(context, handler, uid, false);
    }

    public void reqToken(Context context, Handler handler, String uid, boolean isReq) {
        // The caller's handler is replaced by a wrapper with what 40001000. When signed in, the
        // reply goes out at once and the pending field is left alone; otherwise the wrapper waits
        // in the field until the login flow's result arrives through sendSingleReqMessage.
        handler = provideHandler(handler, 40001000);
        if (isLogin(context, uid)) {
            //已登录，不用设置mLocalReqHandlerRef，直接返回Success消息
            sendLoginMessage(context, handler);
        } else {
            //未登录
            try {
                mLocalReqHandlerRef = handler;
                OperateDispatcher.startLogin(context, isReq, uid);
            } catch (android.content.ActivityNotFoundException e) {
                sendUserMessage(handler, new UserEntity(30003043,
                        "usercenter is not exist!",
                        "", ""));
            }
        }
    }

    @Override
    public void startAccountSettingActivity(Context context, String uid) {
        // The settings screen opens only for a signed-in account.
        if (!isLogin(context, uid)) {
            return;
        }
        OperateDispatcher.startUserCenter(context, uid);
    }

    @Override
    public void sendSingleReqMessage(UserEntity userEntity) {
        // A call with no pending request does nothing, so a second result for the same request is
        // dropped.
        if (mLocalReqHandlerRef != null) {
            sendUserMessage(mLocalReqHandlerRef, userEntity);
        }
    }

    @Override
    public void getSignInAccount(Context context, String uid,
                                 AccountNameTask.onReqAccountCallback<SignInAccount> reqAccountCallback) {
        // The task keeps the account result from the background step in accountResultCp, so
        // onPostExecute can compare it with the cached user info.
        AccountAsyncTask accountAsyncTask = new AccountAsyncTask(context, uid) {
            private AccountResult accountResultCp;

            @Override
            public void onPreExecute() {
                if (reqAccountCallback != null) {
                    reqAccountCallback.onReqStart();
                    reqAccountCallback.onReqLoading();
                }
            }

            @Override
            public AccountEntity doInBackground(String uid) {
                // Calls getAccountResult before the superclass fetches the entity, so both come
                // from the background step.
                accountResultCp = SDKAccountAgentWrapper.this.getAccountResult(context, uid);
                return super.doInBackground(uid);
            }

            @Override
            public void onPostExecute(AccountEntity accountEntity) {
                // A usable entity needs a non-empty auth token. The cache key is the ssoid, or the
                // account name when the ssoid is empty.
                if (accountEntity != null && !TextUtils.isEmpty(accountEntity.authToken)) {
                    BasicUserInfo basicUserInfo = AccountPrefUtils
                            .getUserInfo(context, TextUtils.isEmpty(accountEntity.ssoid) ?
                                    accountEntity
                                    .accountName : accountEntity.ssoid);
                    // The server is queried when there is no cached info or account result, when
                    // the cache's validTime in milliseconds is earlier than now, or when the user
                    // name, account name or avatar differs. Otherwise, the cached info is posted.
                    if (basicUserInfo == null || accountResultCp == null
                            || basicUserInfo.validTime < System.currentTimeMillis()
                            || !TextUtils.equals(basicUserInfo.userName, accountResultCp.getOldUserName())
                            || !TextUtils.equals(basicUserInfo.accountName, accountResultCp.getAccountName())
                            || !TextUtils.equals(basicUserInfo.avatarUrl, accountResultCp.getAvatar())) {
                        UCDataRepository.reqAccountInfo(context, accountEntity.authToken, accountEntity,
                                uid, reqAccountCallback);
                    } else {
                        UCDataRepository.postReqAccountInfoCache(context, accountEntity,
                                reqAccountCallback);
                    }
                } else if (reqAccountCallback != null) {
                    // With no entity or token, the callback gets a not-logged-in result with code
                    // "1001" and its message from StatusCodeUtil.
                    SignInAccount signInAccount = new SignInAccount();
                    signInAccount.isLogin = false;
                    signInAccount.resultCode = "1001";
                    signInAccount.resultMsg = StatusCodeUtil.matchResultMsg(signInAccount.resultCode);
                    reqAccountCallback.onReqFinish(signInAccount);
                }
            }
        };
    }

    @Override
    public void reqSignInAccount(Context context, String uid,
                                 AccountNameTask.onReqAccountCallback<SignInAccount> reqAccountCallback) {
        // Same behaviour as getSignInAccount with the same arguments.
        getSignInAccount(context, uid, reqAccountCallback);
    }
}
