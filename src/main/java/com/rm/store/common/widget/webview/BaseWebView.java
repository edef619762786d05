/*
 * An abstract FrameLayout that hosts a JS-bridge web view capable of full-screen video, with a
 * loading/error overlay and a top progress bar. init builds the three views once. Creating the web
 * view applies settings, the page and chrome clients, third-party cookies, the bridge default
 * handler, and long-press and download handling, then calls the subclass hook initWebView. init
 * also creates a WebChromeClientDelegate, which handles geolocation, camera permission and
 * file-chooser requests. loadUrl switches JavaScript on or off by URL scheme before loading.
 * Chrome and page callbacks drive the progress bar, the title listener and the overlay. release,
 * also run on detach, blanks, destroys and nulls the web view; most public methods do nothing
 * while it is null.
 */
package com.rm.store.common.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lanmenix.base.jsbridge.BridgeCallback;
import com.lanmenix.base.jsbridge.BridgeWebView;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.NetworkUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.webview.VideoEnabledWebView;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;

import java.util.Map;

/**
 * 描述：H5
 **/
public abstract class BaseWebView extends FrameLayout {
    public static final String TAG = "com.rm.store.common.widget.webview.BaseWebView";

    private static final String DOMAIN_KEY = "Domain";

    private static final String FILE_SCHEME = "file";

    /**
     * Builds the "Domain=<url>" cookie written last by syncCookies.
     */
    private static final String FORMAT_KEY_VALUE = "%1$s=%2$s";

    /**
     * Joins the default user agent and the subclass logo with a single space.
     */
    private static final String FORMAT_SPACE_SEPARATED = "%1$s %2$s";

    /**
     * Receives page titles from both onPageFinished and the chrome title callback; may be null.
     */
    private WebTitleHandler webViewInfoListener;

    /**
     * Shared by the long-press handler and the download listener for saving base64 images; release
     * nulls it, so the download listener checks it.
     */
    private ImageLongClickListener longClickListener;

    /**
     * Null until init and again after release; each public operation checks it first.
     */
    private VideoEnabledWebView webView;

    // 视频播放相关
    private StoreWebChromeClient webChromeClient;

    /**
     * Created in init after the web view; chrome callbacks for geolocation, camera permission and
     * file choosing are routed to it, and release clears it.
     */
    private WebChromeClientDelegate webChromeHelper;

    // Video UI
    // Used to show the video when in full screen mode
    private ViewGroup videoContainer;

    // Used to hold the page content outside of full screen mode
    private ViewGroup nonVideoContainer;

    //自定义view
    private LoadBaseView loadingView;

    private ProgressBar progressBar;

    /**
     * External listener that is passed each raw progress value after the bar is updated.
     */
    private StoreWebChromeClient.WebChromeListener progressListener;

    /**
     * Bridge messages with no named handler land here and are ignored.
     */
    private static void handleDefaultHandler(String data, BridgeCallback function) {
    }

    /**
     * Reloads through loadUrl so the JavaScript setting is re-chosen; if the web view has no
     * current URL, loadUrl returns without loading.
     */
    private void onErrorTryClick(View v) {
        loadingView.setState(4);
        loadingView.setVisibility(GONE);
        loadUrl(webView.getUrl());
    }

    /**
     * UA末尾追加的标识
     */
    public abstract String getUserAgentLogo();

    /**
     * 接受来自H5分享请求的信息
     */
    public abstract void setShareConfigInfoFromH5(String shareInfo);

    /**
     * 初始化完毕调用的方法
     */
    public abstract void initWebView(VideoEnabledWebView webView);

    /**
     * H5 alert回调
     */
    public abstract void showAlert(String message, BridgeCallback callback);

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 清除cookie
     */
    public static void clearCookies() {
        // Removal runs asynchronously and its result is ignored; any exception is only logged.
        try {
            // 清除cookie
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        } catch (Exception e) {
            LogUtil2.info(TAG, e.toString());
        }
    }

    /**
     * Fills the parent with a white background and starts hidden. It is added after the web view,
     * so it draws over it when shown.
     */
    private View createLoadingView() {
        loadingView = new LoadBaseView(getContext());
        loadingView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.white));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(params);
        loadingView.getErrorTryView().setOnClickListener(this::onErrorTryClick);
        loadingView.setState(4);
        loadingView.setVisibility(GONE);
        return loadingView;
    }

    private View createProgressBarView() {
        // Inflated with no parent; added last in init so it sits above both the web view and the
        // overlay.
        View barView = LayoutInflater.from(getContext()).inflate(R.layout.rmbase_view_h5_progressbar, null, false);
        progressBar = barView.findViewById(R.id.bar_progress);
        progressBar.setProgress(0);
        return barView;
    }

    /**
     * 创建WebView
     *
     * @return VideoEnabledWebView
     */
    private VideoEnabledWebView createWebView() {
        // Settings and clients are applied before the subclass hook, so initWebView receives a
        // fully set-up view and can override them.
        VideoEnabledWebView videoEnabledWebView = new VideoEnabledWebView(getContext());
        videoEnabledWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoEnabledWebView.setScrollbarFadingEnabled(false);
        videoEnabledWebView.setVerticalScrollBarEnabled(false);
        videoEnabledWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        configureWebSettings(videoEnabledWebView);
        setupWebViewClient(videoEnabledWebView);
        setupWebChromeClient(videoEnabledWebView);
        try {
            CookieManager.getInstance().setAcceptThirdPartyCookies(videoEnabledWebView, true);
        } catch (Exception e) {
            LogUtil2.info(TAG, e.toString());
        }
        videoEnabledWebView.setDefaultHandler((data, function) -> handleDefaultHandler(data, function));
        initWebView(videoEnabledWebView);
        // Runs after initWebView, so an interface the subclass registers under either name is
        // removed as well.
        videoEnabledWebView.removeJavascriptInterface("accessibility");
        videoEnabledWebView.removeJavascriptInterface("accessibilityTraversal");
        longClickListener = new ImageLongClickListener();
        videoEnabledWebView.setOnLongClickListener(longClickListener);
        videoEnabledWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Image data URLs go to the long-press helper for saving. Any other URL opens
                // through ACTION_VIEW only when some activity can resolve it, so no launch is
                // attempted otherwise.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if ((url.startsWith("data:image") || url.startsWith("image")) && longClickListener != null) {
                    longClickListener.saveBase64Image(getContext(), url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        return videoEnabledWebView;
    }

    /**
     * Web设置
     *
     * @param webView webView
     */
    private void configureWebSettings(BridgeWebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        //设置ua末尾
        String userAgentString = TextUtils.isEmpty(webSettings.getUserAgentString()) ? "" : webSettings.getUserAgentString();
        if (!TextUtils.isEmpty(getUserAgentLogo())) {
            userAgentString = String.format(FORMAT_SPACE_SEPARATED, userAgentString, getUserAgentLogo());
        }
        if (!TextUtils.isEmpty(userAgentString)) {
            // 去掉UA中的wv标识
            userAgentString = userAgentString.replace("wv", "").replace("Wv", "").replace("wV", "");
            webSettings.setUserAgentString(userAgentString);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // Connectivity is read once, when the view is created; the cache mode is not updated if
        // the network changes later.
        if (NetworkUtils.isConnected()) {
            //网络连接 默认缓存
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //无网络 读取本地缓存
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启数据库缓存
        webSettings.setDatabaseEnabled(true);
        //参数为true时，可以远程监控本地手机webview
        WebView.setWebContentsDebuggingEnabled(false);
        //针对单个页面字体的缩放,推荐使用
        webSettings.setTextZoom(100);
        //LoadsImagesAutomatically：是否自动加载图片，可设置true/false。
        webSettings.setLoadsImagesAutomatically(true);

        //LayoutAlgorithm：页面布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //BlockNetworkImage：是否禁止加载网络图片，可设置true/false。
        webSettings.setBlockNetworkImage(true);

        //AllowFileAccess：是否可读取手机文件
        webSettings.setAllowFileAccess(true);
        //AllowContentAccess：是否可读取内容提供者
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * Use this setter to provide a custom {@link SchemeWebViewClient}.
     */
    public void setWebViewClient(SchemeWebViewClient schemeWebViewClient) {
        // Does nothing before init. A null argument is replaced with a default
        // SchemeWebViewClient, and the same page listener as setupWebViewClient is attached,
        // replacing the client installed at creation.
        if (webView == null) {
            return;
        }
        if (schemeWebViewClient == null) {
            schemeWebViewClient = new SchemeWebViewClient(webView);
        }
        schemeWebViewClient.setPageListener(new SchemeWebViewClient.PageStateListener() {
            @Override
            public void onPageStarted() {
            }

            @Override
            public void onPageFinished() {
                if (webViewInfoListener != null) {
                    // Re-reads the field because release may already have nulled it; in that case
                    // an empty title is reported.
                    String pageTitle = webView == null ? "" : webView.getTitle();
                    LogUtil2.info(TAG, "onPageFinished title:" + pageTitle);
                    webViewInfoListener.onTitleReceived(pageTitle);
                }
            }

            @Override
            public void onPageError(String url, String description) {
                loadingView.setState(3);
                loadingView.setVisibility(VISIBLE);
            }
        });
        webView.setWebViewClient(schemeWebViewClient);
    }

    /**
     * 设置WebViewClient
     */
    private void setupWebViewClient(BridgeWebView webView) {
        // Reads titles through BaseWebView.this.webView because the parameter shadows the field;
        // the field is only assigned after createWebView returns.
        if (webView == null) {
            return;
        }
        SchemeWebViewClient webViewClient = new SchemeWebViewClient(webView);
        webViewClient.setPageListener(new SchemeWebViewClient.PageStateListener() {
            @Override
            public void onPageStarted() {
            }

            @Override
            public void onPageFinished() {
                if (webViewInfoListener != null) {
                    String pageTitle = BaseWebView.this.webView == null ? "" : BaseWebView.this.webView.getTitle();
                    LogUtil2.info(TAG, "onPageFinished title:" + pageTitle);
                    webViewInfoListener.onTitleReceived(pageTitle);
                }
            }

            @Override
            public void onPageError(String url, String description) {
                loadingView.setState(3);
                loadingView.setVisibility(VISIBLE);
            }
        });
        webView.setWebViewClient(webViewClient);
    }

    private void setupWebChromeClient(BridgeWebView webView) {
        if (webView == null) {
            return;
        }
        webChromeClient = new StoreWebChromeClient();
        webChromeClient.setChromeListener(new StoreWebChromeClient.WebChromeListener() {
            @Override
            public void onGeolocationPromptHidden() {
                super.onGeolocationPromptHidden();

            }

            @Override
            public void onGeolocationPromptShown(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPromptShown(origin, callback);
                webChromeHelper.showGeolocationPrompt(origin, callback);
            }

            @Override
            public void onCustomViewHidden() {
                // 退出全屏时恢复竖屏
                if (getContext() != null && videoContainer != null && nonVideoContainer != null) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                super.onCustomViewHidden();
            }

            /** H5 alert */
            @Override
            public void onAlertMessage(String message) {
                showAlert(message, null);
            }

            /**
             * @param request 资源请求
             */
            @Override
            public void onPermissionRequested(PermissionRequest request) {
                super.onPermissionRequested(request);
                // Only a request for exactly one resource, video capture, reaches the delegate;
                // any other request gets only the superclass handling.
                if(null != request && null!= request.getResources() && request.getResources().length != 0){
                    if (request.getResources().length == 1 && request.getResources()[0].equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)){
                        webChromeHelper.onPermissionRequest(request);
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(progress);
                // At 100 or more the bar is pinned to 100 and hidden; any lower value shows it
                // again, so a new load makes it reappear.
                if (progress >= 100) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }

            @Override
            public void onTitleReceived(String title) {
                super.onTitleReceived(title);
                if (webViewInfoListener == null) {
                    return;
                }
                // An empty title falls back to the web view's own title, or "" once the view is
                // released.
                if (TextUtils.isEmpty(title)) {
                    String titleStr = BaseWebView.this.webView == null ? "" : BaseWebView.this.webView.getTitle();
                    webViewInfoListener.onTitleReceived(titleStr);
                } else {
                    webViewInfoListener.onTitleReceived(title);
                }
            }

            @Override
            public void onCustomViewShown(View view, WebChromeClient.CustomViewCallback callback) {
                super.onCustomViewShown(view, callback);
            }

            @Override
            public void onFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // The third argument is true whenever an accept type was given.
                webChromeHelper.startFileChooser(uploadFile, acceptType, !TextUtils.isEmpty(acceptType));
            }

            @Override
            public void onFileChooserParams(ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
                // Only the first accept type is passed on, or "" when there are none.
                String acceptType = fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0 ? "" : fileChooserParams.getAcceptTypes()[0];
                webChromeHelper.startFileChooserMulti(uploadFile, acceptType, fileChooserParams.isCaptureEnabled());
            }
        });
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Use this method to load an URL. Use this instead of WebView.loadUrl(...).
     */
    public void loadUrl(String url) {
        // Empty URLs and calls made before init are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webView == null) {
            return;
        }
        if (FILE_SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme())) {
            //本地文件禁用JavaScript
            webView.getSettings().setJavaScriptEnabled(false);
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        LogUtil2.info(TAG, "loadUrl:" + url);
        webView.loadUrl(url);
    }

    /**
     * Use this method to load an URL. Use this instead of WebView.loadUrl(...).
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webView == null) {
            return;
        }
        // Same scheme-based JavaScript choice as the single-argument overload, then loads with the
        // extra headers.
        if (FILE_SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme())) {
            //本地文件禁用JavaScript
            webView.getSettings().setJavaScriptEnabled(false);
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        LogUtil2.info(TAG, "loadUrl:" + url);
        webView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Use this method to put the WebView into a paused state. It pauses JavaScript and any other active web content.
     * This method corresponds to {@link WebView#onPause()}.
     */
    public void onPause() {
        if (webView == null) {
            return;
        }
        webView.onPause();
    }

    /**
     * Use this method to put the WebView in an active state. This method corresponds to {@link WebView#onResume()}.
     */
    public void onResume() {
        if (webView == null) {
            return;
        }
        webView.onResume();
    }

    /**
     * 将cookie串逐条写入CookieManager，并补上Domain字段。
     */
    public void syncCookies(String url, String cookies) {
        // Call after init, because init clears all cookies first.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookies)) {
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // For example, "a=1; Domain=.x; flag" writes only "a=1"; the Domain part and the
            // segment without '=' are skipped. Segments keep any leading space.
            for (String cookie : cookies.split(";")) {
                if (cookie.contains(DOMAIN_KEY) || cookie.contains(DOMAIN_KEY.toLowerCase()) || cookie.indexOf("=") == -1) {
                    continue;
                }
                cookieManager.setCookie(url, cookie);
            }
            // Manually set the Domain field.
            cookieManager.setCookie(url, String.format(FORMAT_KEY_VALUE, DOMAIN_KEY, url));
        } catch (Exception e) {
            LogUtil2.info(TAG, e.toString());
        }
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public void sendAppStartData(String data, CommonSingleListener<String> cb) {
        if (webView == null) {
            return;
        }
        // Calls the page-side bridge handler "appStartH5" and forwards its reply to cb when cb is
        // non-null.
        webView.callHandler("appStartH5", data, new BridgeCallback() {
            @Override
            public void onCallBack(String data) {
                if (cb != null) {
                    cb.change(data);
                }
            }
        });
    }

    public boolean canGoBack() {
        if (webView == null) {
            return false;
        }
        return webView.canGoBack();
    }

    public boolean canGoForward() {
        if (webView == null) {
            return false;
        }
        return webView.canGoForward();
    }

    public void clearCache(boolean include) {
        if (webView != null) {
            webView.clearCache(include);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getContext() == null) {
            return;
        }
        // Assumes the context is an Activity. Landscape switches to fullscreen with a black status
        // bar, portrait undoes it with a white bar, and other orientations change nothing.
        Activity activity = (Activity) getContext();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                // 横向
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtil.setStatusBarColor(activity, Color.BLACK);
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                StatusBarUtil.setStatusBarColor(activity, Color.WHITE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching destroys the web view, so the view must be initialised again before any
        // further use.
        release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView == null) {
            return super.onKeyDown(keyCode, event);
        }
        // Back is consumed only when there is history to return to; otherwise it falls through to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void clearFormData() {
        if (webView != null) {
            webView.clearFormData();
        }
    }

    public void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Stored only once the chrome client exists, that is, after init.
     */
    public void setNonVideoContainer(ViewGroup nonVideoContainer) {
        if (webChromeClient != null) {
            this.nonVideoContainer = nonVideoContainer;
        }
    }

    public void setOnWebViewInfoListener(WebTitleHandler onWebViewTitle) {
        this.webViewInfoListener = onWebViewTitle;
    }

    public void setProgressListener(StoreWebChromeClient.WebChromeListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setVideoContainer(ViewGroup videoContainer) {
        // Ignored before init; when accepted, the container is also handed to the chrome client
        // for full-screen video.
        if (webChromeClient != null) {
            this.videoContainer = videoContainer;
            webChromeClient.setActivityVideoView(videoContainer);
        }
    }

    // 依附的activity销毁时，释放资源
    public void release() {
        if (longClickListener != null) {
            longClickListener.dismissDialog();
            longClickListener = null;
        }
        if (webView != null) {
            // Blank content replaces the page before history is cleared, then the view is
            // detached, destroyed and nulled. webChromeClient and the overlay views are kept.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            clearHistory();
            removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (webChromeHelper != null) {
            webChromeHelper.release();
            webChromeHelper = null;
        }
    }

    public void goBack() {
        // Hides any error overlay before navigating back and blocks network images again.
        if (loadingView != null) {
            loadingView.setState(4);
            loadingView.setVisibility(GONE);
        }
        if (webView != null) {
            webView.getSettings().setBlockNetworkImage(true);
            webView.goBack();
        }
    }

    public void goBackOrForward(int steps) {
        if (webView != null) {
            webView.goBackOrForward(steps);
        }
    }

    public void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // Views are created only on the first call, but the delegate is recreated on every call.
        // Only exceptions whose message contains "webview" are shown as a toast; all are printed.
        clearCookies();
        try {
            if (webView == null) {
                webView = createWebView();
                addView(webView);
                addView(createLoadingView());
                addView(createProgressBarView());
            }
            webChromeHelper = new WebChromeClientDelegate((Activity) getContext());

        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                ToastUtil.show(e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * The pages call this to set up the web view: the same as init().
     */
    public void initWebView() {
        // Takes no arguments, so it does not collide with the abstract subclass hook
        // initWebView(VideoEnabledWebView).
        init();
    }

    /**
     * Unlike init(), this overload does not clear cookies, and it builds the delegate with the
     * given activity, falling back to the context when it is null.
     */
    public void init(Activity activity) {
        try {
            if (webView == null) {
                webView = createWebView();
                addView(webView);
                addView(createLoadingView());
                addView(createProgressBarView());
            }
            // 特殊场景使用传过来的activity
            if (activity == null) {
                activity = (Activity) getContext();
            }
            webChromeHelper = new WebChromeClientDelegate(activity);
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                ToastUtil.show(e.getMessage());
            }
            e.printStackTrace();
        }
    }
}
