/*
 * Hosts a security-verification web page in a fragment and lets its script call native code in two
 * ways. One is a prompt bridge: onJsPrompt passes messages to JsCallJava for pages on an approved
 * domain. The other is the JSInteface class, whose methods mostly check the domain first and post
 * UI work to mHandler. Results reach the host activity, which must implement
 * IActivitySecurityWebLoadingCallback and may also implement IVerificationResultCallback and
 * IUpdateActionBar. EventBus events for tokens, titles and finishing are matched to this WebView
 * by its hash code, and country picks come back as a local RECEIVE_DEFAULT_COUNTRY broadcast.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.calrario.usercenter.webview.R;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.jsbridge.JsBridgeWebChromeClient;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.jsbridge.JsCallback;
import com.platform.usercenter.jsbridge.RainbowBridge;
import com.platform.usercenter.newcommon.IUpdateActionBar;
import com.platform.usercenter.newcommon.IVerificationResultCallback;
import com.platform.usercenter.observer.SelectCountryH5Observer;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.JSGetTokenEvent;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.support.webview.JSSecurityChecker;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.CustomToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 安全验证组件
 **/
public class FragmentSecurityWebViewLoading extends FragmentWebLoadingBase {

    /**
     * Result code sent to the verification callback whenever the flow ends without a usable
     * result: a missing event, needResult false, an unparsable result, a mismatched host or a
     * cancel.
     */
    public static final String VERIFY_RESULT_CODE_CANCEL = "VERIFY_RESULT_CODE_CANCEL";
    /**
     * Argument key read in initData. Its string becomes the shared show info that both bridges
     * return to the page.
     */
    public static final String KEY_JS_SHOW_INFO = "key_js_show_info";
    public  static final String TAG = "FragmentSecurityWebViewLoading";

    /**
     * Taken from the host activity in initView, and the fragment finishes at once when it is null.
     * The bridge methods and mCheckTokenTask therefore call it without a null check.
     */
    private IActivitySecurityWebLoadingCallback mActivityCallback;

    /**
     * Static, so it is shared by every instance. Once getHeaderJson has stored a non-empty string,
     * later calls return it without asking the provider again.
     */
    private static String sHeaderJson;
    /**
     * Static so that JSVerifySystemMethod, which has no fragment reference, can read it. Each
     * initData overwrites it, so the most recently set up fragment wins.
     */
    private static String mShowInfo;

    /**
     * Returned unchanged to approved pages by getBoundMobile.
     */
    private String mBoundMobile;

    /**
     * Returns a fragment with no arguments. initData calls getArguments().getString without a null
     * check, so the caller must set an arguments bundle before the fragment is added.
     */
    public static FragmentSecurityWebViewLoading newInstance() {
        return new FragmentSecurityWebViewLoading();
    }

    /**
     * Writes the static header cache shared across instances.
     */
    private static void setHeaderJson(String headerJson) {
        FragmentSecurityWebViewLoading.sHeaderJson = headerJson;
    }

    /**
     * Writes the static show info that the static bridge method reads.
     */
    private static void setShowInfo(String showInfo) {
        FragmentSecurityWebViewLoading.mShowInfo = showInfo;
    }

    /**
     * Last title event accepted by onSetClientTitleEvent, that is, one whose hash matched this
     * WebView.
     */
    private JSClientTitleEvent mEvent;
    /**
     * Run when the action bar's next item is tapped. It calls the page's validate only if the page
     * defines it, so a page without that function raises no script error.
     */
    private static final String KEY_JS_VALIDATE_PRESS = "javascript:if(window.validate){validate()}";


    /**
     * With no network, a toast is shown and the URL is not handed to the base class. With a
     * network, back-press interception is set up for the URL before the base handling runs.
     */
    @Override
    protected void customShouldOverrideUrlLoading(WebView view, String url) {
        if (NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            initInterruptBackPress(url);
            super.customShouldOverrideUrlLoading(view, url);
        } else {
            CustomToast.showToast(getActivity(), R.string.network_status_tips_no_connect);
        }
    }

    /**
     * The base class handles every message first; this override then adds only the two
     * country-code commands.
     */
    @Override
    protected void handleFragmentMessage(Message msg) {
        super.handleFragmentMessage(msg);
        switch (msg.what) {
            case Data2JSMethod.COMMAND_START_SELECT_COUNTRYCODE: {
                // Reads the modal flag from the message bundle; it is false when the extra is
                // absent.
                boolean openInModal = msg.getData().getBoolean(
                        "EXTRA_OPEN_IN_MODAL");
                // The account provider is looked up through ARouter by path each time. The cast
                // and the later calls assume the route resolves to an IAccountProvider.
                IAccountProvider accountService = (IAccountProvider) ARouter
                        .getInstance()
                        .build("/account/user_profile")
                        .navigation();

                // The observer is created once and reused; the callback bound on first creation
                // stays, so whichever of the start or end message arrives first decides which broadcast
                // method is used afterwards.
                if (mCountryObserver == null) {
                    mCountryObserver = accountService.getCountryObserver(requireActivity(),
                            this::sendDefaultCountryBroadcastFromModal);
                    getLifecycle().addObserver(mCountryObserver);
                }
                // Opens the country picker with the fragment's context; the chosen country is
                // delivered later through the observer's callback.
                mCountryObserver.selectCountry(requireContext());

                // The transition is applied after the picker starts so that, in modal mode, the
                // new screen slides up like a dialog.
                if (openInModal) {
                    getActivity().overridePendingTransition(
                            R.anim.nx_push_up_enter_activitydialog,
                            R.anim.heytap_zoom_fade_exit);
                }
                break;
            }
            case Data2JSMethod.COMMAND_END_SELECT_COUNTRYCODE: {
                IAccountProvider accountService = (IAccountProvider) ARouter
                        .getInstance()
                        .build("/account/user_profile")
                        .navigation();
                if (mCountryObserver == null) {
                    mCountryObserver = accountService.getCountryObserver(requireActivity(),
                            this::sendDefaultCountryBroadcast);
                    getLifecycle().addObserver(mCountryObserver);
                }
                // Passes the runtime export flag and the message object. msg.obj must be a String,
                // or the cast throws ClassCastException.
                mCountryObserver.selectCountry(UCRuntimeEnvironment.sIsExp, (String) msg.obj);
                break;
            }
            default:
                break;
        }
    }

    /**
     * getArguments must be non-null here; see newInstance.
     */
    @Override
    protected void initData() {

        // js call 需要
        setShowInfo(getArguments().getString(KEY_JS_SHOW_INFO));

        // Registers the method classes the prompt bridge may dispatch to, including
        // JSVerifySystemMethod, and injects them before the base setup runs.
        RainbowBridge bridge = RainbowBridge.getInstance()
                .clazz(JSCommondMethod.class)
                .clazz(Data2JSMethod.class)
                .clazz(JSVerifySystemMethod.class);
        bridge.inject();
        super.initData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The check only covers a detached fragment. A host that is not an
        // IActivitySecurityWebLoadingCallback fails the cast with ClassCastException instead of
        // yielding null.
        if (isAdded()) {
            mActivityCallback = (IActivitySecurityWebLoadingCallback) getActivity();
        }
        if (mActivityCallback == null) {
            onFinish();
            return;
        }

        // Caching is turned off so the verification page is fetched fresh each time.
        if (mWebSettings != null) {
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        if (mWebView != null) {
            // Replaces the chrome client so that prompt() calls from the page carry bridge
            // messages instead of showing dialogs.
            mWebView.setWebChromeClient(new JsBridgeWebChromeClient() {
                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    // The prompt is confirmed at once and true is returned, so the page's prompt()
                    // call returns without a dialog. This happens even when the message is then
                    // dropped.
                    result.confirm();
                    UCLogUtil.d(message);
                    // The domain is checked against the WebView's current URL. A message from a
                    // page outside the approved domains is logged but never dispatched.
                    if (mWebView != null && JSSecurityChecker.getInstance().isAvailableDomain(mWebView.getUrl())) {
                        JsCallJava javaMethod = JsCallJava.newInstance();
                        javaMethod.call(view, mHandler, message);
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Turns the country picker's activity result into a local RECEIVE_DEFAULT_COUNTRY broadcast.
     * RESULT_OK carries the Country extra, and any other result code sets RESULT_CANCELED to true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WebViewConstants.REQUESTCODE_SELECT_COUNTRYCODE) {
            final Intent INTENT_SELECT_COUNTRY_AREA = new Intent(
                    "RECEIVE_DEFAULT_COUNTRY");
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // If data is null or has no country extra, the exception is caught and logged,
                    // and the broadcast still goes out without a country.
                    Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
                    UCLogUtil.d("country = " + country.toString());
                    INTENT_SELECT_COUNTRY_AREA.putExtra("RECEIVE_DEFAULT_COUNTRY", country);
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            } else {
                INTENT_SELECT_COUNTRY_AREA.putExtra("RESULT_CANCELED", true);
            }
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(INTENT_SELECT_COUNTRY_AREA);
        }
    }

    /**
     * A host that implements IUpdateActionBar gets mTitle with a back icon, empty texts and no
     * listener, and the base menu is then not built. Other hosts fall back to the base menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // js接管的情况下, 不允许页面来设置标题.
        if (isAdded() && getActivity() instanceof IUpdateActionBar) {
            IUpdateActionBar iUpdateActionBar = (IUpdateActionBar) getActivity();
            if (iUpdateActionBar != null) {
                iUpdateActionBar.updateActionBar(mTitle, true, "", "", null);
            }
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard matters because onCreateView can run again for the same fragment after
        // onDestroyView, and EventBus throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events are delivered only while a view
        // exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Every token request that arrives on the bus is answered with failure and no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJSGetTokenEvent(JSGetTokenEvent event) {
        if (event != null) {
            JsCallback.invokeJsCallback(event.callBack, false, null, null);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetClientTitleEvent(JSClientTitleEvent event) {
        if (event == null) {
            return;
        }
        // Events are matched to this fragment by the WebView's hash code; an event meant for
        // another WebView is ignored.
        if (event.subscribeHash != getWebView().hashCode()) {
            return;
        }
        mEvent = event;
        // Wires the action bar's next item to the page's validate script.
        final MenuItem.OnMenuItemClickListener validPwdListener = new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startValidate();
                return true;
            }
        };
        // When the host is not an IUpdateActionBar nothing is shown, but the event has already
        // been kept in mEvent.
        if (isAdded() && getActivity() instanceof IUpdateActionBar) {
            IUpdateActionBar iUpdateActionBar = (IUpdateActionBar) getActivity();
            iUpdateActionBar.updateActionBar(event.title, event.isNeedBackIcon,
                    event.backText, event.nextText,
                    validPwdListener);
        }
    }


    private void startValidate() {
        runJSMethod(KEY_JS_VALIDATE_PRESS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerificationResult(JSFinishEvent event) {
        // Resolved before any check so that even a rejected event can still report a cancel to a
        // verification host.
        IVerificationResultCallback callback = getActivity() instanceof IVerificationResultCallback
                ? (IVerificationResultCallback) getActivity() : null;
        // An event for another WebView is ignored; any other mismatch (no event, fragment detached,
        // or host not a verification callback) ends as a cancel when a callback exists, and
        // silently otherwise.
        if (event != null && event.subscribeHash != getWebView().hashCode()) {
            return;
        }
        // A cancel is reported whenever a callback exists; otherwise the event is dropped without
        // effect.
        if (event == null
                || !isAdded() || !(getActivity() instanceof IVerificationResultCallback)
                || callback == null) {
            if (callback != null) {
                callback.onVerificationResult(false, null, VERIFY_RESULT_CODE_CANCEL);
                return;
            }
            return;
        }
        onVerificationResultInner(event, callback);
    }

    /**
     * When needResult is set, only a successful operation of type "verifySystem" reports anything,
     * and a failed operation or any other type produces no callback. When needResult is not set,
     * the result is always a cancel.
     */
    public  void  onVerificationResultInner(JSFinishEvent event, IVerificationResultCallback callback){
        if (event.needResult) {
            JSFinishEvent.JSFinishOperate operate = event.operate;
            if (operate != null && operate.operateSuccess) {
                if ("verifySystem".equals(operate.operateType)) {
                    try {
                        // operateResult must be a JSON object. For example,
                        // {"ticketNo":"T1","message":"ok"} reports (true, "T1", "ok"), while an
                        // empty ticketNo reports false. A parse failure reports a cancel.
                        JSONObject jsonObject = new JSONObject(operate.operateResult);
                        String token = JsonUtil.getjsonString(jsonObject, "ticketNo");
                        String message = JsonUtil.getjsonString(jsonObject, "message");
                        callback.onVerificationResult(!TextUtils.isEmpty(token), token, message);
                    } catch (JSONException e) {
                        callback.onVerificationResult(false, null, VERIFY_RESULT_CODE_CANCEL);
                        UCLogUtil.e(e);
                    }
                }
            }
        } else {
            callback.onVerificationResult(false, null, VERIFY_RESULT_CODE_CANCEL);
        }
    }

    /**
     * Legacy bridge. Its methods run on the WebView's bridge thread rather than the main thread,
     * which is why UI work is posted to mHandler. Where present, the domain check uses
     * mWebView.isAvailableDomain.
     */
    @Deprecated
    public final class JSInteface {

        @JavascriptInterface
        public void onFinish() {
            // Delegates with a null toast, so showToast skips it and only the cancel result is
            // sent.
            onFinish(null);
        }


        @JavascriptInterface
        @Deprecated
        public String getToken() {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return null;
            }
            UCLogUtil.e("getToken ");
            // Hands an account token to approved pages, passing an empty string as the second
            // argument.
            return AccountAgent.getToken(getActivity(), "");
        }

        @JavascriptInterface
        public void onFinish(final String toast) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            // Runs on the main thread: the host is told the bind was cancelled, then any toast is
            // shown.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    UCLogUtil.e("onFinish ");
                    mActivityCallback.onSendBindCancelResult();
                    showToast(toast);
                }
            });
        }

        @JavascriptInterface
        public String getHeaderJson() {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return null;
            }
            // The header is built on the first call while the cache is empty, by copying each
            // provider entry into a JSON object. If the provider is missing or returns an empty
            // map, "{}" is cached and later calls never retry. A JSONException leaves the cache
            // unset, so the next call tries again.
            if (TextUtils.isEmpty(sHeaderJson)) {
                try {
                    JSONObject countryJson = new JSONObject();
                    IVipJsProvider iVipJsProvider = (IVipJsProvider) ARouter.getInstance().build("/Vip/jsProvider").navigation();
                    Map<String, String> headerJson = null;
                    if (iVipJsProvider != null) {
                        headerJson = iVipJsProvider.buildHtml5Header();
                    }
                    if (headerJson != null && headerJson.size() > 0) {
                        for (String key : headerJson.keySet()) {
                            countryJson.put(key, headerJson.get(key));
                        }
                    }
                    FragmentSecurityWebViewLoading.setHeaderJson(countryJson.toString());
                } catch (JSONException e) {
                    UCLogUtil.e(e);
                }
            }
            return sHeaderJson;
        }

        @JavascriptInterface
        public boolean isClientNetConnect() {
            // For pages outside the approved domains this reports true without querying the
            // network.
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return true;
            }
            return NetInfoHelper.isConnectNet(BaseApp.mContext);
        }

        @JavascriptInterface
        public String getClientCountry() {
            // Returns the base class's country with no domain check.
            return FragmentSecurityWebViewLoading.this.mCountry;
        }

        @JavascriptInterface
        public void showToast(String toastStr) {
            // Empty or null strings are skipped. The toast uses the application context, so it
            // does not depend on the fragment still being attached.
            if (mWebView == null || !mWebView.isAvailableDomain()
                    || TextUtils.isEmpty(toastStr)) {
                return;
            }
            CustomToast.showToast(BaseApp.mContext,
                    toastStr);
        }

        @JavascriptInterface
        public String getDetailShowInfo() {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return null;
            }
            return mShowInfo;
        }


        @JavascriptInterface
        public void onBindInfoChange(final  String cmd,final String toast,final String sucurityBindInfo) {
            // The command and bind info are logged and then handled on the main thread, before the
            // toast is shown.
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }

            UCLogUtil.e("js log onBindInfoChange cmd = " + cmd + " , toast = " + toast + " , "+
                    "sucurityBindInfo = "+sucurityBindInfo);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switchCMD(cmd, sucurityBindInfo);
                    showToast(toast);
                }
            });
        }


        private static final String CMD_BIND_MOBILE_SUCCESS = "CMD_BIND_MOBILE_SUCCESS";
        private static final String CMD_BIND_EMAIL_SUCCESS = "CMD_BIND_EMAIL_SUCCESS";
        private static final String CMD_REBIND_MOBILE_SUCCESS = "CMD_REBIND_MOBILE_SUCCESS";

        /**
         * Compares without regard to case, and a null cmd matches nothing. A mobile bind or rebind
         * success forwards the bind info to the host. Whatever the command, a verification host is
         * then told the bind info changed; otherwise the flow finishes.
         */
        private void switchCMD(String cmd, String sucurityBindInfo) {
            if (mWebView == null || !mWebView.isAvailableDomain())
                return;
            if (CMD_BIND_MOBILE_SUCCESS.equalsIgnoreCase(cmd) ||
                    CMD_REBIND_MOBILE_SUCCESS.equalsIgnoreCase(cmd)) {
                mActivityCallback.onBindMobileSuccess(sucurityBindInfo);
            }

            if (isAdded() && getActivity() instanceof IVerificationResultCallback) {
                IVerificationResultCallback callback = (IVerificationResultCallback) getActivity();
                if (callback != null) {
                    callback.onBindInfoChange();
                }
            } else {
                // Inside this class onFinish() resolves to the bridge's own method. That calls
                // onFinish(null), which checks the domain again and posts a bind-cancel result to
                // the host.
                onFinish();
            }
        }


        @JavascriptInterface
        public void onOpenBrowser(final String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            // The URL is opened with ACTION_VIEW on the main thread. A bad URI or the lack of any
            // app to handle it is caught and logged.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        UCLogUtil.e(e);
                    }
                }
            });
        }

        @JavascriptInterface
        public void jump2NetSettings() {
            // Has no domain check and calls the host directly from the bridge thread.
            mActivityCallback.onJumpToNetworkSetting();
        }

        @JavascriptInterface
        public String getClientLanguage() {
            // Returns the base class's language with no domain check.
            return FragmentSecurityWebViewLoading.this.mLanguage;
        }

        @JavascriptInterface
        public String getBoundMobile() {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return null;
            }
            // Returns the bound mobile to approved pages only.
            return mBoundMobile;
        }

        @JavascriptInterface
        public void printLog(String log) {
            UCLogUtil.e("js callback printLog = " + log);
        }

        //校验结果回调
        @JavascriptInterface
        public void onVerificationResult(final String token, final String message) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            // Success means a non-empty token. When the host is not a verification callback, the
            // flow finishes through the bridge's onFinish, which sends a bind-cancel result.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && getActivity() instanceof IVerificationResultCallback) {
                        IVerificationResultCallback callback = (IVerificationResultCallback) getActivity();
                        if (callback != null) {
                            callback.onVerificationResult(!TextUtils.isEmpty(token), token, message);
                        }
                    } else {
                        onFinish();
                    }
                }
            });
        }

        //token过期时回调
        @JavascriptInterface
        public void onTokenTimeout(String token) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            // Removing before reposting debounces the task. Several calls within 100 ms lead to a
            // single onSetResult, and the expiry notice posted with no delay normally reaches the
            // host first.
            mHandler.removeCallbacks(mCheckTokenTask);
            mHandler.postDelayed(mCheckTokenTask, 100L);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && getActivity() instanceof IVerificationResultCallback) {
                        IVerificationResultCallback callback = (IVerificationResultCallback) getActivity();
                        if (callback != null) {
                            // Reports failure with an empty token and a fixed code that the host
                            // can tell apart from a cancel.
                            callback.onVerificationResult(false, "", "VERIFICATION_TOKEN_EXPIRED");
                        }
                    }
                }
            });
        }


        // 修改密码成功回调
        @JavascriptInterface
        public void onPasswordChange(String toast) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            UCLogUtil.e("js log onPasswordChange = " + toast);
            // Uses the same 100 ms debounce as onTokenTimeout, so the host's onSetResult follows
            // the toast.
            mHandler.removeCallbacks(mCheckTokenTask);
            mHandler.postDelayed(mCheckTokenTask, 100L);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(toast);
                }
            });
        }


        @JavascriptInterface
        public void onStartSmsCode(int timeLength, final String cmdStr) {
            UCLogUtil.e("js call onStartSmsCode codeLength = " + timeLength + ",codeInputJSCall = " + cmdStr);
            if (timeLength > 0 && isJSMethod(cmdStr)) {
                cmdStr.contains("@ParamStr");
            }
        }


        @JavascriptInterface
        public void setVerifyBtnEnabled(final boolean enable) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        // Unlike the other host lookups, this casts without an instanceof check,
                        // so the host must implement IVerificationResultCallback.
                        IVerificationResultCallback callback = (IVerificationResultCallback) getActivity();
                        if (callback != null) {
                            callback.setVerifyBtnEnabled(enable);
                        }
                        UCLogUtil.e(enable ? "true" : "false");
                    }
                }
            });
        }

        @JavascriptInterface
        public void setClientTitle(final String title) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        UCLogUtil.e("setClientTitle = " + title);
                        // The title is parsed as HTML, so markup in it is rendered rather than
                        // shown literally.
                        getActivity().setTitle(Html.fromHtml(title));
                    }
                }
            });
        }

        @JavascriptInterface
        public void setVerificationClientTitle(final String title,
                                               final boolean isNeedBackIcon,
                                               final String backText,
                                               final String nextText) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            // Built on the bridge thread but only used on the main thread, where the posted
            // runnable hands it to the action bar.
            final MenuItem.OnMenuItemClickListener validPwdListener = new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    startValidate();
                    return true;
                }
            };

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    UCLogUtil.e("setClientTitle = " + title);
                    if (isAdded() && getActivity() instanceof IUpdateActionBar) {
                        IUpdateActionBar iUpdateActionBar = (IUpdateActionBar) getActivity();
                        if (iUpdateActionBar != null) {
                            iUpdateActionBar.updateActionBar(title, isNeedBackIcon,
                                    backText, nextText,
                                    validPwdListener);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shared by onTokenTimeout and onPasswordChange and debounced through mHandler. It tells the
     * host to set its result.
     */
    private final Runnable mCheckTokenTask = new Runnable() {
        @Override
        public void run() {
            mActivityCallback.onSetResult();


        }
    };

    /**
     * Created lazily by whichever country command arrives first, and added as a lifecycle observer
     * so that it follows this fragment's lifecycle.
     */
    private SelectCountryH5Observer mCountryObserver;

    /**
     * Used when the country observer is created from COMMAND_END_SELECT_COUNTRYCODE.
     */
    private void sendDefaultCountryBroadcast(Country country) {
        // Sends the picked country as a local RECEIVE_DEFAULT_COUNTRY broadcast, the same
        // broadcast onActivityResult sends for a successful pick.
        Intent i = new Intent("RECEIVE_DEFAULT_COUNTRY");
        i.putExtra("RECEIVE_DEFAULT_COUNTRY", country);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
    }

    /**
     * Used when the country observer is created from COMMAND_START_SELECT_COUNTRYCODE; the broadcast is the same as the
     * non-modal one.
     */
    private void sendDefaultCountryBroadcastFromModal(Country country) {
        Intent i = new Intent("RECEIVE_DEFAULT_COUNTRY");
        i.putExtra("RECEIVE_DEFAULT_COUNTRY", country);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
    }


    //------------下面是系统校验接口方法--------//

    public static class JSVerifySystemMethod {
        /**
         * 向H5返回展示信息
         */
        @JSBridgeInterface
        public static void getDetailShowInfo(WebView webView,
                                      JSONObject json,
                                      JsCallback jsCallback, Handler handler
        ) {
            // A static method called through RainbowBridge. It reads the static show info, so it
            // returns whatever the most recent initData stored. Android's JSONObject.put with a
            // null value removes the key, so when there is no show info the page receives an
            // object without "param".
            try {
                JSONObject jsResultObj = new JSONObject();
                jsResultObj.put("param", mShowInfo);
                JsCallback.invokeJsCallback(jsCallback, true, jsResultObj, null);
            } catch (JSONException e) {
                UCLogUtil.e(e);
                // On a JSON error the page's callback gets a failure with no data.
                JsCallback.invokeJsCallback(jsCallback, false, null, null);
            }
        }
    }


}
