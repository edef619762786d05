/*
 * Runs a secondary-verification flow requested by a web page and reports the outcome through the
 * page's callback. execute requires appId, bizk, bizs and businessId from the call's JSON, and
 * processToken is optional. With a processToken, verification starts at once. Without one, execute
 * first observes the account provider's secondary token and starts verification when the token
 * arrives. startOperateVerify passes the config to AccountVerifyAgent along with a handler whose
 * message carries the result JSON.
 */
package com.platform.usercenter.webview;

import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONObject;

/**
 * 二次验证组件
 */
public final class VerifySdkImpl implements IExecute {
    /**
     * Bundle key under which the verification result JSON arrives in the handler message.
     */
    private static final String KEY_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";
    private static final String TAG ="VerifySdkImpl";
    //appid
    private static final String APP_ID = "appId";
    private static final String BIZK = "bizk";
    private static final String BIZS = "bizs";
    //业务码
    private static final String BUSINESS_ID = "businessId";
    //二次验证token
    private static final String PROCESS_TOKEN = "processToken";

    private final JsApiObject mJsApiObject;
    private final IJsApiCallback mIJsApiCallback;
    private final UwsBaseExecutor mUwsBaseExecutor;
    private final IJsApiFragmentInterface iJsApiFragmentInterface;

    public VerifySdkImpl(@NonNull UwsBaseExecutor uwsBaseExecutor,
                         @NonNull IJsApiFragmentInterface iJsApiFragmentInterface,
                         @NonNull JsApiObject jsApiObject,
                         @NonNull IJsApiCallback iJsApiCallback) {
        mUwsBaseExecutor = uwsBaseExecutor;
        mJsApiObject = jsApiObject;
        mIJsApiCallback = iJsApiCallback;
        this.iJsApiFragmentInterface = iJsApiFragmentInterface;
    }


    /**
     * The handler callback parses the result JSON from the message and forwards it to the page's
     * callback.
     */
    private void startOperateVerify(VerifyBusinessParamConfig verifyBusinessParamConfig) {
        ///赋值二验参数
        try {
        AccountVerifyAgent.startOperateVerify(
                iJsApiFragmentInterface.getActivity(),
                verifyBusinessParamConfig,
                WeakHandlerHelper.getWeakHandler(this, (message, verifySdkImpl) -> {
                    try {
                        // An absent key gives null, and the JSONObject constructor then throws.
                        // Any parse failure lands in the catch below and leads to invokeFail.
                        String assertJson = message.getData().getString(KEY_VERIFY_RESULT);
                        UCLogUtil.e(TAG, assertJson);
                        JSONObject jsonObject = new JSONObject(assertJson);
                        String ticketResult = JsonUtil.getjsonString(jsonObject, "ticket");
                        // With or without a ticket, the full result JSON is delivered through
                        // invokeSuccess; only an exception leads to invokeFail.
                        if (!TextUtils.isEmpty(ticketResult)) {
                            UCLogUtil.i(TAG, "has ticket invokeSuccess");
                            mUwsBaseExecutor.invokeSuccess(mIJsApiCallback, new JSONObject(assertJson));
                        } else {
                            UCLogUtil.i(TAG, "has no ticket invokeFail");
                            mUwsBaseExecutor.invokeSuccess(mIJsApiCallback, new JSONObject(assertJson));
                        }
                    } catch (Exception e) {
                        UCLogUtil.e(TAG, e);
                        UCLogUtil.i(TAG, "has no ticket ex invokeFail");
                        mUwsBaseExecutor.invokeFail(mIJsApiCallback);
                    }
                }));
        } catch (PackageManager.NameNotFoundException e) {
            UCLogUtil.e(TAG, e);
            mUwsBaseExecutor.invokeFail(mIJsApiCallback);
        }
    }

    @Override
    public void execute() {
        IAccountProvider provider = null;
        try {
            // A lookup failure is logged and leaves provider null, which ends execute before the
            // parameters are read.
            provider = HtClient.get().getComponentService().
                    getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        if (provider == null) {
            UCLogUtil.e(TAG, "provider is null return");
            return;
        }

        // optString defaults every missing key to an empty string. A missing required key
        // therefore fails the check below and leads to invokeFail.
        JSONObject param = mJsApiObject.asObject();
        String appId = param.optString(APP_ID, ""); //二验参数
        String bizk = param.optString(BIZK, ""); //二验参数
        // 二次验证
        String bizs = param.optString(BIZS, ""); //二验参数
        //业务码
        String businessId = param.optString(BUSINESS_ID, "");
        String processToken = param.optString(PROCESS_TOKEN, ""); //二验参数
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(bizk) || TextUtils.isEmpty(bizs) ||
                TextUtils.isEmpty(businessId)) { //二验参数
            UCLogUtil.e(TAG, "param not support,pls check");
            mUwsBaseExecutor.invokeFail(mIJsApiCallback);
            return;
        }
        // A page-supplied processToken is used directly, bypassing the provider's secondary token.
        if (!TextUtils.isEmpty(processToken)) {//二验参数
            startOperateVerify(new VerifyBusinessParamConfig.Builder()
                    .processToken(processToken).appId(appId).bizk(bizk)
                    .bizs(bizs).businessId(businessId).create());
        }else{
            // The observer uses the activity as its lifecycle owner, and each token it delivers
            // starts a new verification with that token added to the config.
            provider.getSecondaryToken().observe(iJsApiFragmentInterface.getActivity(), tokenEntity -> {
                UCLogUtil.i(TAG, "execute()");
                //赋值二验参数
                startOperateVerify(new VerifyBusinessParamConfig.Builder()
                        .addUserToken(tokenEntity).appId(appId).bizk(bizk)
                        .bizs(bizs).businessId(businessId).create());
            });
        }


    }
}
