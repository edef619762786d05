/*
 * Hosts one WebView inside a FrameLayout and drives it from a lifecycle owner: resume and pause
 * are forwarded to the WebView, and destroy releases the bridges and then the WebView itself.
 * loadUrl sends the user token as an Authorization header. The WebViewClient decides whether each
 * navigation stays in this view, opens a native intent or opens a new BrowserActivity. Pages call
 * back into the app in two ways. They pass a JSON string to alert(), which is parsed into a
 * MessageEntity and dispatched by its key to the callbacks registered through the setters. They
 * also call the "listener" and "loadListener" JavaScript interfaces. Call setWebViewListener
 * before addLoadFinishListener, because that bridge keeps the listener it sees at creation, and
 * make every call before onDestroy, which nulls the WebView.
 */
package com.android.realme2.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.ClipBoardUtils;
import com.android.realme.utils.LinkUtils;
import com.android.realme.utils.PermissionUtils;
import com.android.realme.utils.ResHelper;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.common.entity.MessageEntity;
import com.android.realme2.common.entity.OpenEntity;
import com.android.realme2.common.entity.ShareEntity;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.view.BrowserActivity;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.post.view.PreviewPhotoActivity;
import com.android.realme2.utils.json.Gsons;
import com.android.realme2.utils.task.Tasks;
import com.google.gson.Gson;
import com.lanmenix.base.app.StateManager;
import com.lanmenix.base.util.NetworkUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.community.R;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.common.other.H5UrlWhitelist;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Register it with a Lifecycle so it receives the observer calls; only onResume, onPause and
 * onDestroy add behaviour beyond the defaults.
 */
public class CommonWebView extends FrameLayout implements DefaultLifecycleObserver {

    /**
     * Suffix marking short-video placeholder images: a click on one is ignored by previewImage,
     * and matching entries are removed from the gallery list.
     */
    public static final String PLAY_SVG = "/play.svg";
    /**
     * Error description that both onReceivedError overloads compare against; a match triggers a
     * reload of the page.
     */
    private static final String EMPTY_RESPONSE_ERROR = "net::ERR_EMPTY_RESPONSE";
    /**
     * Space-prefixed tokens appended to the user agent in initWebView.
     */
    private static final String DISPLAY = " Display/";
    private static final String PHONE_MODEL = " PhoneModel/";
    private static final String COMMUNITY_LABEL = "realmeCommunity";
    /**
     * Scheme prefixes that shouldOverrideUrlLoading uses to tell web links from app or custom
     * schemes, and that getUrlDomain strips before comparing URLs.
     */
    private static final String HTTPS = "https://";
    private static final String HTTP = "http://";
    private static final String B_NETDISK = "bdnetdisk://";
    private static final String TELEPHONE = "tel:";
    /**
     * Handed to the agreement dialog in the "isLogin" alert; it asks UserRepository to trigger
     * login whatever the agreed value is.
     */
    private final CommonSingleListener<Boolean> jsAgreeCallback = agreed -> UserRepository.get().needTriggerLogin(getContext());
    /**
     * When true, network images load from the start and onPageFinished reports completion. When
     * false, images stay blocked until onPageFinished, and completion is reported only by the page
     * through LoadInterface.onLoadComplete.
     */
    private final boolean mIsObserverWebViewFinish;
    private Consumer<String> mJSSaveImageCallback;
    private WebView mWebView;
    private WebViewListener mListener;
    private BiConsumer<ValueCallback<Uri[]>, WebChromeClient.FileChooserParams> mSubmitFileCallback;
    private boolean mIsEnablePreviewPhoto = false;
    private String mUrl;
    /**
     * Set in onPageFinished and null until the first page finishes; reloadCurrentUrl and the
     * dark-mode refresh in onResume and onConfigurationChanged reuse it.
     */
    private String mCurrentUrl;
    private boolean mIsLoadLinkInNewActivity = false;
    private boolean mIsLocatActivity = false;
    /**
     * Read by initWebTouchListener, which runs once during construction. Only the styleable
     * attribute read in init therefore decides whether the touch listener is installed.
     */
    private boolean mIsEnableRefresh = false;
    private VideoEnabledWebChromeClient mChromeClient;
    private ViewGroup mVideoContainer;
    private ViewGroup mNonVideoContainer;
    private Consumer<MessageEntity> mJSCheckInCallback;
    private Consumer<ShortVideoEntity> mJSShortVideoCallback;
    private Consumer<OpenEntity> mJSOpenCallback;
    private Consumer<ShareEntity> mJSShareCallback;
    private LoadInterface mLoadInterface;
    private ImageClickInterface mImageInterface;

    /**
     * An image hit is consumed so nothing else happens. A link hit copies its URL to the
     * clipboard. Any other hit returns false and keeps the default long-click handling.
     */
    private final View.OnLongClickListener onWebpageLongClick = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
            int type = hitTestResult.getType();
            switch (type) {
                case WebView.HitTestResult.IMAGE_TYPE:
                    return true;
                case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                    ClipBoardUtils.copyToClipBoard(hitTestResult.getExtra());
                    return true;
                default:
                    return false;
            }
        }
    };

    public CommonWebView(@NonNull Context context) {
        this(context, true);
    }

    public CommonWebView(@NonNull Context context, boolean isObserverWebViewFinish) {
        this(context, null, -1, isObserverWebViewFinish);
    }

    public CommonWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1, true);
    }

    /**
     * init and the assignment of mIsObserverWebViewFinish must come before initView. initWebView
     * reads both flags: the refresh flag decides whether the touch listener is installed, and the
     * observer flag decides whether network images start blocked.
     */
    public CommonWebView(@NonNull Context context,
                         @Nullable AttributeSet attrs, int defStyleAttr,
                         boolean isObserverWebViewFinish) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        mIsObserverWebViewFinish = isObserverWebViewFinish;
        initView();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        mWebView.onResume();
        // Force-dark is reapplied because the system theme may have changed while the host was
        // paused.
        handleLotteryDarkMode(mCurrentUrl);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        mWebView.onPause();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Teardown order: the chrome client is released, then both JS bridges drop their
        // callbacks, then release() destroys the WebView and nulls mWebView. Any later method that
        // touches the WebView will throw.
        releaseWebView();
        if (mLoadInterface != null) {
            mLoadInterface.release();
        }
        if (mImageInterface != null) {
            mImageInterface.release();
        }
        release();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A day/night switch arrives here, so force-dark is recomputed for the current page.
        handleLotteryDarkMode(mCurrentUrl);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads the enableRefresh XML attribute; it defaults to false when absent or when attrs is
        // null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonWebView);
        mIsEnableRefresh = array.getBoolean(R.styleable.CommonWebView_enableRefresh, false);
        array.recycle();
    }

    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        initWebView();
    }

    public void releaseWebView() {
        if (mChromeClient != null) {
            mChromeClient.release();
        }
    }

    public void setWebViewListener(WebViewListener listener) {
        this.mListener = listener;
    }

    /**
     * The same callback serves the "saveImgPhoto" alert and the saveImgPhoto bridge method. If
     * preview is enabled later, enablePreviewPhoto copies the callback over, so the two calls can
     * be made in either order.
     */
    public void setSaveImageCallback(Consumer<String> callback) {
        this.mJSSaveImageCallback = callback;
        if (mImageInterface != null) {
            mImageInterface.mSaveImageCallback = callback;
        }
    }

    public void setJSCheckInCallback(Consumer<MessageEntity> callback) {
        this.mJSCheckInCallback = callback;
    }

    public void setJSOpenCallback(Consumer<OpenEntity> callback) {
        this.mJSOpenCallback = callback;
    }

    public void setJSShareCallback(Consumer<ShareEntity> callback) {
        this.mJSShareCallback = callback;
    }

    public void setJSShortVideoCallback(Consumer<ShortVideoEntity> callback) {
        this.mJSShortVideoCallback = callback;
    }

    public void setSubmitImageCallback(BiConsumer<ValueCallback<Uri[]>, WebChromeClient.FileChooserParams> mSubmitFileCallback) {
        this.mSubmitFileCallback = mSubmitFileCallback;
    }

    public void setIsLocatActivity(boolean isLocatActivity) {
        this.mIsLocatActivity = isLocatActivity;
    }

    /**
     * Exposes the bridge to pages as window.listener. From now on onPageFinished injects the
     * image-click script, and the bridge's retry action injects it again when a page still shows
     * loading placeholders.
     */
    public void enablePreviewPhoto() {
        if (mWebView == null) {
            return;
        }
        mIsEnablePreviewPhoto = true;
        mImageInterface = new ImageClickInterface(getContext(), ()->initImageClickListener());
        mImageInterface.mSaveImageCallback = mJSSaveImageCallback;
        mWebView.addJavascriptInterface(mImageInterface, "listener");
    }

    public void setIsLoadLinkInNewActivity(boolean loadLinkInNewActivity) {
        this.mIsLoadLinkInNewActivity = loadLinkInNewActivity;
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    /**
     * Reloads through WebView.loadUrl directly, so unlike loadUrl(String) no Authorization header
     * is sent and force-dark is not recomputed.
     */
    public void reloadCurrentUrl() {
        mWebView.loadUrl(mCurrentUrl);
    }

    private void cleanCache() {
        getWebView().clearCache(true);
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * The container becomes the fullscreen host for page video. Once it is set, onHideCustomView
     * also resets the current activity to portrait.
     */
    public void setVideoContainer(ViewGroup container) {
        if (mChromeClient == null) {
            return;
        }
        mVideoContainer = container;
        mChromeClient.setActivityVideoView(container);
    }

    public boolean canGoBack() {
        // An about:blank entry directly behind the current page counts as the start of history.
        // With history [about:blank, A] and index 1, backIndex 0 is blank, so this returns false
        // even though the WebView would allow going back.
        WebBackForwardList backForwardList = mWebView.copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();
        final int backIndex = currentIndex - 1;
        if (backIndex >= 0) {
            final WebHistoryItem item = backForwardList.getItemAtIndex(backIndex);
            if (item != null && TextUtils.equals(item.getUrl(), "about:blank")) {
                return false;
            }
        }
        return mWebView.canGoBack();
    }

    public boolean goBack() {
        if (canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean isWebViewEnableRefresh() {
        // refresh is only allowed while the page is scrolled to the very top
        return mWebView.getScrollY() == 0;
    }

    /**
     * Wraps the fragment so its text contrasts with the theme: in dark mode "hi" becomes "<section
     * style='color: white;'>hi</section>". A null base URL is passed, so relative links have no
     * origin to resolve against.
     */
    public void loadData(String data, Context context) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        boolean isDarkMode = ScreenUtils.isDarkMode(context);
        data = "<section style='color: " + (isDarkMode ? "white;" : "black;") + "'>" + data + "</section>";
        mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    public void loadDataStr(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // load data text dark mode
        handleLotteryDarkMode(data);
        mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // load url dark mode
        handleLotteryDarkMode(url);
        // The header goes only on this request. In-page navigations handled by the default path in
        // shouldOverrideUrlLoading are loaded without it, apart from the http-to-https branch,
        // which calls this method again.
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", UserRepository.get().getToken());
        mWebView.loadUrl(url, map);
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mIsEnableRefresh = enableRefresh;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebTouchListener() {
        if (mWebView == null || !mIsEnableRefresh) {
            return;
        }

        mWebView.setOnTouchListener((view, ev) -> {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (mWebView.getScrollY() <= 0) {
                    if (!mWebView.canScrollVertically(-1)) {
                        mWebView.scrollTo(0, 1);
                    }
                }
            }
            return false;
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (mWebView == null) {
            mWebView = new WebView(getContext());
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            //隐藏webview滚动条
            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
        }
        addView(mWebView);
        mWebView.setOnLongClickListener(onWebpageLongClick);
        WebSettings settings = mWebView.getSettings();
        // Yields "<default UA> realmeCommunity appVersion/3.9.3  PhoneModel/<model>
        // Display/<build>". The doubled spaces come from the leading spaces in PHONE_MODEL and
        // DISPLAY.
        String ua = settings.getUserAgentString() + " " + COMMUNITY_LABEL + " appVersion/3.9.3 "
            + PHONE_MODEL + Build.MODEL + " " + DISPLAY + Build.DISPLAY;
        settings.setUserAgentString(ua);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.supportMultipleWindows();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setTextZoom(100);
        // Blocks images only when completion is observed through the page bridge; onPageFinished
        // always lifts the block.
        settings.setBlockNetworkImage(!mIsObserverWebViewFinish);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDatabaseEnabled(true);
        settings.setAllowContentAccess(false); // 禁用WebView中内容URL访问
        settings.setAllowFileAccess(false); // 禁用加载Webview中file类型url链接访问
        settings.setAllowFileAccessFromFileURLs(false); // 禁用运行JavaScript获取本地资源文件
        settings.setAllowUniversalAccessFromFileURLs(false); // 禁用运行JavaScript获取本地资源文件

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Cache mode is chosen once from connectivity at construction: offline it prefers cached
        // copies, online it uses the default policy.
        if (NetworkUtils.isNetworkConnected()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Drops these interface names in case the system WebView registered them, so pages cannot
        // reach them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
        mWebView.setScrollbarFadingEnabled(true);
        WebView.setWebContentsDebuggingEnabled(false);
        // Downloads are not performed; the user only sees a hint toast on the current activity, if
        // one exists.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Context context = AppContextHolder.getCurrentActivity();
            if (context != null) {
                ToastUtil.show(context.getString(R.string.str_download_file_hint));
            }
        });

        initWebTouchListener();
        initWebChromeClient();
        initWebViewClient();
    }

    private void initWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is skipped below API 23, where the legacy overload further down
                // handles errors. From API 23 it reloads on an empty response for any failing
                // request, without checking connectivity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                if (TextUtils.equals(EMPTY_RESPONSE_ERROR, error.getDescription())) {
                    mWebView.reload();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil2.info("shouldOverrideUrlLoading: " + url);
                handleLotteryDarkMode(url);
                if (url.startsWith(B_NETDISK)) {
                    // 拦截WebPage中打开百度网盘，下载Activity的链接
                    try {
                        // The encoded URI is parsed as an intent URI and marked browsable.
                        // Component and selector are cleared, so it resolves only as a browsable
                        // intent and cannot target an explicit activity.
                        final Intent intent = Intent.parseUri(LinkUtils.encodeContent(url), Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException | URISyntaxException | UnsupportedEncodingException e) {
                        LogUtil2.error("activityNoFound: " + e.getMessage());
                    }
                    return true;
                } else if (mListener != null && mListener.onOverrideUrlLoading(url)) {
                    return true;
                } else if (url.startsWith(TELEPHONE)) {
                    dialTelephone(url);
                    return true;
                } else if (mIsLocatActivity
                    && LinkUtils.isLocalRedirect(getContext(), url)) {
                    return true;
                } else if (mIsLoadLinkInNewActivity) {
                    // 内部链接，打开新页面加载
                    if (LinkUtils.isLocalRedirect(getContext(), url)) {
                        return true;
                    }
                    // In new-activity mode a non-web scheme is dropped here and never reaches the
                    // external-intent branch below.
                    if (!url.startsWith(HTTPS) && !url.startsWith(HTTP)) {
                        return true;
                    }
                    BrowserActivity.start(getContext(), url);
                    return true;
                } else if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith(HTTP)) {
                    // 如果原来的url是http协议，切换到新的https协议，则还在这个webview里加载，避免开启两个view
                    String currentHttpsDiffIndex = getUrlDomain(HTTPS, url);
                    String originHttpDiffIndex = getUrlDomain(HTTP, mUrl);
                    if (TextUtils.equals(currentHttpsDiffIndex, originHttpDiffIndex)) {
                        loadUrl(url);
                        mUrl = url;
                        return true;
                    }
                }
                // Any remaining scheme that is not a web scheme is handed to the system as
                // ACTION_VIEW. If no app can handle it, the failure is logged and the navigation
                // is still consumed.
                if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
                    try {
                        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        LogUtil2.error("activityNoFound: " + e.getMessage());
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set in initWebView; the click script is injected only
                // afterwards, so it sees the loaded img elements.
                mWebView.getSettings().setBlockNetworkImage(false);
                if (mIsEnablePreviewPhoto) {
                    initImageClickListener();
                }
                mCurrentUrl = url;
                if (mListener != null && mIsObserverWebViewFinish) {
                    mListener.onPageFinished();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil2.info("onPageStarted: " + url);
                if (mListener != null) {
                    mListener.onPageStarted(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Legacy overload, delivered only for main-frame failures on older platforms.
                // Unlike the newer overload, it reloads only while the device reports a
                // connection.
                if (NetworkUtils.isConnected()
                        && TextUtils.equals(EMPTY_RESPONSE_ERROR, description)) {
                    mWebView.reload();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int status = errorResponse.getStatusCode();
                // Any 4xx or 5xx response, for a subresource as well as the page, clears the whole
                // WebView cache, disk files included.
                if (status >= 400 && status < 600) {
                    cleanCache();
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url;
                if (request != null && request.getUrl() != null && (url = request.getUrl().toString()) != null) {
                    // The URL is lowercased so the suffix match ignores case; "/FAVICON.ICO" is
                    // also served from the bundled asset.
                    url = url.toLowerCase(Locale.ROOT);
                    if (url.endsWith("/favicon.ico")) {
                        return getWebResourceResponse("favicon.ico", "image/x-ico");
                    } else if (url.endsWith("/loading-small.gif")) {
                        return getWebResourceResponse("loading-small.gif", "image/gif");
                    }
                    return super.shouldInterceptRequest(view, request);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Nullable
            private WebResourceResponse getWebResourceResponse(String filePath, String mimeType) {
                try {
                    InputStream input = getContext().getApplicationContext().getAssets().open(filePath);
                    return new WebResourceResponse(mimeType, "UTF-8", input);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
    }

    /**
     * @param res 被链接的字符串
     * @param host  域名前缀
     */
    private String getUrlDomain(String host, String res) {
        return res.substring(host.length());
    }

    private void initWebChromeClient() {
        mChromeClient = new VideoEnabledWebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // mNonVideoContainer is never assigned, so this is true whenever setVideoContainer
                // has supplied a container.
                if (mNonVideoContainer != mVideoContainer && mVideoContainer != null) {
                    AppContextHolder.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                super.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // Null params return false so the WebView cancels the chooser. Otherwise the
                // registered callback receives the ValueCallback, which it must complete, and true
                // tells the WebView the app handles the selection.
                if (fileChooserParams == null) {
                    return false;
                }

                if (mSubmitFileCallback != null) {
                    try {
                        mSubmitFileCallback.accept(callback, fileChooserParams);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil2.debug("community webview : " + message);
                // Only URLs accepted by H5UrlWhitelist may use the alert bridge; this call blocks
                // until the first result. Other pages get the normal alert.
                if (!H5UrlWhitelist.getInstance().isUrlAllowed(url).blockingFirst()) {
                    return super.onJsAlert(view, url, message, result);
                }
                MessageEntity entity = null;
                try {
                    // Messages look like {"key":"share","value":{...}}. A parse failure or null
                    // entity returns false, leaving the WebView's default alert handling in place.
                    entity = Gsons.fromJson(message, MessageEntity.class);
                } catch (Exception e) {
                    LogUtil2.error("message gson parse error: " + e.getMessage());
                    return false;
                }
                if (entity == null) {
                    return false;
                }
                // Every handled key cancels the JsResult, so no dialog appears and the page's
                // alert() call returns. Unknown keys fall through to the normal alert.
                switch (entity.key) {
                    case "home"://回到主页
                        CommunityCoreManager.get().getActivityStartListener().startMainActivity((Activity)getContext());
                        result.cancel();
                        return true;
                    case "close"://关闭当前页
                        // Finishes the current activity only when there is no history to go back
                        // to; otherwise nothing happens beyond closing the alert.
                        if (!canGoBack()) {
                            AppContextHolder.getCurrentActivity().finish();
                        }
                        result.cancel();
                        return true;
                    case "openBrowser":
                        //打开系统浏览器
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // value is cast to String here. resolveActivity is checked first, so a URL
                        // no app can open is silently ignored.
                        final String openBrowserValue = (String) entity.value;
                        intent.setData(Uri.parse(openBrowserValue));
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                        result.cancel();
                        return true;
                    case "saveImgPhoto"://保存图片, 回调回去
                        if (mJSSaveImageCallback != null) {
                            try {
                                mJSSaveImageCallback.accept((String) entity.value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        result.cancel();
                        return true;
                    case "share"://分享, 回调回去
                        evokeShare(entity);
                        result.cancel();
                        return true;
                    case "videoStream"://直播流播放, 回调回去
                        if (mJSShortVideoCallback != null) {
                            try {
                                ShortVideoEntity videoEntity = openVideoStream(entity);
                                mJSShortVideoCallback.accept(videoEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        result.cancel();
                        return true;
                    case "reSign"://签到, 回调回去
                        if (mJSCheckInCallback != null) {
                            try {
                                mJSCheckInCallback.accept(entity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        result.cancel();
                        return true;
                    case "appLogin"://web跳转原生登录
                        UserRepository.get().needTriggerLogin(getContext());
                        result.cancel();
                        return true;
                    case "isLogin":// web版本传回是否登录
                        // Cancelled first, so the page continues even when the dialog or login
                        // flow follows. When value equals "1" and the dialog helper returns true,
                        // login is triggered for a user who is not yet logged in.
                        result.cancel();
                        // 同意RMFullVersion弹窗
                        final String userChecked = (String) entity.value;
                        if (ClipboardUtil.isSameValue(userChecked, "1")) {
                            if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(AppContextHolder.getCurrentActivity(), jsAgreeCallback)) {
                                if (!UserRepository.get().isLogined()) {
                                    UserRepository.get().needTriggerLogin(getContext());
                                }
                            }
                        }
                        return true;
                    case "openCommunity":// open Form From WebPage
                        evokeOpenPage(entity);
                        result.cancel();
                        return true;
                    case "userMissionList":// level benefit center from webPage
                        CommunityCoreManager.get().getActivityStartListener().startLevelBenefitActivity((Activity)getContext(), true);
                        result.cancel();
                        return true;
                    default:
                        return super.onJsAlert(view, url, message, result);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Asks for location permission. Granted calls invoke(origin, true, false),
                // allowing this request without retaining the choice; denied calls invoke(origin,
                // false, true), remembering the refusal.
                PermissionUtils.checkLocationPermission((Activity) getContext(), () -> dealLocation(origin, callback, true), () -> dealLocation(origin, callback, false));
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mListener != null) {
                    mListener.onProgressChanged(newProgress);
                }
            }
        };

        mWebView.setWebChromeClient(mChromeClient);
    }

    /**
     * Any failure opening the URL, not just a missing app, shows an install prompt. Its positive
     * button opens downloadUrl with ACTION_VIEW, and its negative button only dismisses the
     * dialog.
     */
    private void handlePayment(final String url, @StringRes int id, final String downloadUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(intent);
        } catch (Exception e) {
            showAlertDialog(ResHelper.getString(id), ResHelper.getString(R.string.str_install_now),
                ResHelper.getString(R.string.str_cancel), (dialog, which) -> {
                    final Uri uri = Uri.parse(downloadUrl);
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }, null);
        }
    }

    private void showAlertDialog(String desc, String positive, String negative, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(desc);
        builder.setPositiveButton(positive, onPositive);
        builder.setNegativeButton(negative, onNegative);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void evokeOpenPage(MessageEntity entity) {
        if (mJSOpenCallback != null) {
            // value comes from Gson as a generic object, so it is written back to JSON and read
            // again to get a typed OpenEntity.
            OpenEntity openEntity = Gsons.fromJson(Gsons.toJson(entity.value), OpenEntity.class);
            try {
                mJSOpenCallback.accept(openEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private ShortVideoEntity openVideoStream(MessageEntity entity) {
        return Gsons.fromJson(Gsons.toJson(entity.value), ShortVideoEntity.class);
    }

    public void dealLocation(String origin, GeolocationPermissions.Callback callback, boolean isSuccess) {
        if (callback == null) {
            return;
        }

        // Returns without answering the callback when origin is empty.
        if (TextUtils.isEmpty(origin)) {
            return;
        }

        // retain is the negation of isSuccess, so only a refusal is remembered for the origin.
        callback.invoke(origin, isSuccess, !isSuccess);
    }

    public void addLoadFinishListener() {
        // The bridge keeps the listener assigned at this moment; a later setWebViewListener does
        // not reach it. Each call registers a fresh window.loadListener.
        mLoadInterface = new LoadInterface(mListener, mIsObserverWebViewFinish);
        mWebView.addJavascriptInterface(mLoadInterface, "loadListener");
    }

    /**
     * Held as window.listener. The context is weakly referenced, so the bridge does not keep the
     * activity alive after the page is gone.
     */
    public static class ImageClickInterface {
        private WeakReference<Context> mContext;
        private Action mRetryCallback;
        private Consumer<String> mSaveImageCallback;

        public ImageClickInterface(Context ctx, Action retry) {
            mContext = new WeakReference<>(ctx);
            mRetryCallback = retry;
        }

        @JavascriptInterface
        public void saveImgPhoto(String url) {
            if (mSaveImageCallback != null) {
                try {
                    mSaveImageCallback.accept(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void previewImage(String src, String[] images) {
            if (src.endsWith(PLAY_SVG)) {
                // 短视频, 屏蔽
                return;
            }
            ArrayList<String> res = new ArrayList<>(Arrays.asList(images));
            // 预览图片时，去判断此时图片的url不是 play.svg 和 loading-small.gif
            for (int i = res.size() - 1; i >= 0; --i) {
                if (res.get(i).endsWith("/loading-small.gif")) {
                    // 重试一次
                    if (mRetryCallback != null) {
                        try {
                            mRetryCallback.run();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    return;
                }

                if (res.get(i).endsWith(PLAY_SVG)) {
                    res.remove(i);
                }
            }

            // mContext.get() returns null if the context has already been collected.
            PreviewPhotoActivity.start(mContext.get(), src, res);
        }

        public void release() {
            mRetryCallback = null;
            mSaveImageCallback = null;
        }
    }

    /**
     * Acts only when mIsObserverWebViewFinish is false, the opposite of onPageFinished, so each
     * page reports completion through exactly one of the two paths. Bridge calls are posted to the
     * UI thread before they touch the listener or start activities.
     */
    public static class LoadInterface {
        private WebViewListener mListener;
        private final boolean mIsObserverWebViewFinish;

        public LoadInterface(WebViewListener listener, boolean isObserverWebViewFinish) {
            this.mListener = listener;
            this.mIsObserverWebViewFinish = isObserverWebViewFinish;
        }

        @JavascriptInterface
        public void gotoProductDetailActivity(String productId) {
            Tasks.runOnUiThread(() -> {
                // Uses the same guard as onLoadComplete: it needs a listener, even though the
                // listener itself is not called here.
                if (mListener != null && !mIsObserverWebViewFinish) {
                    try {
                        Activity activity = AppContextHolder.getCurrentActivity();
                        CommunityCoreManager.get().getActivityStartListener().startProductDetailActivity(activity, productId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void onLoadComplete() {
            Tasks.runOnUiThread(() -> {
                if (mListener != null && !mIsObserverWebViewFinish) {
                    try {
                        mListener.onPageFinished();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public void release() {
            mListener = null;
        }
    }

    public interface WebViewListener {

        void onPageStarted(String url);

        void onPageFinished();

        boolean onOverrideUrlLoading(String url);

        void longClickPhoto(String url);

        void onProgressChanged(int progress);
    }

    private void initImageClickListener() {
        // The script runs 300 ms after the request. mWebView is checked again because onDestroy
        // may have nulled it in the meantime.
        mWebView.postDelayed(() -> {
            if (mWebView == null) {
                return;
            }
            mWebView.evaluateJavascript(getImageClickJavascript(), null);
        }, 300);
    }

    private void evokeShare(MessageEntity messageEntity) {
        // As in evokeOpenPage, value is round-tripped through JSON into a typed entity. Every
        // failure, including parsing, is caught and printed.
        if (mJSShareCallback != null) {
            try {
                String json = Gsons.toJson(messageEntity.value);
                ShareEntity shareEntity = new Gson().fromJson(json, ShareEntity.class);
                mJSShareCallback.accept(shareEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleLotteryDarkMode(String url) {
        // lower Android 10, don't support DarkMode
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // URLs that NetworkHelper.isLotteryH5Url matches always have force-dark off; every other
        // URL follows the current system theme.
        if (NetworkHelper.isLotteryH5Url(url)) {// 抽奖H5页面不适配暗黑模式
            mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
        } else {
            if (ScreenUtils.isDarkMode(getContext())) {
                mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    private void dialTelephone(String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        getContext().startActivity(intent);
    }

    private void release() {
        // Detaches the WebView from its parent before destroying it. Blank, stop and null clients
        // come first, so no further page callbacks arrive during destroy, and the field is cleared
        // for the null checks in initImageClickListener.
        mWebView.clearHistory();
        ViewParent parent = mWebView.getParent();
        ((ViewGroup) parent).removeView(mWebView);
        mWebView.loadUrl("about:blank");
        mWebView.stopLoading();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.destroy();
        mWebView = null;
    }

    @NonNull
    private String getImageClickJavascript() {
        return "javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "var images = new Array();"
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "    images[i] = objs[i].src;"
                + "}"
                + "for(var j=0;j<objs.length;j++)  "
                + "{"
                + "    objs[j].onclick=function()  "
                + "    {  "
                + "        window.listener.previewImage(this.src, images);  "
                + "    }  "
                + "}"
                + "})()";
    }
}
