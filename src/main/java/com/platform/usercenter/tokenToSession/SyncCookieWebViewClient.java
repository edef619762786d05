/*
 * Routes WebView navigation through a session check. When the stored session has expired,
 * shouldOverrideUrlLoading registers a JavaScript bridge named "android" and loads a local blank
 * page that carries the target URL. That page calls back through Token2SessionJsInterface into
 * loadRedirectUrl. If the WebView is still on the blank page, loadRedirectUrl either steps back
 * after a back press or runs the token-to-session exchange and then loads the saved redirect URL.
 * On failure the client defers to the handler from CookiesManager.init, or opens login and loads
 * the URL after a three-second timer. mRedirectUrl is shared state set by loadRedirectUrl and read
 * by every later load.
 */
package com.platform.usercenter.tokenToSession;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.support.webview.CommonJumpHelper;
import com.platform.usercenter.tokenToSession.timer.Action;
import com.platform.usercenter.tokenToSession.timer.HandlerTaskTimer;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.concurrent.TimeUnit;

/**
 * 同web控件配合获取session
 */
public abstract class SyncCookieWebViewClient extends WebViewClient {
    private String mRedirectUrl = "";
    /**
     * Set by the host through setBackBtnPressed; cleared when a bridge call from the blank page
     * acts on it.
     */
    private boolean mBackBtnPressed = false;
    private WebView webView;

    private final String DELAY_TASK = "delay_task";
    private static final String BLANK_PAGE_URL = "file:///android_asset/blank.html";
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HandlerTaskTimer.getInstance().resume(DELAY_TASK);
            UserEntity result = (UserEntity) msg.obj;
            if (result != null) {
                handleGreenLoginSuccess(result);
            } else {
                webView.loadUrl(mRedirectUrl);
                UCLogUtil.i("login fail" + msg.what);
            }
        }
    };

    public boolean isApplicationAvailable(Context context, String pkg) {
        int versionCode = ApkInfoHelper.getVersionCode(context, pkg);
        // ApkInfoHelper returning version code 0 is taken to mean the package is unavailable.
        return versionCode != 0;
    }

    public boolean isBackBtnPressed() {
        return mBackBtnPressed;
    }

    public void loadRedirectUrl(final String redirectUrl) {
        // Posted to the WebView's thread because JavaScript bridge methods are invoked on a
        // background thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Only a call made while the blank page is showing can set the redirect URL or
                // start an exchange.
                if (!isBlankPage(webView.getUrl())) {
                    UCLogUtil.i("loadRedirectUrl ignored, not called from blank page");
                    return;
                }
                mRedirectUrl = redirectUrl;
                // A pending back press takes priority: the flag is consumed and the WebView steps
                // back past the blank page instead of syncing.
                if (mBackBtnPressed) {
                    mBackBtnPressed = false;
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                } else {
                    syncCookies();
                }
            }
        });
    }

    private static boolean isBlankPage(String url) {
        if (url == null) {
            return false;
        }
        // Only the part before the first '?' or '#' is compared. For example, the blank page URL
        // with "?redirectUrl=x&loaded=true" is cut at the '?' and matches, while a null URL never
        // matches.
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return BLANK_PAGE_URL.equals(url.substring(0, end));
    }

    public void setBackBtnPressed(boolean backbtnPressed) {
        this.mBackBtnPressed = backbtnPressed;
    }

    protected abstract boolean shouldOverrideUrlCustomLoading(WebView view, String url);

    private void delayLoadRedirectUrl() {
        // Schedules a single load of mRedirectUrl three seconds later under the DELAY_TASK tag;
        // the URL is read when the action runs, not when it is scheduled.
        HandlerTaskTimer
                .getInstance()
                .newBuilder()
                .tag(DELAY_TASK)
                .initialDelay(3L, TimeUnit.SECONDS)
                .delayExecute()//延时后执行
                .accept(new Action() {
                    @Override
                    public void run() throws Exception {
                        webView.loadUrl(mRedirectUrl);
                    }
                })
                .start();
    }

    private void handleGreenLoginSuccess(UserEntity result) {
        // Both outcomes load the redirect URL; a failure is only logged.
        CookiesManager.token2Session(webView.getContext(), new CookiesManager.SyncCookiesInterface() {
            @Override
            public void onSuccess() {
                webView.loadUrl(mRedirectUrl);
            }

            @Override
            public void onFail(int code, String msg) {
                UCLogUtil.i("sync cookie:" + code + "--" + msg);
                webView.loadUrl(mRedirectUrl);
            }
        });
    }

    public SyncCookieWebViewClient(WebView webView) {
        this.webView = webView;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A valid session loads the URL directly. Otherwise the bridge is added before the blank
        // page loads so that the page can call it. The return value comes from the subclass hook
        // after the load has already started.
        if (CookiesManager.cookieValid()) {
            view.loadUrl(url);
        } else {
            view.addJavascriptInterface(new Token2SessionJsInterface(this), "android");
            // The target URL is appended unencoded as the redirectUrl value, followed by
            // loaded=true.
            view.loadUrl("file:///android_asset/blank.html?redirectUrl=" + url + "&loaded=true");
        }
        return shouldOverrideUrlCustomLoading(view, url);
    }

    public void skipBlankPage() {
        // Steps back only when the current URL contains blank.html.
        if (webView.getUrl().contains("blank.html")) {
            webView.goBack();
        }
    }

    /**
     * 同步Cookie
     */
    public void syncCookies() {
        CookiesManager.token2Session(webView.getContext(), new CookiesManager.SyncCookiesInterface() {
            @Override
            public void onSuccess() {
                webView.loadUrl(mRedirectUrl);
            }

            @Override
            public void onFail(int code, String msg) {
                     /*
                        1. 定制的异常处理：加载网址并交给定制接口处理
                        2. 未定制的异常处理：跳转登录，延时后加载网址
                     */
                if (CookiesManager.tokenInvaildInterface != null) {

                    webView.loadUrl(mRedirectUrl);
                    CookiesManager.tokenInvaildInterface.customHandle(code, msg);

                } else {
                    // Scheduled before the login screen opens; the handler above resumes this same
                    // tagged task.
                    delayLoadRedirectUrl();

                    UCLogUtil.i("sync cookie:" + code + "--" + msg);
                    CommonJumpHelper.jumpToReqLogin(webView.getContext());
                }
            }
        });
    }
}
