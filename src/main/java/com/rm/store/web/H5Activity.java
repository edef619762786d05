/*
 * Hosts a general web page inside the store app. The static start helpers build the launch intent:
 * they can stop at the user-agreement dialog, and a post-details URL opens the native post screen
 * instead. init reads the extras and may append a navHeight query parameter. initViews wires the
 * back bar, the WebView callbacks and the JavaScript bridge. The page loads only after
 * H5UrlWhitelist approves the URL. Back presses and bridge share-type actions go through
 * handleAction and the optional retention prompt, and scroll position drives the bar's
 * transparency in immersive mode.
 */
package com.rm.store.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.realme2.post.view.PostDetailActivity;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmDialog;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.H5UrlWhitelist;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreRegionCommonConstants;
import com.rm.store.common.widget.webview.BaseWebView;
import com.rm.store.common.widget.webview.JsBridgeInterface;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.common.widget.webview.SchemeWebViewClient;
import com.rm.store.common.widget.webview.WebChromeClientDelegate;
import com.rm.store.common.widget.webview.WebTitleHandler;
import com.rm.store.common.widget.webview.WebViewCallback;
import com.rm.store.common.widget.webview.entity.H5JsBridgeEntity;
import com.rm.store.common.widget.webview.entity.H5JsBridgeStartH5Entity;
import com.rm.store.common.widget.webview.entity.H5ShareConfigInfoEntity;
import com.rm.store.message.MessageManager;

import java.net.URL;

import app.tracking.annotation.PageTrack;
import share.ShareDialogHelper;

/**
 * 通用H5
 */
@PageTrack(ignore = true, pageType = "h5_page", pid = "h5")
public class H5Activity extends StoreBaseActivity {

    /**
     * 动作:返回上一页
     */
    private static final byte ACTION_BACK = 1;

    /**
     * 动作:关闭页面
     */
    private static final byte ACTION_CLOSE = 2;

    /**
     * 动作:无
     */
    private static final byte ACTION_NONE = 0;

    /**
     * Intent extra read in init into openNativeAndFinish; when true, a successful native start
     * reported by the bridge closes this page.
     */
    public static final String OPEN_NATIVE_AND_FINISH_KEY = "open_native_and_finish";
    /**
     * Intent extra holding the page URL; init finishes the activity at once when it is missing or
     * empty.
     */
    public static final String H5_URL_KEY = "h5_url";
    private String url;

    private RmStoreWebView webView;

    /**
     * Scroll distance in pixels at which the immersive bar becomes fully opaque. It is set in init
     * to half of the screen width divided by 1.6363636, truncated to an int.
     */
    private float scrollThreshold;
    /**
     * Current bar opacity from 0 to 1. It is kept up to date even while paused, so onStart can
     * restore the bar to it after onPause forced the bar opaque.
     */
    private float titleAlpha;
    private boolean isImmersive = false;
    private CommonBackBar backBar;

    /**
     * Set in onPause and cleared in onResume; while true, updateTitleAlpha records the alpha but
     * leaves the bar and status bar untouched.
     */
    private boolean isPaused;

    /**
     * Last share settings pushed by the page; the share button does nothing while this is null.
     */
    private H5ShareConfigInfoEntity shareConfig;
    private Dialog shareDialog;

    /**
     * Starts as the login state at init, so onStart reloads the page once when the user logs in
     * after the page opened.
     */
    private boolean isRegionSynced;
    /**
     * Built lazily on the first intercepted "upwallet" URL and reused for later ones; it is
     * cancelled and nulled in onDestroy.
     */
    private RmDialog unionInstallDialog;

    private boolean openNativeAndFinish = false;

    /**
     * 是否需要显示挽留弹窗
     */
    private boolean needShowRetentionWindow = false;

    /**
     * Runs a page action code: ACTION_BACK steps back in web history or finishes when there is
     * none, ACTION_CLOSE finishes, and any other value, including ACTION_NONE, is ignored.
     */
    private void handleAction(byte action) {
        if (action == ACTION_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (action == ACTION_CLOSE) {
            // 关闭
            finish();
        }
    }

    /**
     * 如果需要显示挽留弹窗，则去显示，并且不处理原有动作
     * 否则不处理
     *
     * @param action 挽留弹框不显示时继续执行的动作
     */
    private boolean showRetentionWindowIfNeeded(byte action) {
        // Returning true consumes the caller's action. The flag is cleared first so the next back
        // press proceeds normally, whatever the page answers.
        if (needShowRetentionWindow) {
            // 需要显示挽留弹窗
            needShowRetentionWindow = false;
            // Asks the page whether it will show its own retention prompt; the reply arrives
            // asynchronously in the callback below.
            H5JsBridgeStartH5Entity h5JsBridgeStartH5Entity = new H5JsBridgeStartH5Entity("showRetentionWindow", "0", 1);
            JsBridgeInterface.callH5FromNative(webView.getWebView(), JsonUtil2.toJson(h5JsBridgeStartH5Entity), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String isShowReminder) {
                    // An empty reply, or one without a JSON object, leaves the original action
                    // dropped.
                    if (TextUtils.isEmpty(isShowReminder)) {
                        return;
                    }
                    if (isShowReminder.contains("{")) {
                        JSONObject json = JSON.parseObject(isShowReminder);
                        // getBoolean returns a Boolean, which is null when "isShow" is absent from
                        // the object.
                        Boolean isShow = json.getBoolean("isShow");
                        //挽留弹框不显示时，需要按之前的逻辑继续执行
                        if (Boolean.FALSE.equals(isShow)) {
                            // Only an explicit false replays the deferred action. For example, a
                            // reply of {"isShow":false} for ACTION_BACK goes back in history,
                            // while a true or absent value leaves the page to handle it.
                            handleAction(action);
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 创建H5通用页面的意图
     */
    public static Intent createH5Intent(Activity activity, String url) {
        // Returns null in three cases, and callers must check for it: no activity, the agreement
        // dialog was shown instead, or the URL is empty.
        if (activity == null) {
            return null;
        }
        //弹出用户协议弹窗
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra(H5_URL_KEY, url);
        return intent;
    }

    /**
     * 创建首页或者H5页面的意图，url为空时返回首页
     */
    public static Intent createMainOrH5Intent(String url, boolean isImmersive) {
        // Built on the application context rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is set below; CLEAR_TOP reuses an existing instance in the task.
        Intent intent;
        if (TextUtils.isEmpty(url)) {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            intent = new Intent(AppContextHolder.getContext(), H5Activity.class);
            intent.putExtra("isImmersive", isImmersive);
            intent.putExtra(H5_URL_KEY, url);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void finish() {
        // Region and language are refreshed after every finish call, including the early finishes
        // from init and from the URL check.
        super.finish();
        RegionHelper.get().refreshRegionAndLanguage(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(H5_URL_KEY);
        openNativeAndFinish = getIntent().getBooleanExtra(OPEN_NATIVE_AND_FINISH_KEY, false);
        isImmersive = getIntent().getBooleanExtra("isImmersive", false);
        // Returning here leaves the view setup without a URL; initViews then skips the whitelist
        // check and loads nothing.
        if (TextUtils.isEmpty(url)) {
            // 打开H5的时候，url不能为空
            finish();
            return;
        }
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
        // For example, a screen width of 1080 gives 1080 / 1.6363636 ≈ 660, halved to 330 pixels.
        scrollThreshold = (int) (ScreenUtils.getScreenWidth() / 1.6363636f / 2);

        isRegionSynced = StoreUserSession.getInstance().isLoggedIn();

        // Tells an immersive page the pixel height of the bar plus status bar it must leave clear.
        // A URL already containing "navHeight" anywhere is left unchanged.
        if (isImmersive && !url.contains("navHeight")) {
            int navHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48)
                    + StatusBarUtil.getStatusBarHeight(this);
            String originUrl = url;
            url = String.format(originUrl.contains("?") ? "%1$s&navHeight=%2$s" : "%1$s?navHeight=%2$s",
                    originUrl, String.valueOf(navHeight));
        }
    }

    @Override
    public void initViews() {
        if (isImmersive) {
            StatusBarUtil.setTransparentStatusBar(this);
        }
        backBar = findViewById(R.id.view_bar);
        backBar.setBackIvResource(R.drawable.store_back_black_white);
        backBar.setCloseIvResource(R.drawable.store_close_black_white);
        backBar.setShareIvResource(R.drawable.store_share_black_white);
        if (isImmersive) {
            backBar.adjustHeight();
        }
        backBar.setOnBackListener(view -> H5Activity.this.onBackPressed());
        backBar.setOnCloseListener(view -> finish());
        // Any open share dialog is cancelled before a new one is built, so at most one is shown at
        // a time.
        backBar.setOnShareListener(view -> {
            if (shareConfig == null) {
                return;
            }
            if (shareDialog != null) {
                shareDialog.cancel();
                shareDialog = null;
            }
            shareDialog = ShareDialogHelper.get().createShareDialog(
                    H5Activity.this,
                    shareConfig.shareContent,
                    shareConfig.shareTag,
                    shareConfig.shareLink,
                    ""
            );
            if (shareDialog != null) {
                shareDialog.show();
            }
        });

        webView = findViewById(R.id.wb_content);
        webView.setImmersiveState(isImmersive);
        webView.setOnWebViewInfoListener(new WebTitleHandler() {

            @Override
            public void onTitleReceived(String title) {
                super.onTitleReceived(title);
                backBar.setTitleText(title == null ? "" : title);
            }
        });
        webView.setOnStartNativeListener(new WebViewCallback() {
            @Override
            public void onShareTypeChanged(byte shareType) {
                // The bridge's share-type byte is handled as a page action, so values 1 and 2 go
                // back or close.
                handleAction(shareType);
            }

            @Override
            public void onShareConfig(H5ShareConfigInfoEntity entity) {
                shareConfig = entity;
                // The share icon is visible only when a config exists and has appShareShow set.
                boolean isShare = shareConfig != null && shareConfig.appShareShow;
                backBar.setShareIvVisible(isShare);
            }

            @Override
            public void onJsBridgeCall(H5JsBridgeEntity entity, boolean isStartNativeSuccess) {
                //需要时，开启原生成功就关闭自己
                if (openNativeAndFinish && isStartNativeSuccess) {
                    finish();
                }
            }
        });
        webView.initWebView();
        // Exposes the bridge to page scripts under this name; its start callback only records
        // whether the page wants a retention prompt on the next back press.
        webView.getWebView().addJavascriptInterface(new JsBridgeInterface(
                new JsBridgeInterface.NativeStartListener() {
                    @Override
                    public void onStart(boolean isNeedShowRetentionWindow) {
                        needShowRetentionWindow = isNeedShowRetentionWindow;
                    }
                }
        ) {
        }, "CommonNativeJavaScriptInterface");

        // Immersive styling needs API 23 or higher; an immersive request on older devices falls
        // through to the normal layout below the bar.
        if (isImmersive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setImmersiveStatusBarStyle(this);
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            // The cast assumes the WebView's parent is a FrameLayout. A zero top margin lets
            // content scroll under the bar, which starts fully transparent.
            if (layoutParams != null) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = 0;
            }
            titleAlpha = 0;
            webView.getWebView().setOnScrollChangeListener((webView, scrollX, scrollY, oldScrollX, oldScrollY) -> updateTitleAlpha(webView, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            StatusBarUtil.setDefaultStatusBarStyle(this);
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            if (layoutParams != null) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48);
            }
            titleAlpha = 1.0f;
        }

        webView.setWebViewClient(new SchemeWebViewClient(webView.getWebView()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "upwallet" links are intercepted only in the China region when the app package
                // named here is missing; in that case the dialog is shown and returning true stops
                // the WebView from loading the link.
                if (RegionHelper.get().isChina() && !TextUtils.isEmpty(url) && url.startsWith("upwallet") && !AppUtil.isAppInstalled("com.unionpay")) {
                    if (unionInstallDialog == null) {
                        unionInstallDialog = new RmDialog(H5Activity.this);
                        unionInstallDialog.refreshView(H5Activity.this.getResources().getString(R.string.store_not_install_union), "", H5Activity.this.getResources().getString(R.string.store_install_now));
                        unionInstallDialog.setOnCancelClickListener(view1 -> cancelUnionInstall(view1));
                        unionInstallDialog.setOnConfirmClickListener(view1 -> openUnionDownload(view1));
                    }
                    unionInstallDialog.show();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            /**
             * 取消银联未安装提示弹框
             */
            private void cancelUnionInstall(View view) {
                unionInstallDialog.cancel();
            }

            /**
             * 打开银联支付下载页
             */
            private void openUnionDownload(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RmStoreRegionCommonConstants.get().getDownloadUnionUrl()));
                // Checking resolveActivity first avoids an ActivityNotFoundException when no app
                // can open the download link.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        webView.setNonVideoContainer(findViewById(R.id.fl_content));
        webView.setVideoContainer(findViewById(R.id.fl_wb_video));

        if (!TextUtils.isEmpty(url)) {
            // The page is loaded only from the success callback, so nothing loads until the
            // whitelist check completes.
            H5UrlWhitelist.getInstance().isUrlAllowed(url).subscribe(this::onUrlChecked, this::onUrlError);
        }
    }

    @Override
    public boolean isDealEdgeBottom() {
        // On API 35 and later this is always true; below that it is true only for immersive pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return true;
        }
        return isImmersive ? true : false;
    }

    @Override
    public boolean isDealEdgeTop() {
        // On API 35 and later this is true only for non-immersive pages; below that it is always
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return isImmersive ? false : true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web view's picker request code goes to the WebView, and every other result goes to
        // the share helper.
        if (requestCode == WebChromeClientDelegate.REQUEST_CODE) {
            if (webView != null) {
                webView.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            ShareDialogHelper.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Order of precedence: a pending retention prompt first, then web history, then the
        // default back handling, which closes the page.
        if (showRetentionWindowIfNeeded(ACTION_BACK)) {
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling webView makes the null checks in later callbacks, such as onActivityResult and
        // handleAction, skip it after release.
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
        if (unionInstallDialog != null) {
            unionInstallDialog.cancel();
            unionInstallDialog = null;
        }
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (backBar != null) {
            // While another screen covers this one, the bar is forced fully opaque; titleAlpha is
            // left as it is so onStart can reapply it.
            backBar.getBackground().setAlpha(255);
            backBar.setTitleTextAlpha(1.0f);
            backBar.setCloseIvAlpha(1.0f);
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (backBar != null) {
            // Restores the bar to the opacity the last scroll position gave it.
            backBar.getBackground().setAlpha((int) (titleAlpha * 255));
            backBar.setTitleTextAlpha(titleAlpha);
            backBar.setCloseIvAlpha(titleAlpha);
        }

        // Fires once, on the first start after a login that happened while this page was open. It
        // copies the native session cookie into the WebView before reloading so the page sees the
        // user as logged in.
        if (!isRegionSynced && StoreUserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(url)) {
            isRegionSynced = StoreUserSession.getInstance().isLoggedIn();
            //登录后 cookie要去Native取值再保存，并重新加载
            webView.syncCookies(StoreUserSession.getInstance().getDomain(), StoreUserSession.getInstance().getCookie(), url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void setContentView() {
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.white));
        setContentView(R.layout.store_activity_h5);
    }

    private void onUrlChecked(Boolean supported) throws Exception {
        // Cookies are synced before loadUrl so the first request already carries the session.
        if (supported) {
            webView.syncCookies(StoreUserSession.getInstance().getDomain(), StoreUserSession.getInstance().getCookie(), url);
            webView.loadUrl(url);
            StatisticsParamsBuilder.getInstance().trackActivity(this, url, true);
        } else {
            // A URL rejected by the whitelist closes the page after a hint toast.
            ToastUtil.showToast(getResources().getString(R.string.store_url_is_not_support_hint));
            finish();
        }
    }

    private void onUrlError(Throwable throwable) throws Exception {
        // Any failure of the whitelist check also closes the page.
        ToastUtil.showToast("unknown error");
        finish();
    }

    private void updateTitleAlpha(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Offsets of 20 pixels or less count as zero, so a small scroll keeps the bar fully
        // transparent.
        if (scrollY <= 20) {
            scrollY = 0;
        }
        if (scrollY >= scrollThreshold) {
            titleAlpha = 1.0f;
            if (!isPaused) {
                backBar.getBackground().setAlpha(255);
                backBar.setTitleTextAlpha(1.0f);
                backBar.setCloseIvAlpha(1.0f);
                StatusBarUtil.setDefaultStatusBarStyle(this);
            }
        } else {
            // Opacity scales linearly with the offset. With a threshold of 330, a scrollY of 165
            // gives 0.5 and a background alpha of (int)(0.5 × 255) = 127.
            titleAlpha = scrollY / scrollThreshold;
            if (!isPaused) {
                backBar.getBackground().setAlpha((int) (titleAlpha * 255));
                backBar.setTitleTextAlpha(titleAlpha);
                backBar.setCloseIvAlpha(titleAlpha);
                StatusBarUtil.setImmersiveStatusBarStyle(this);
            }
        }
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    /**
     * 唤起H5通用页面
     *
     * @param openNativeAndFinish 如果H5点击open_native时，是否Finish
     * @param isImmersive         是否沉浸式
     * @param isShowAppStoreBack  app内是否显示后退
     */
    public static void startH5Page(Activity activity, String url, boolean openNativeAndFinish, boolean isImmersive, boolean isShowAppStoreBack) {
        if (activity == null) {
            return;
        }
        //弹出用户协议弹窗
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Post-detail URLs open the native post screen when an id can be taken from the path; any
        // failure falls back to the web page.
        if (url.contains("post-details/")) {
            String postId = "";
            try {
                // 使用 URL 类解析地址
                URL parsedUrl = new URL(url);
                // 获取路径部分
                String path = parsedUrl.getPath();
                // For example, "/post-details/123" splits into ["", "post-details", "123"] and
                // "/en/post-details/123" into four parts with the id last. Other segment counts
                // leave postId empty.
                String[] segments = path.split("/");
                if (segments.length == 3) {
                    // 0.空 1.post-details 2.id
                    postId = segments[2];
                } else if (segments.length == 4) {
                    // 0.空 1.前缀 2.post-details 3.id
                    postId = segments[3];
                }
            } catch (Exception ignored) {
            }
            if (!TextUtils.isEmpty(postId)) {
                // A segment that is not a number falls through to the H5 page.
                try {
                    activity.startActivity(PostDetailActivity.intentFor(activity, Long.valueOf(postId)));
                    return;
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // Reached for ordinary URLs and for post URLs whose id could not be parsed.
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra(H5_URL_KEY, url);
        intent.putExtra(OPEN_NATIVE_AND_FINISH_KEY, openNativeAndFinish);
        intent.putExtra("isImmersive", isImmersive);
        intent.putExtra("isShowAppStoreBack", isShowAppStoreBack);
        activity.startActivity(intent);
    }

    /**
     * 唤起H5通用页面，H5点击open_native时不Finish
     */
    public static void startH5PageFromNative(Activity activity, String url, boolean isImmersive, boolean isShowAppStoreBack) {
        // The page stays open after a successful native start from the bridge.
        startH5Page(activity, url, false, isImmersive, isShowAppStoreBack);
    }

    /**
     * 启动H5通用页面
     */
    public static void start(Activity activity, String url) {
        // Starts a plain page: it does not close on a native start and is not immersive.
        startH5Page(activity, url, false, false, false);
    }
}
