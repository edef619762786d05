/*
 * Hosts a JsBridge WebView inside a FrameLayout, stacked with an error overlay and a progress bar,
 * and routes page, progress, title, file chooser, location and full-screen video events to helpers
 * and listeners. Subclasses supply the user agent logo, bridge handler registration, native
 * handling of bridge URLs and share configuration. Callers must run init or init(Activity) before
 * loading, navigating or setting video containers, because those calls do nothing while the
 * WebView or chrome client is still null. Detaching from the window destroys the WebView, so a
 * later init builds a fresh one.
 */
package com.rm.base.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.rm.base.R;
import com.lanmenix.base.jsbridge.BridgeWebView;
import com.lanmenix.base.widget.webview.VideoEnabledWebView;
import com.lanmenix.base.jsbridge.BridgeCallback;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.NetworkUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.rm.base.widget.LoadBaseView;

import java.util.Map;

import com.heytap.fennevex.preload.api.ResultCallback;

/**
 * 自定义WebView
 * 1. WebView的初始化
 * 2. WebView 的生命周期控制
 * 3. WebView 的附加功能： 图片保存 ， 分享
 */
public abstract class BaseWebView extends FrameLayout {
    
    /**
     * Tag used by every LogUtil2.info call in this class.
     */
    public static final String TAG = BaseWebView.class.getName();
    
    /**
     * DOMAIN and DOMAIN_FORMAT build the trailing cookie segment in setCookie; for a url "u" the
     * result is "Domain=u".
     */
    private static final String DOMAIN = "Domain";
    private static final String DOMAIN_FORMAT = "%1$s=%2$s";
    /**
     * Joins the platform user agent and the subclass logo with a single space.
     */
    private static final String UA_FORMAT = "%1$s %2$s";
    /**
     * Compared case-insensitively with the URL scheme in both loadUrl overloads to decide whether
     * JavaScript runs.
     */
    private static final String FILE = "file";
    
    //基本空控件
    private LoadBaseView mBaseView;
    //加载进度条
    private ProgressBar mProgressBar;
    //WebView
    private VideoEnabledWebView mWebView;
    /**
     * Both containers can be set only after init; full-screen video changes orientation only when
     * both are non-null.
     */
    private ViewGroup mVideoContainer;
    private ViewGroup mNonVideoContainer;
    //WebView 权限处理
    private BaseWebViewPermissionDealHelper mPermissionDealHelper;
    //WebViewChromeClient
    private BaseWebChromeClient mChromeClient;
    //WebView 上的长按事件
    private BaseWebViewOnLongClickListener mOnLongClickListener;
    //WebView 信息监听
    private OnWebViewInfoListener mWebViewInfoListener;
    //WebView 加载进度监听
    private BaseWebChromeClient.WebChromeClientListener mProgressListener;
    
    /**
     * None of the constructors creates child views; nothing exists until init runs.
     */
    public BaseWebView (Context context)
    {
        super(context);
    }
    
    public BaseWebView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public BaseWebView (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * 创建WebView
     *
     * @return VideoEnabledWebView
     */
    private VideoEnabledWebView createWebView(){
        VideoEnabledWebView webView = new VideoEnabledWebView(getContext());
        webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        initWebSetting(webView);        //WebView 设置 - 初始化
        // This client is installed before initErrorView creates mBaseView, which is fine because
        // its error callback reads mBaseView only when a load fails, after init has added the
        // overlay.
        initWebViewClient(webView);     //WebViewClient - 初始化
        initWebChromeClient(webView);   //WebChromeClient - 初始化
        // 允许第三方 Cookie
        try {
            // setAcceptThirdPartyCookies exists from Lollipop on; any exception is only logged and
            // creation continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
        }catch (Exception e){
            LogUtil2.info(TAG, e.toString());
        }
        // Bridge messages that reach the default handler are dropped without any callback.
        webView.setDefaultHandler((s, callBackFunction)->{});    //消息处理
        //添加 JsBridge InterFaces
        registerJsBridgeHandler(webView);
        // Removing these names stops pages from reaching those objects through JavaScript.
        webView.removeJavascriptInterface("accessibility");         //移除系统注入的接口
        webView.removeJavascriptInterface("accessibilityTraversal");//移除系统注入的接口
        mOnLongClickListener = new BaseWebViewOnLongClickListener();
        webView.setOnLongClickListener(mOnLongClickListener);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Empty download URLs are ignored.
                if(TextUtils.isEmpty(url)) {
                    return;
                }
                // URLs starting with "data:image" or "image" are saved through the long-click
                // listener; any other download, such as a PDF link, goes to an external
                // ACTION_VIEW activity.
                if ((url.startsWith("data:image") || url.startsWith("image")) && null != mOnLongClickListener) {
                    mOnLongClickListener.saveImgFromBase64(getContext(), url);
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    // The activity starts only if one resolves the URI, so an unhandled scheme
                    // does nothing instead of throwing ActivityNotFoundException.
                    if (intent.resolveActivity(getContext().getPackageManager()) != null)
                    {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        return webView;
    }
    
    /**
     * RegisterJS 事件
     *
     * @param webView WebView
     */
    public abstract void registerJsBridgeHandler(VideoEnabledWebView webView);
    
    /**
     * 初始基本空控件
     *
     * @return 基本空控件 View
     */
    private View initErrorView(){
        mBaseView = new LoadBaseView(getContext());
        mBaseView.setBackgroundColor(getResources().getColor(R.color.white));
        mBaseView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Retry hides the overlay and reloads the WebView's current URL; if that is empty, loadUrl
        // returns at once and nothing reloads.
        mBaseView.getErrorTryView().setOnClickListener(v->{
            mBaseView.showWithState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(GONE);
            loadUrl(mWebView.getUrl());
        });
        // The overlay starts hidden in SUCCESS state and is shown only from onPageError.
        mBaseView.showWithState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(GONE);
        return mBaseView;
    }
    
    /**
     * 初始化 WebView Progress进度条
     *
     * @return 加载进度条 View
     */
    private View initProgressBar(){
        View progressBar = LayoutInflater.from(getContext()).inflate(R.layout.rmbase_view_h5_progressbar, null, false);
        mProgressBar = progressBar.findViewById(R.id.bar_progress);
        // The bar is driven only by onProgressChanged.
        mProgressBar.setProgress(0);
        return progressBar;
    }
    
    /**
     * WebViewChromeClient - 初始化
     * 处理WebViewClient辅助WebView处理Javascript的对话框、网站图标、网站标题等
     *
     * @param webView VideoEnabledWebView
     */
    private void initWebChromeClient(VideoEnabledWebView webView){
        if(webView == null){
            return;
        }
        mChromeClient = new BaseWebChromeClient();
        mChromeClient.setWebChromeClientListener(new BaseWebChromeClient.WebChromeClientListener() {
            @Override
            public void onProgressChanged(final int newProgress)
            {
                // Progress events that arrive before init has created the bar are dropped.
                if(mProgressBar == null){
                    return;
                }
                mProgressBar.setProgress(newProgress);
                // For example 45 shows the bar at 45, while 100 or more sets it to 100 and hides
                // it; the external listener receives each value after the bar updates.
                if (newProgress >= 100)
                {
                    mProgressBar.setProgress(100);
                    mProgressBar.setVisibility(GONE);
                }
                else
                {
                    mProgressBar.setVisibility(VISIBLE);
                }
                
                if (mProgressListener != null)
                {
                    mProgressListener.onProgressChanged(newProgress);
                }
            }
            
            @Override
            public void openFilesChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
            {
                //选择文件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    String type = "";
                    if(fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0){
                        type = fileChooserParams.getAcceptTypes()[0];
                    }
                    mPermissionDealHelper.dealH5FileChooserInputTypeFiles(filePathCallback, type, fileChooserParams.isCaptureEnabled());
                }
                else
                {
                    mPermissionDealHelper.dealH5FileChooserInputTypeFiles(filePathCallback, "", false);
                }
            }
            
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                //选择文件
                mPermissionDealHelper.dealH5FileChooserInputTypeFile(uploadMsg, acceptType, !TextUtils.isEmpty(acceptType));
            }
            
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
            {
                // The permission helper receives the callback and answers the location request.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                //申请位置权限
                mPermissionDealHelper.dealLocation(origin, callback);
            }
            
            @Override
            public void onReceivedTitle(String title)
            {
                super.onReceivedTitle(title);
                if(mWebViewInfoListener == null){
                    return;
                }
                // An empty title falls back to the WebView's own title, or to "" once the WebView
                // has been destroyed.
                if(TextUtils.isEmpty(title)){
                    mWebViewInfoListener.onTitle(mWebView == null ? "" : mWebView.getTitle());
                }else{
                    mWebViewInfoListener.onTitle(title);
                }
            }
            
            @Override
            public void onGeolocationPermissionsHidePrompt()
            {
                super.onGeolocationPermissionsHidePrompt();
                //隐藏位置权限
            }
            
            @Override
            public void onJsBridge(String url)
            {
                //处理 webView 的 js 事件请求(重要)
                startNative(url, null);
            }
            
            @Override
            public void onHideCustomView()
            {
                // Orientation is forced only when both containers were set; hiding returns to
                // portrait and showing (below) goes to landscape, after which
                // onConfigurationChanged adjusts the fullscreen flags. The context is cast to
                // Activity.
                if(getContext() != null && mVideoContainer != null && mNonVideoContainer != null){
                    ( (Activity)getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                super.onHideCustomView();
            }
            
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
            {
                if(getContext() != null && mVideoContainer != null && mNonVideoContainer != null){
                    ( (Activity)getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                super.onShowCustomView(view, callback);
            }
        });
        webView.setWebChromeClient(mChromeClient);
    }
    
    /**
     * WebView 设置 - 初始化
     *
     * @param webView VideoEnabledWebView
     */
    private void initWebSetting(VideoEnabledWebView webView){
        if(webView == null){
            return;
        }
        WebSettings settings = webView.getSettings();
        
        //处理 WebView 的 UA 集中设置
        String originUA = TextUtils.isEmpty(settings.getUserAgentString()) ? "" : settings.getUserAgentString();
        if(!TextUtils.isEmpty(getUserAgentLogo())){
            originUA = String.format(UA_FORMAT, originUA, getUserAgentLogo());
        }
        if(!TextUtils.isEmpty(originUA)){
            settings.setUserAgentString(originUA.replace("wv", "").replace("Wv","").replace("wV", ""));
        }
        
        //WebView 重写 OverviewMode 模式
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //WebView Zoom ... 按钮
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        //WebView 缓存模式
        if(NetworkUtils.isConnected()){
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //WebView 开启 DOM 存储
        settings.setDomStorageEnabled(true);
        //WebView 开启 数据库存储
        settings.setDatabaseEnabled(true);
        //WebView 关闭调试模式
        WebView.setWebContentsDebuggingEnabled(false);
        //WebView 以默认大小显示
        settings.setTextZoom(100);
        //WebView 自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //WebView 布局称身显示
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //WebView 图片延迟加载
        settings.setBlockNetworkImage(true);
        //WebView 允许访问文件
        settings.setAllowFileAccess(true);
        //WebView 禁止 content 访问
        settings.setAllowContentAccess(false);
        //WebView 禁止 File 域名协议访问
        settings.setAllowFileAccessFromFileURLs(false);
        //WebView 禁止 File 策略
        settings.setAllowUniversalAccessFromFileURLs(false);
        //WebView 允许弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //WebView 编码设置 UTF-8
        settings.setDefaultTextEncodingName("utf-8");
    }
    
    /**
     * WebViewClient - 初始化
     */
    private void initWebViewClient(VideoEnabledWebView webView){
        if(webView == null){
            return;
        }
        // On finish the page title goes to the info listener, and a load error shows the overlay
        // in ERROR state; the public overload installs the same behaviour.
        BaseWebViewClient baseWebViewClient = new BaseWebViewClient(webView);
        baseWebViewClient.setWebViewClientListener(new BaseWebViewClient.WebViewClientListener() {
            @Override
            public void onPageStarted() {}
    
            @Override
            public void onPageFinished() {
                if(mWebViewInfoListener == null){
                    return;
                }
                String title = mWebView == null ? "" : mWebView.getTitle();
                LogUtil2.info(TAG, "onPageFinished title:" + title);
                mWebViewInfoListener.onTitle(title);
            }
    
            @Override
            public void onPageError(String errorMessage, String description) {
                // mBaseView is created in init right after this client is installed, so it exists
                // by the time a load can fail.
                mBaseView.showWithState(LoadBaseView.ERROR);
                mBaseView.setVisibility(VISIBLE);
            }
        });
        webView.setWebViewClient(baseWebViewClient);
    }
    
    /**
     * WebViewClient - 初始化
     */
    public void initWebViewClient(BaseWebViewClient baseWebViewClient){
        // Works only after init. A null argument installs a new default client, and in either case
        // this listener is set on the client before it replaces the current one on the WebView.
        if(mWebView == null){
            return;
        }
        if(baseWebViewClient == null){
            baseWebViewClient = new BaseWebViewClient(mWebView);
        }
        baseWebViewClient.setWebViewClientListener(new BaseWebViewClient.WebViewClientListener() {
            @Override
            public void onPageStarted() {}
        
            @Override
            public void onPageFinished() {
                if(mWebViewInfoListener == null){
                    return;
                }
                String title = mWebView == null ? "" : mWebView.getTitle();
                LogUtil2.info(TAG, "onPageFinished title:" + title);
                mWebViewInfoListener.onTitle(title);
            }
        
            @Override
            public void onPageError(String errorMessage, String description) {
                mBaseView.showWithState(LoadBaseView.ERROR);
                mBaseView.setVisibility(VISIBLE);
            }
        });
        mWebView.setWebViewClient(baseWebViewClient);
    }
    
    /**
     * 清除所有的 Cookies 中的信息
     */
    public static void removeWebAllCookies() {
        try {
            // On Lollipop and later removal is asynchronous and its result is ignored, so cookies
            // can still be present right after this returns; older versions clear them
            // synchronously.
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                
                    }
                });
            } else {
                cookieManager.removeAllCookie();
            }
        }catch (Exception e){
            LogUtil2.info(TAG, e.toString());
        }
    }
    
    /**
     * 调用 H5 的 appStartH5 处理方法
     *
     * @param data     传给 H5 的数据
     * @param listener H5 返回结果的回调
     */
    public void appStartH5(String data, ResultCallback<String> listener){
        if(mWebView != null){
            // Calls the page's bridge handler "appStartH5" with data and passes its reply to
            // listener; with no WebView nothing is sent and listener is never called.
            mWebView.callHandler("appStartH5", data, new BridgeCallback() {
                @Override
                public void onCallBack(String result) {
                    if(listener != null){
                        listener.onResult(result);
                    }
                }
            });
        }
    }
    
    /**
     * 设置 WebView 的 UA 标识
     * 返回 null / 空 表示不添加 UA 标识
     */
    public abstract String getUserAgentLogo();
    
    /**
     * 返回键处理
     */
    public void goBack()
    {
        // The overlay is hidden so an error from the current page does not cover the previous one,
        // and network images are blocked again before going back.
        if (mBaseView != null)
        {
            mBaseView.showWithState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(GONE);
        }
        if(mWebView != null){
            WebSettings settings = mWebView.getSettings();
            settings.setBlockNetworkImage(true);
            mWebView.goBack();
        }
    }
    
    /**
     * 返回设置
     *
     * @param steps 步骤
     */
    public void goBackOrForward(int steps){
        if(mWebView != null){
            mWebView.goBackOrForward(steps);
        }
    }
    
    /**
     * 是否可以返回
     *
     * @return True & False
     */
    public boolean canGoBack(){
        // Returns false before init and after destroy.
        if(mWebView == null){
            return false;
        }
        return mWebView.canGoBack();
    }
    
    /**
     * 是否可以前进
     *
     * @return True & False
     */
    public boolean canGoForward(){
        if(mWebView == null){
            return false;
        }
        return mWebView.canGoForward();
    }
    
    /**
     * 前进
     */
    public void goForward(){
        if(mWebView != null){
            mWebView.goForward();
        }
    }
    
    /**
     * 获取当前 WebView
     */
    public BridgeWebView getWebView(){
        return mWebView;
    }
    
    /**
     * 重新加载地址
     *
     * @param url 网页
     */
    public void loadUrl(String url){
        // An empty URL or a missing WebView makes this a no-op.
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(mWebView == null){
            return;
        }
        if(FILE.equalsIgnoreCase(Uri.parse(url).getScheme())){
            mWebView.getSettings().setJavaScriptEnabled(false);
        }else{
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
        LogUtil2.info(TAG, "loadUrl:" + url);
        mWebView.loadUrl(url);
    }
    
    /**重新加载地址 带请求头
     * @param url 网页
     * @param additionalHttpHeaders 附加的请求头
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders){
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(mWebView == null){
            return;
        }
        // Same JavaScript rule as loadUrl(String); the extra headers apply only to this request.
        if(FILE.equalsIgnoreCase(Uri.parse(url).getScheme())){
            mWebView.getSettings().setJavaScriptEnabled(false);
        }else{
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
        LogUtil2.info(TAG, "loadUrl:" + url);
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * 处理 Activity 回调事件
     *
     * @param   requestCode
     *          The integer request code originally supplied to
     *          startActivityForResult(), allowing you to identify who this
     *          result came from.
     * @param   resultCode
     *          The integer result code returned by the child activity
     *          through its setResult().
     * @param   data
     *          An Intent, which can return result data to the caller
     *          (various data can be attached to Intent "extras").
     */
    public void dealActivityResult(int requestCode, int resultCode, Intent data){
    
    }
    
    /**
     * 初始化方法
     * 先清除所有 Cookies，权限处理使用当前 Context 对应的 Activity
     */
    public void init(){
        // All cookies are cleared first, so cookies from an earlier setCookie call are lost; set
        // cookies after init.
        removeWebAllCookies();
        try {
            // Views are built only once, while each call replaces the permission helper. If the
            // context is not an Activity the cast throws, the catch logs it and the helper is not
            // replaced.
            if(mWebView == null){
                mWebView = createWebView();
                addView(mWebView);
                addView(initErrorView());
                addView(initProgressBar());
            }
            mPermissionDealHelper = new BaseWebViewPermissionDealHelper((Activity)getContext());
        }catch (Exception e){
            // Messages containing "webview" also go to LogUtil2.log; every caught exception prints
            // its stack trace.
            if(null != e.getMessage() && e.getMessage().contains("webview")){
                LogUtil2.log(e.getMessage());
            }
            e.printStackTrace();
        }
    }
    
    /**
     * 初始化方法 2
     * 权限处理使用传入的 Activity，为空时使用当前 Context 对应的 Activity
     */
    public void init(Activity context){
        try {
            // Unlike init(), this overload keeps existing cookies and uses the given activity for
            // the helper, falling back to the context.
            if(mWebView == null){
                mWebView = createWebView();
                addView(mWebView);
                addView(initErrorView());
                addView(initProgressBar());
            }
            if(context == null){
                context = (Activity)getContext();
            }
            mPermissionDealHelper = new BaseWebViewPermissionDealHelper(context);
        }catch (Exception e){
            if(null != e.getMessage() && e.getMessage().contains("webview")){
                LogUtil2.log(e.getMessage());
            }
            e.printStackTrace();
        }
    }
    
    /**
     * WebView 的加载进度监听
     *
     * @param progressListener WebChromeClientListener
     */
    public void setProgressListener (BaseWebChromeClient.WebChromeClientListener progressListener)
    {
        mProgressListener = progressListener;
    }
    
    /**
     * WebView 的 Js 事件保留处理
     *
     * @param url             地址
     * @param jsCallback 处理回调
     */
    public abstract void startNative(String url, BridgeCallback jsCallback);
    
    /**
     * 设置分享的 H5 配置信息
     * @param args   JSON
     */
    public abstract void setShareConfigInfoFromH5(final String args);
    
    /**
     * 处理点击返回按钮时拦截的问题
     *
     * @param event event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(mWebView == null){
            return super.onKeyDown(keyCode, event);
        }
        
        // Back is consumed only when the page history allows going back; otherwise the parent
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack())
        {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 屏幕规则处理
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if(getContext() == null){
            return;
        }
        // The context is cast to Activity. Landscape switches to fullscreen with a black status
        // bar on Lollipop and later, portrait reverses that with a white one, and other
        // orientations change nothing.
        Activity activity = (Activity)getContext();
        switch (newConfig.orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏时全屏并处理状态栏
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    StatusBarUtil.setStatusBarColor(activity, Color.BLACK);
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    StatusBarUtil.setStatusBarColor(activity, Color.WHITE);
                }
                break;
        }
    }
    
    /**
     * 视图脱离窗口时，清理 WebView
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // After detaching, mWebView is null, so attaching again needs another init, which then
        // creates a new WebView.
        destroy();
    }

    /**
     * 资源回收
     */
    public void destroy(){
        if (null != mOnLongClickListener)
        {
            mOnLongClickListener.destroy();
            mOnLongClickListener = null;
        }
        if(mWebView != null){
            // Loading empty content stops the current page; clearHistory must run before mWebView
            // is set to null, because it checks that field, and the view is removed from the
            // layout before it is destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            clearHistory();
            removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        //WebView 权限处理
        if(mPermissionDealHelper != null){
            // The helper is released and cleared, so only a new init gives file chooser and
            // location callbacks a helper again.
            mPermissionDealHelper.release();
            mPermissionDealHelper = null;
        }
    }

    /**
     * 重写 WebView 生命周期 事件
     * onResume
     * onPause
     */
    public void onPause(){
        // Lifecycle calls are forwarded only while a WebView exists.
        if(mWebView == null){
            return;
        }
        mWebView.onPause();
    }
    public void onResume(){
        if(mWebView == null){
            return;
        }
        mWebView.onResume();
    }
    
    public void clearCache(boolean includeDiskFiles){
        if(mWebView != null){
            mWebView.clearCache(includeDiskFiles);
        }
    }
    
    public void clearFormData(){
        if(mWebView != null){
            mWebView.clearFormData();
        }
    }
    
    public void clearHistory(){
        if(mWebView != null){
            mWebView.clearHistory();
        }
    }
    
    /**
     * 设置 Webview 加载的标题信息
     *
     * @param webViewInfoListener WebView 信息监听
     */
    public void setOnWebViewInfoListener(OnWebViewInfoListener webViewInfoListener){
        mWebViewInfoListener = webViewInfoListener;
    }
    
    /**
     * 设置视频容器
     *
     * @param videoContainer    视频容器
     */
    public void setVideoContainer (ViewGroup videoContainer)
    {
        // Ignored before init because mChromeClient is null until then.
        if (null != mChromeClient)
        {
            mVideoContainer = videoContainer;
            mChromeClient.setActivityVideoView(mVideoContainer);
        }
    }
    
    /**
     * 设置非视频容器
     *
     * @param nonVideoContainer   非视频容器
     */
    public void setNonVideoContainer (ViewGroup nonVideoContainer)
    {
        if (null != mChromeClient)
        {
            mNonVideoContainer = nonVideoContainer;
            // The non-video views are hidden while a video plays full screen.
            mChromeClient.setOnToggledFullscreen(fullscreen -> {
                if (mNonVideoContainer != null) {
                    mNonVideoContainer.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
                }
            });
        }
    }
    
    /**
     * 给相关应用的 Cookie 进行赋值
     *
     * @param url         地址
     * @param cookieValue Cookie
     */
    public void setCookie(String url, String cookieValue){
        // Example: url "u" with value "a=1; Domain=x; b" splits into "a=1", " Domain=x" and " b".
        // The first is set, the second is skipped because it mentions Domain, the third is skipped
        // for having no "=", and then "Domain=u" is set.
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(cookieValue)){
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String[] cookies = cookieValue.split(";");
            for(String cookie : cookies){
                // Segments keep their leading spaces and are matched against "Domain" or "domain"
                // anywhere in the text, so a value that merely contains that word is skipped too.
                if(!cookie.contains("Domain") && !cookie.contains("Domain".toLowerCase())){
                    if(cookie.indexOf("=") != -1){
                        cookieManager.setCookie(url, cookie);
                    }
                }
            }
            cookieManager.setCookie(url, String.format(DOMAIN_FORMAT, DOMAIN, url));
        }catch(Exception e){
            LogUtil2.info(TAG, e.toString());
        }
    }
}
