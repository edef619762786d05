/*
 * A Fragment that hosts one TimeoutCheckWebView and swaps between it and a NetStatusErrorView to
 * show loading, content or network errors. The start URL and title come from the fragment
 * arguments; initView builds the web view inside onCreateView, and initData then checks the
 * network and loads the URL. A static inner WebViewClient holds the fragment through a
 * SoftReference and forwards page start, finish and error events to protected custom* hooks that
 * subclasses can override. Query parameters in each URL turn on back-key interception, big fonts
 * and forced dark mode. A page can receive its back and resume calls through debounced JavaScript.
 */
package com.platform.usercenter.support.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.calrario.usercenter.webview.R;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.bizuws.gray.UwsWebViewInterceptorInst;
import com.platform.usercenter.uws.view.web_client.UwsWebViewGrayInterceptor;

import java.lang.ref.SoftReference;
import java.net.URLConnection;
import java.util.Locale;

public class FragmentWebLoadingBase extends Fragment implements IFragmentBackHandler {
    /**
     * Argument keys under which the caller passes the start URL and the default title into the
     * fragment.
     */
    public static String WEB_VIEW_INIT_URL = "web_view_init_url";
    public static String WEB_VIEW_DEFAULT_TITLE = "web_view_default_title";

    /**
     * When true, the host's back press is consumed here and routed to the page or the error view
     * instead of closing the screen.
     */
    private boolean mInterruptBackPress = false;

    protected TimeoutCheckWebView mWebView;
    protected WebSettings mWebSettings;
    protected LinearLayout mContentView;
    protected NetStatusErrorView mNetStatusErrorView;
    protected WeakHandler<FragmentWebLoadingBase> mHandler;
    protected String mTitle;
    protected String mCountry;
    protected String mLanguage;

    /**
     * Time of the last JavaScript call that runJSMethod accepted, used for its 200 ms debounce.
     */
    private long mCurTimestamp;

    /**
     * These snippets call the page's back() and resume() only when the page defines them, so pages
     * without them are not broken.
     */
    private static final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";
    private static final String KEY_JS_PAGE_RESUME = "javascript:if(window.resume){resume()}";
    private static final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";
    private static final String KEY_IS_BIGFONT_KEY = "isbigfont";
    private static final String KEY_IS_DARKMODE_KEY = "isHTSystemDarkMode";

    /**
     * Reads isHTSystemDarkMode from the query, matching "true" without regard to case; for example
     * "?isHTSystemDarkMode=TRUE" enables forced dark on Android Q and above and returns true,
     * while a missing parameter or a parse exception returns false.
     */
    private boolean initDarkMode(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                boolean is_dark_mode = "true".equalsIgnoreCase(sanitizer.getValue(KEY_IS_DARKMODE_KEY));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setForkDark(is_dark_mode);
                }
                return is_dark_mode;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    private boolean needProceed(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        String type = URLConnection.guessContentTypeFromName(url);
        if (TextUtils.isEmpty(type)) {
            return true;
        }

        return type.startsWith("image") || type.startsWith("video") || type.startsWith("text") || type.startsWith("audio") || type.startsWith("application");
    }

    public static FragmentWebLoadingBase newInstance() {
        return new FragmentWebLoadingBase();
    }

    public FragmentWebLoadingBase() {
        // The weak handler dispatches each message to handleFragmentMessage on this fragment; this
        // class does nothing there, so subclasses override it to react to posted messages.
        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<FragmentWebLoadingBase>() {

            @Override
            public void handleMessage(Message message, FragmentWebLoadingBase fragmentWebLoadingBase) {
                fragmentWebLoadingBase.handleFragmentMessage(message);
            }
        });

    }

    protected void handleFragmentMessage(Message msg) {
    }

    /**
     * Unregisters the web view from the device status dispatcher by its hashCode, detaches it from
     * its parent, and only then stops, clears and drops it, so later calls see a null web view and
     * skip their work.
     */
    private void removeWebView() {
        if (mWebView != null) {
            DeviceStatusDispatcher.getInstance(mWebView.getContext()).unRegitserSms(mWebView.hashCode());
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            if (mWebSettings != null) {
                mWebSettings.setJavaScriptEnabled(false);
            }
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // With interception on, back is always consumed: an error view that is already showing
        // finishes the activity; offline, the error view is shown first; online, the page's back()
        // is called instead.
        if (mInterruptBackPress) {
            if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
                if (mNetStatusErrorView.getVisibility() == View.VISIBLE) {
                    onFinish();
                } else {
                    mNetStatusErrorView.endLoading(false, 3);
                    mContentView.setVisibility(View.GONE);
                }
            } else {
                if (mNetStatusErrorView.getVisibility() == View.VISIBLE) {
                    onFinish();
                } else {
                    runJSMethod(KEY_JS_BACK_PRESS);
                }
            }
            return true;
        }

        // Returning false lets the host handle back normally.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData uses the views and the web view
        // settings that initView creates.
        View view = inflater.inflate(R.layout.activity_diff_none_ref_webview, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Returns true only when the URL's isbigfont parameter equals "true" in any case; an empty URL
     * or a parse exception gives false.
     */
    protected boolean initBigTextSize(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                return "true".equalsIgnoreCase(sanitizer.getValue(KEY_IS_BIGFONT_KEY));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    /**
     * 根据网络来决定是否加载网页
     */
    protected void initData() {
        // getArguments() must not be null here, since both reads call it directly.
        final String url = getArguments().getString(WEB_VIEW_INIT_URL, "");
        mTitle = getArguments().getString(WEB_VIEW_DEFAULT_TITLE);
        // Without pre-loading, an empty URL has nothing to show, so the host activity is finished
        // at once.
        if (!isNeedPreLoad() && TextUtils.isEmpty(url)) {
            UCLogUtil.e("url is empty or null.");
            onFinish();
            return;
        }
        setHasOptionsMenu(true);
        initInterruptBackPress(url);

        // Text zoom is pinned to 100 percent unless the URL asks for big fonts and the language
        // tag is zh-CN; both must hold to keep the system zoom.
        if (!(initBigTextSize(url) && "zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag()))) {
            if (mWebSettings != null) {
                mWebSettings.setTextZoom(100);
            }
        }

        // Tapping the error view retries the same start URL, using this fragment's hashCode as the
        // call id, just like the first load.
        mNetStatusErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUrl(url, FragmentWebLoadingBase.this.hashCode());
            }
        });
        //检查网络
        final boolean netIsOK = NetInfoHelper.isConnectNet(BaseApp.mContext);

        mCountry = Locale.getDefault().getCountry();//COUNTRY_ID
        // The language is stored as the device language and its language tag joined by a slash.
        mLanguage = UCDeviceInfoUtil.getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();

        // Offline, the page is never requested; the error view is shown with type 3 and the
        // content stays hidden until the user taps to retry.
        if (!netIsOK) {
            mNetStatusErrorView.endLoading(false, 3);
            mContentView.setVisibility(View.GONE);
        } else {
            requestUrl(url, hashCode());
        }
    }

    /**
     * The flag is recomputed for every non-empty URL, so moving to a URL without
     * interruptbackkey=true turns interception off; an empty URL or a parse exception keeps the
     * previous value.
     */
    protected void initInterruptBackPress(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                mInterruptBackPress = "true".equalsIgnoreCase(sanitizer.getValue(KEY_INTERUPT_BACK_KEY));
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    protected void initView(View view) {
        mContentView = view.findViewById(R.id.wv_container);
        mNetStatusErrorView = view.findViewById(R.id.web_error_view);
        // A web view left from an earlier view creation is torn down before a new one is built; if
        // creation throws, mWebView stays null and the method returns with no setup.
        try {
            if (mWebView != null) {
                removeWebView();
            }
            mWebView = new TimeoutCheckWebView(getActivity());
        } catch (Exception e) {
            // ignore
        }
        if (mWebView == null) {
            return;
        }
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentView.addView(mWebView);
        ViewCompat.setNestedScrollingEnabled(mWebView, true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.setFadingEdgeLength(0);
        // The clients and the JavaScript interface are attached before setSettings, which needs
        // the fragment attached because it calls requireActivity.
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(getWebChromeClient());
        mWebView.addJavascriptInterface(getJsInterface(), getJsInterfaceName());
        setSettings();
        // Android 6.0 以下拦截长按事件
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so it is blocked below Android M and
                // passed on to the page from M onward.
                return !Version.hasM();
            }
        });
    }

    public WebView getWebView() {
        return mWebView;
    }

    protected String getJsInterfaceName() {
        return "defaultIntf";
    }

    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            // 默认视频封面为空时使用应用图标
            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Falls back to the app icon when the platform gives no default video poster.
                return super.getDefaultVideoPoster() == null ? (BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_nearme_usercenter))
                        : super.getDefaultVideoPoster();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    /**
     * Subclasses override this and getJsInterfaceName together to expose their own bridge; by
     * default a bridge with one no-op method is exposed as defaultIntf.
     */
    protected Object getJsInterface() {
        return new DefaultInterface();
    }

    private class DefaultInterface {
        @JavascriptInterface
        public void empty() {
        }
    }

    public MyWebViewClient getWebViewClient() {
        return new MyWebViewClient(this);
    }

    /**
     * Only http and https failures are handled; error code -8 shows error type 2, every other code
     * type 3, and other URL schemes leave the screen as it is.
     */
    protected void customReceivedError(WebView webView, int errorCode, String url) {
        final boolean isURLHttp = URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url);

        if (isURLHttp) {
            if (mWebView != null) {
                mWebView.stopLoading();
            }

            mContentView.setVisibility(View.GONE);

            // -8: 超时错误
            if (errorCode == -8) {
                mNetStatusErrorView.endLoading(false, 2);
            } else {
                mNetStatusErrorView.endLoading(false, 3);
            }
        }
    }


    /**
     * Every navigation is re-checked for the back-interception and dark-mode parameters, then
     * loaded in this same web view.
     */
    protected void customShouldOverrideUrlLoading(WebView view, String url) {
        initInterruptBackPress(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            initDarkMode(url);
        }
        view.loadUrl(url);
    }

    protected boolean isNeedPreLoad() {
        return false;
    }

    /**
     * Page start shows the loading state and hides the content until customPageFinished reveals
     * it.
     */
    protected void customPageStart(WebView webView, String url) {
        mNetStatusErrorView.startLoading();
        mContentView.setVisibility(View.GONE);
    }

    public void customPageFinished(WebView webView, String url) {
        // The content is revealed 200 ms after the page finishes, but only when the error view has
        // not marked itself finished, so a page that ended in an error stays hidden.
        if (!mNetStatusErrorView.getFinishTag()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNetStatusErrorView.endLoading();
                    mContentView.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    }

    protected void customReceivedNetError(int errorType, String url) {
        if (mWebView != null) {
            mWebView.stopLoading();
        }

        mContentView.setVisibility(View.GONE);
        mNetStatusErrorView.endLoading(false, errorType);
    }

    /**
     * The static class with a SoftReference keeps the client from holding the fragment strongly;
     * most callbacks also require the fragment to be added and to still have its web view before
     * forwarding.
     */
    private static class MyWebViewClient extends TimeoutCheckWebView.NetCheckWebViewClient {
        SoftReference<FragmentWebLoadingBase> fragmentReference;
        /**
         * Set in onPageStarted and read in onPageFinished to log the load time; for example a
         * start at 1000 ms and a finish at 1450 ms log a cost of 450.
         */
        long start;

        public MyWebViewClient(FragmentWebLoadingBase fragment) {
            fragmentReference = new SoftReference<>(fragment);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (fragmentReference != null && fragmentReference.get() != null && fragmentReference.get().isAdded() && fragmentReference.get().mWebView != null) {
                UCLogUtil.d("onPageFinished url = " + url + " , cost time = " + (System.currentTimeMillis() - start));
                fragmentReference.get().customPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (fragmentReference != null && fragmentReference.get() != null && fragmentReference.get().isAdded() && fragmentReference.get().mWebView != null) {
                start = System.currentTimeMillis();
                UCLogUtil.d("start url = " + url + " , start time = " + start);
                // Records the URL being shown on the web view before the start hook runs.
                fragmentReference.get().mWebView.setmCurShowUrl(url);
                fragmentReference.get().customPageStart(view, url);
            }
        }

        @Override
        protected void onReceiveNetError(int error, String failingUrl) {
            if (fragmentReference != null && fragmentReference.get() != null) {
                fragmentReference.get().customReceivedNetError(error, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (fragmentReference != null && fragmentReference.get() != null && fragmentReference.get().isAdded() && fragmentReference.get().mWebView != null) {
                fragmentReference.get().customReceivedError(view, errorCode, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (fragmentReference != null && fragmentReference.get() != null) {
                super.onReceivedSslError(view, handler, error);
                UCLogUtil.d("onReceivedSslError error = " + error.toString());
                // An SSL date-invalid error maps to error type 4 and every other SSL error to type
                // 3, both shown through customReceivedNetError.
                int errorType = SslError.SSL_DATE_INVALID == error.getPrimaryError() ? 4 : 3;
                fragmentReference.get().customReceivedNetError(errorType, error.getUrl());
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Requests that the gray interceptor selects are answered by the UWS interceptor; all
            // others take the default path.
            if (UwsWebViewGrayInterceptor.needAppendGray(request)) {
                return UwsWebViewInterceptorInst.getInstance().interceptRequest(view.getContext(), request);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // While the fragment is reachable, every navigation is handled by
            // customShouldOverrideUrlLoading and returning true stops the WebView from loading it
            // again itself; without the fragment, returning false lets the WebView load it.
            if (fragmentReference != null && fragmentReference.get() != null) {
                fragmentReference.get().customShouldOverrideUrlLoading(view, url);
                return true;
            }
            return false;
        }
    }

    protected void requestUrl(String url, int callId) {
        if (mWebView != null) {
            // Each request hands a new client instance to checkAndLoadUrl along with the URL and
            // call id.
            mWebView.checkAndLoadUrl(url, callId, getWebViewClient());
        }
    }

    protected int getSmsCodeLenght() {
        return 6;
    }

    private void setSettings() {
        if (mWebView == null) {
            return;
        }
        mWebSettings = mWebView.getSettings();
        // 设置javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        mWebSettings.setSupportZoom(false);
        // 设置user-agent
        mWebSettings.setUserAgentString(WebViewHelper.getUaBuilder(mWebSettings.getUserAgentString(), requireActivity())
                .appendBusiness("account")
                .buildString()
        );
        // 禁止web端file访问
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowContentAccess(false);
        // 支持DOM Storage
        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setDatabaseEnabled(true);
        // Web databases are stored in the app's private "database" directory.
        String dbPath = mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebSettings.setDatabasePath(dbPath);


        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        // Third-party cookies are accepted only on Lollipop and above, where this setting is
        // available.
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        //设置主题
        H5ThemeHelper.initTheme(mWebView, false);
        // Forced dark starts off; initDarkMode turns it on later when a URL asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForkDark(false);
        }

    }

    private void setForkDark(boolean is_dark) {
        if (Version.hasQ() && mWebView != null) {
            // The background is made transparent before forced dark is applied.
            if (getActivity() != null) {
                getWebView().setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mWebView.setForceDarkAllowed(is_dark);
                mWebSettings.setForceDark(is_dark ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    protected boolean isLoadInCurPage(String url) {
        return !TextUtils.isEmpty(url) && url.contains("LoadInCurrentPage=true");
    }

    /**
     * 判断是否是js方法
     */
    protected boolean isJSMethod(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("javascript:");
    }

    public void loadUrl(final String url) {
        if (!TextUtils.isEmpty(url) && mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void runJSMethod(final String jsMethod) {
        //加入防抖动的逻辑
        long curTime = System.currentTimeMillis();
        // Calls within 200 ms of the last accepted one are dropped; for example calls at 1000,
        // 1150 and 1250 ms run the first and the third. The timestamp is updated before the
        // JavaScript check, so even a rejected string starts a new window, and back and resume
        // calls share this window.
        if (curTime - mCurTimestamp < 200L) {
            return;
        }
        mCurTimestamp = curTime;
        if (isJSMethod(jsMethod) && isAdded() && mWebView != null) {
            // The script is loaded on the UI thread, so this method can be called from any thread.
            BackgroundExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UCLogUtil.i("run js method = " + jsMethod);
                    mWebView.loadUrl(jsMethod);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.notifyThemeChanged(getActivity(), newConfig);
    }

    public void onFinish() {
        Activity mActivity = getActivity();
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        // Pending handler work, such as the delayed content reveal, is cleared so it cannot run
        // after the fragment is destroyed.
        removeWebView();
        if (mNetStatusErrorView != null) {
            mNetStatusErrorView.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Lets a host or subclass set back interception directly; the next URL that passes through
     * initInterruptBackPress overwrites it.
     */
    public void setKeyInteruptBackKey(boolean interruptBackPress) {
        mInterruptBackPress = interruptBackPress;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.requestFocus();
            // After resuming, the page is told through its optional resume() function, subject to
            // the same debounce as back presses.
            runJSMethod(KEY_JS_PAGE_RESUME);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The options menu is turned on in initData so that this callback can set the default
        // title on the host activity.
        if (isAdded() && !TextUtils.isEmpty(mTitle)) {
            getActivity().setTitle(mTitle);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
}
