/*
 * Shows one web page in a WebView and routes its navigation, errors, title and dark mode back into
 * the activity. onCreate reads and normalises the URL and raises a static count of open instances.
 * It then builds the view, configures the WebView (clearing stale caches first) and loads the page
 * unless the device is offline. The two client objects report page start, finish and failures to
 * NetStatusErrorView, which reloads the page when tapped. Link clicks are debounced through
 * mHandler and either loaded in place or opened in a new instance of this activity, and onDestroy
 * undoes the count and tears the WebView down.
 */
package com.platform.usercenter.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ac.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.support.webview.WebViewHelper;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.webview.JSInterface;

import java.io.File;

public class UCActivityShowActivity extends BaseCommonActivity {
    /**
     * Three hours in milliseconds: 3,600,000 × 3 = 10,800,000.
     */
    private static final long CACHE_TIME = 3600000 * 3;
    public static final String EXTRA_ACTIVITY_TYPE = "extra_activity_type";
    public static final String EXTRA_PAGE_TITLE = "extra_page_title";
    public static final String EXTRA_SOURCE_PAGE_ID = "extra_source_page_id";
    public static final String EXTRA_URL = "extra_url";
    private static final String KEY_IS_DARKMODE_KEY = "isHTSystemDarkMode";
    /**
     * Shared by every instance in the process: initData increments it and onDestroy decrements it.
     * It is also passed to checkAndLoadUrl and to the cancel call in onDestroy, so the increments
     * and decrements must stay paired.
     */
    private static int openCount = 0;
    private NetStatusErrorView mNetStatusErrorView;
    protected String mStatisticsPageTitle;
    private String mUrl;
    private RelativeLayout mViewContainer;
    protected WebSettings mWebSettings;
    private TimeoutCheckWebView mWebView;
    /**
     * Per-page flags the clients set as loading progresses. jumpToNextTask reads mPageRedirect to
     * choose between an in-place load and a new activity.
     */
    private RedirectEntity mRedirectEntity = new RedirectEntity();
    private boolean mIsReqLogin = false;
    private final WebChromeClient mCustomChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            UCLogUtil.e("onReceivedTitle = " + title);
            UCActivityShowActivity.this.setWebTitle(title);
            super.onReceivedTitle(view, title);
        }
    };
    private final TimeoutCheckWebView.NetCheckWebViewClient mCustomClient = new TimeoutCheckWebView.NetCheckWebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            UCActivityShowActivity.this.setTitle(view.getTitle());
            UCActivityShowActivity.this.mRedirectEntity.mPageFinish = true;
            // Turns automatic image loading back on after initWebView switched it off before
            // KitKat, so on those devices images load only once the page has finished.
            if (!(UCActivityShowActivity.this.mWebSettings == null || UCActivityShowActivity.this.mWebSettings.getLoadsImagesAutomatically())) {
                UCActivityShowActivity.this.mWebSettings.setLoadsImagesAutomatically(true);
            }
            // endLoading() is skipped when the error view's finish tag is already set.
            if (!UCActivityShowActivity.this.mNetStatusErrorView.getFinishTag()) {
                UCActivityShowActivity.this.mNetStatusErrorView.endLoading();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            UCActivityShowActivity.this.mRedirectEntity.mPageStart = true;
            // When offline, showErrorPageIfNeed has already ended loading with an error, so the
            // WebView is not shown and the loading indicator is not started.
            if (!UCActivityShowActivity.this.showErrorPageIfNeed()) {
                UCActivityShowActivity.this.showWebView();
                UCActivityShowActivity.this.mNetStatusErrorView.startLoading();
            }
        }

        @Override
        protected void onReceiveNetError(int errorCode, String errorMsg) {
            if (UCActivityShowActivity.this.mWebView != null) {
                UCActivityShowActivity.this.mWebView.stopLoading();
            }
            if (UCActivityShowActivity.this.mNetStatusErrorView != null) {
                UCActivityShowActivity.this.mNetStatusErrorView.endLoading(false, errorCode);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            UCLogUtil.e("", "errorCode = " + errorCode);
            // Only failures of http or https URLs reach the error view. Errors for other schemes
            // are logged and otherwise ignored.
            if (URLUtil.isHttpsUrl(failingUrl) || URLUtil.isHttpUrl(failingUrl)) {
                // -8 and -2 are WebViewClient.ERROR_TIMEOUT and ERROR_HOST_LOOKUP. For these two
                // the load is stopped before the error is shown.
                if (errorCode == -8 || errorCode == -2) {
                    UCActivityShowActivity.this.mWebView.stopLoading();
                }
                // Code 2 is chosen only for a timeout on the page's own URL. For example, a
                // timeout on some other URL, or a host-lookup failure on mUrl itself, both end
                // with code 3.
                if (errorCode != -8 || !TextUtils.equals(failingUrl, UCActivityShowActivity.this.mUrl)) {
                    UCActivityShowActivity.this.mNetStatusErrorView.endLoading(false, 3);
                } else {
                    UCActivityShowActivity.this.mNetStatusErrorView.endLoading(false, 2);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            UCLogUtil.d("onReceivedSslError error = " + error.toString());
            // Every SSL error maps to code 3 except primary error 4 (SslError.SSL_DATE_INVALID),
            // which maps to 4. The super call runs before any of this.
            int errCode = 3;
            if (4 == error.getPrimaryError()) {
                errCode = 4;
            }
            if (view != null) {
                view.stopLoading();
            }
            UCActivityShowActivity.this.mNetStatusErrorView.endLoading(false, errCode);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (UCActivityShowActivity.this.mWebView != null) {
                UCActivityShowActivity.this.mWebView.setmCurShowUrl(view.getUrl());
            }
            UCActivityShowActivity.this.initDarkMode(url);
            // Non-web schemes return false, so the WebView handles the URL itself and the debounce
            // is skipped.
            if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
                return false;
            }
            // A URL requested before the current page finished counts as a redirect.
            // jumpToNextTask then loads it into this WebView instead of opening a new screen.
            if (!UCActivityShowActivity.this.mRedirectEntity.mPageFinish) {
                UCActivityShowActivity.this.mRedirectEntity.mPageRedirect = true;
            }
            // Debounce navigation: only the last url requested within 300 ms is opened
            UCActivityShowActivity.this.mHandler.removeMessages(1);
            Message msg = UCActivityShowActivity.this.mHandler.obtainMessage(1);
            msg.getData().putString("msg_key_next_page_url", url);
            UCActivityShowActivity.this.mHandler.sendMessageDelayed(msg, 300);
            return true;
        }
    };

    private static void autoIncreasing() {
        openCount++;
    }

    private static void autoReduce() {
        openCount--;
    }

    private boolean initDarkMode(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // UrlQuerySanitizer returns null for a missing parameter, and equalsIgnoreCase(null)
            // is false. So only a value of "true" in any letter case turns force dark on; a
            // missing parameter turns it off.
            boolean boolDarkModel = "true".equalsIgnoreCase(new UrlQuerySanitizer(url).getValue(KEY_IS_DARKMODE_KEY));
            setForkDark(boolDarkModel);
            return boolDarkModel;
        } catch (Exception e) {
            return false;
        }
    }

    private void jumpToNextTask(String url) {
        UCLogUtil.e("", "url = " + url);
        // A redirect reuses this WebView. A link followed after the page finished opens a new
        // instance of this activity with the URL as extra_url, and that URL passes through
        // initData's normalisation again.
        if (this.mRedirectEntity.mPageRedirect) {
            this.mWebView.loadUrl(url);
            return;
        }
        Intent intent = new Intent(getSelfContext(), UCActivityShowActivity.class);
        intent.putExtra("extra_url", url);
        startActivity(intent);
    }

    private void refreshCurPage() {
        this.mWebView.checkAndLoadUrl(this.mUrl, openCount, this.mCustomClient);
    }

    private void setForkDark(boolean forkDarkMode) {
        // Both Version.hasQ() and the SDK_INT check gate this work to Q and above. The flag
        // selects FORCE_DARK_AUTO or FORCE_DARK_OFF, and the background is made transparent in
        // either case.
        if (Version.hasQ() && this.mWebView != null) {
            this.mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this.mWebSettings != null) {
                this.mWebView.setForceDarkAllowed(forkDarkMode);
                this.mWebSettings.setForceDark(forkDarkMode ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    private void setWebTitle(String title) {
        UCLogUtil.e("setWebTitle = " + title);
        // Html.fromHtml turns markup and entities in the page title into styled text before it
        // reaches the toolbar.
        this.mToolbar.setTitle(Html.fromHtml(title));
    }

    /**
     * Returns true when there is no connection, after ending loading on the error view with code
     * 3. Callers then skip showing the WebView and loading.
     */
    private boolean showErrorPageIfNeed() {
        if (NetInfoHelper.isConnectNet(this)) {
            return false;
        }
        this.mNetStatusErrorView.endLoading(false, 3);
        return true;
    }

    private void readStatisticsPageTitle() {
        this.mStatisticsPageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        getIntent().getStringExtra(EXTRA_SOURCE_PAGE_ID);
    }

    // Wipes the web caches when the clock went back, or when they are stale and no other page is open
    public void clearCacheIfNeed() {
        long currentTimeMillis = System.currentTimeMillis();
        File dir = getDir("cache", MODE_PRIVATE);
        long modifiedTime = dir.lastModified();
        // Clears when the clock is at or before the directory's time, or when it is at least three
        // hours old and this is the only open instance. For example, modified at 10,000,000 and
        // now 20,900,000 gives 10,900,000 ≥ 10,800,000, so with openCount 1 it clears. openCount
        // already counts this activity, because initData runs before initView.
        if (currentTimeMillis <= modifiedTime || (currentTimeMillis - modifiedTime >= CACHE_TIME && openCount <= 1)) {
            UCLogUtil.e("", "clear web cache = ");
            File webviewDatabase = getApplicationContext().getDir("database", MODE_PRIVATE);
            File webviewView = getApplicationContext().getDir("webview", MODE_PRIVATE);
            FileUtils.deleteDir(dir);
            FileUtils.deleteDir(webviewDatabase);
            FileUtils.deleteDir(webviewView);
            FileUtils.deleteDir(getCacheDir());
            this.mWebView.clearCache(true);
            this.mWebView.clearFormData();
            this.mWebView.clearHistory();
            this.mWebView.clearMatches();
            this.mWebView.clearSslPreferences();
            // CookieManager is process-wide, so these calls clear cookies for every WebView in the
            // app, not just this one.
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeAllCookie();
        }
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        super.handlerServerMessage(msg);
        // what == 1 is the debounced navigation message posted by shouldOverrideUrlLoading. An
        // empty URL is dropped.
        if (msg.what == 1) {
            String nextPageUrl = msg.getData().getString("msg_key_next_page_url");
            if (!TextUtils.isEmpty(nextPageUrl)) {
                jumpToNextTask(nextPageUrl);
            }
        }
    }

    private void initView() {
        this.mToolbar = findViewById(R.id.tb);
        // mWebView must be found before initWebView runs, because clearCacheIfNeed inside it calls
        // methods on the WebView.
        this.mWebView = Views.findViewById(this, R.id.wv_web);
        NetStatusErrorView netStatusErrorView = Views.findViewById(this, R.id.web_error_view);
        this.mNetStatusErrorView = netStatusErrorView;
        netStatusErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UCActivityShowActivity.this.refreshCurPage();
            }
        });
        UCLogUtil.e("openCount = " + openCount);
        initWebView();
        this.mViewContainer = Views.findViewById(this, R.id.container);
        setToolBar(this.mIsNeedRedrawTranslucentBar, this.mViewContainer, this.mWebView);
        // The first load also goes through the offline check. When offline, nothing loads until
        // the error view is tapped, which calls refreshCurPage.
        if (!showErrorPageIfNeed()) {
            showWebView();
            this.mWebView.checkAndLoadUrl(this.mUrl, openCount, this.mCustomClient);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initTransitionGroup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mWebView.setTransitionGroup(true);
        }
    }

    @SuppressLint({"JavascriptInterface"})
    private void initWebView() {
        initTransitionGroup();
        // Caches are cleared before the settings point the database and app-cache paths at those
        // same directories, which getDir creates again after they are deleted.
        clearCacheIfNeed();
        this.mWebSettings = this.mWebView.getSettings();
        this.mWebSettings.setAllowFileAccessFromFileURLs(false);
        this.mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        this.mWebSettings.setSupportZoom(false);
        this.mWebSettings.setDomStorageEnabled(true);
        this.mWebSettings.setDatabaseEnabled(true);
        this.mWebSettings.setDatabasePath(getApplicationContext().getDir("database", MODE_PRIVATE).getPath());
        this.mWebSettings.setAppCacheEnabled(true);
        this.mWebSettings.setAppCachePath(getApplicationContext().getDir("cache", MODE_PRIVATE).getPath());
        this.mWebSettings.setJavaScriptEnabled(true);
        this.mWebSettings.setUseWideViewPort(true);
        this.mWebSettings.setAllowFileAccess(false);
        this.mWebSettings.setAllowContentAccess(false);
        this.mWebSettings.setLoadWithOverviewMode(true);
        this.mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        this.mWebSettings.setTextZoom(100);
        // Before KitKat, images and hardware layers are off; onPageFinished turns image loading
        // back on.
        if (Version.hasKitKat()) {
            this.mWebSettings.setLoadsImagesAutomatically(true);
            this.mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            this.mWebSettings.setLoadsImagesAutomatically(false);
            this.mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Appends the app's suffix to the WebView's default user agent rather than replacing it.
        this.mWebSettings.setUserAgentString(this.mWebSettings.getUserAgentString() + WebViewHelper.getUserAgentString(this));
        // Exposes JSInterface to page scripts under the name android, passing it this activity,
        // the WebView, mHandler and mIsFromPush.
        this.mWebView.addJavascriptInterface(new JSInterface(this, this.mWebView, this.mHandler, this.mIsFromPush), "android");
        this.mWebView.setWebViewClient(this.mCustomClient);
        this.mWebView.setWebChromeClient(this.mCustomChromeClient);
        if (Version.hasL()) {
            // Third-party cookies are accepted only from Lollipop, where this API exists.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.mWebView, true);
        }
        H5ThemeHelper.initTheme(this.mWebView, false);
        setForkDark(false);
    }

    private void showWebView() {
        this.mNetStatusErrorView.endLoading();
    }

    private void initData() {
        this.mUrl = getIntent().getStringExtra("extra_url");
        // An empty URL finishes the activity, but the counter is still incremented below, which
        // keeps it paired with the decrement in onDestroy.
        if (TextUtils.isEmpty(this.mUrl)) {
            finish();
        } else if (!this.mUrl.startsWith("file:///") && !this.mUrl.startsWith("http://") && !this.mUrl.startsWith("https://")) {
            this.mUrl = "http://" + this.mUrl;
        }
        autoIncreasing();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when there
        // is none.
        if (this.mWebView == null || !this.mWebView.canGoBack()) {
            super.onBackPressed();
        } else {
            this.mWebView.goBack();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.notifyThemeChanged(this, newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_activity_show_layout);
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under the current counter value; the decrement comes later,
        // at the end of onDestroy.
        RequestManager.getRequestProtocol().cancle(openCount);
        if (this.mWebView != null) {
            ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
            this.mWebView.stopLoading();
            this.mWebView.setWebChromeClient(null);
            this.mWebView.removeAllViews();
            this.mWebView.destroy();
        }
        if (this.mHandler != null) {
            // Dropping pending messages keeps a debounced navigation from running after the
            // WebView is destroyed.
            this.mHandler.removeCallbacksAndMessages(null);
        }
        autoReduce();
    }

    @Override
    protected void onResume() {
        super.onResume();
        readStatisticsPageTitle();
        // When mIsReqLogin is set, the original URL is reloaded once on return and the flag is
        // cleared.
        if (this.mIsReqLogin) {
            this.mWebView.loadUrl(this.mUrl);
            this.mIsReqLogin = false;
        }
    }

    /**
     * Plain holder for the page-state flags. It is a non-static inner class, and each activity
     * creates one in its field initialiser.
     */
    private class RedirectEntity {
        public boolean mPageFinish;
        public boolean mPageRedirect;
        public boolean mPageStart;
        public int mRedirectProcess;
    }
}
