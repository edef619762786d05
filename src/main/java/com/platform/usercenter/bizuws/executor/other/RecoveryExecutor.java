/*
 * Handles the page's recover call. It turns the page's parameters into a RecoverParam, checks
 * them, and hands the work to MbaAgent.recover. Every outcome returns through invokeSuccess, with
 * failures carried as a code and msg JSON object. The separate snackBarLinkUrl is only used for
 * the SNACK_BAR_GUIDE check and for the jump taken on loading status 5501.
 */
package com.platform.usercenter.bizuws.executor.other;

import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.score.JsApiScore;
import com.platform.usercenter.account.dialog.IResultCallback;
import com.platform.usercenter.account.dialog.MbaAgent;
import com.platform.usercenter.account.mba.entity.RecoverParam;
import com.platform.usercenter.account.mba.entity.RecoverTypeEnum;
import com.platform.usercenter.account.router.util.RouterIntentUtil;
import com.platform.usercenter.account.router.wrapper.IntentWrapper;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import com.heytap.webview.extension.jsapi.JsApi;
/**
 * 恢复
 *
 */
@JsApiScore(score = 0)
@Keep
@JsApi(method = "recover", product = "vip")
public class RecoveryExecutor extends BaseJsApiExecutor {

    private static final String TAG = "RecoveryExecutor";

    /**
     * Returned to the page when a SNACK_BAR_GUIDE request arrives without a link.
     */
    private static final int EXAMPLE_ERROR_CODE = 4444;

    /**
     * Missing values default to 2000 ms for snackBarDuration and 0 for minVersion. The type string
     * is mapped through RecoverTypeEnum.getEnumByTypeString.
     */
    @NonNull
    private RecoverParam buildParam(JsApiHost fragment, JsApiParam interfaceParam) {
        // 默认 2s
        final int snackBarDuration = interfaceParam.getInt("snackBarDuration", 2*1000);
        final int minVersion = interfaceParam.getInt("minVersion", 0);
        final String typeString = interfaceParam.getString("type");
        final String pkg = interfaceParam.getString("pkg");
        // 不做强制要求，默认false
        boolean isAutoOpen = interfaceParam.getBoolean("isAutoOpen", false);
        // The root view of the host's WebView goes into the param together with the mapped type,
        // duration and minimum version.
        final RecoverParam recoverParam = new RecoverParam(RecoverTypeEnum.getEnumByTypeString(typeString), snackBarDuration, minVersion, fragment.getWebView(WebView.class).getRootView());
        recoverParam.autoOpen = isAutoOpen;
        // A null or empty pkg leaves the field as the constructor set it instead of overwriting
        // it.
        if (!StringUtil.isEmpty(pkg)) {
            recoverParam.pkg = pkg;
        }
        return recoverParam;
    }

    /**
     * Parses the link as an intent-scheme URI and asks the router to open an installed app. A
     * malformed URI is only logged, so nothing opens and the page is not told.
     */
    private void openTargetUrl(JsApiHost fragment, String buttonLinkUrl) {
        try {
            final Intent intent = IntentWrapper.parseUriSecurity(
                    fragment.getActivity(),
                    buttonLinkUrl,
                    Intent.URI_INTENT_SCHEME
            );
            RouterIntentUtil.openInstalledApp(fragment.getActivity(), intent, null);
        } catch (URISyntaxException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    protected void executeInner(final JsApiHost fragment, RecoverParam param, final String buttonLinkUrl, final JsApiCallback callback) {
        // 自定义参数检验，可选（可以在这里拦截失败异常返回）
        // SNACK_BAR_GUIDE 类型时，校验相关链接不能为空
        if (param.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE && StringUtil.isEmpty(buttonLinkUrl)) {
            // 返回异常
            invokeBusinessFail(callback, EXAMPLE_ERROR_CODE, "snackBarLinkUrl must not be empty");
            return;
        }
        MbaAgent.recover(fragment.getActivity(), param, new IResultCallback() {
            @Override
            public void onLoading(int status, String message) {
                // 5501 时提示并跳转，之后统一返回错误
                if (status == 5501) {
                    CustomToast.showToast(fragment.getActivity(), message);
                    // 跳转
                    openTargetUrl(fragment, buttonLinkUrl);
                }
                // Runs for every loading status, not only 5501. The page receives the status and
                // message as a business failure, after the toast and jump when the status is 5501.
                invokeBusinessFail(callback, status, message);
            }

            @Override
            public void onFail(int codeFail, String msgFail) {
                invokeBusinessFail(callback, codeFail, msgFail);
            }

            @Override
            public void onSuccess() {
                invokeSuccess(callback);
            }
        });
    }

    @Override
    protected void handleJsApi(JsApiHost fragment, JsApiParam interfaceParam,
                               JsApiCallback callback) throws Throwable {
        final String snackBarLinkUrl = interfaceParam.getString("snackBarLinkUrl");
        // The link is read apart from buildParam because it never goes into RecoverParam.
        executeInner(fragment, buildParam(fragment, interfaceParam), snackBarLinkUrl, callback);
    }

    /**
     * If a put fails, the error is only logged and whatever fields were added are still sent.
     */
    public void invokeBusinessFail(JsApiCallback callback, int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
        // 错误码和信息以 success 的形式返回
        invokeSuccess(callback, json);
    }
}
