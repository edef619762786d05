/*
 * Shows a web page in its own screen. The start helpers pack the URL and flags into an Intent,
 * init reads them back, and initView wires the title bar and web view, then checks the URL
 * asynchronously and loads it only when the check passes. The page drives the screen through a
 * listener: titles, back requests, share configuration and native launches update the title bar or
 * close the activity. In immersive mode the title bar fades in with scrolling; onPause forces it
 * opaque and onStart reapplies the stored alpha, reloading with cookies if the user logged in
 * meanwhile.
 */
package com.lanmenix.store.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.lanmenix.rspath.core.RsPathRouter;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.app.base.UserManager;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.IntentRouter;
import com.lanmenix.store.common.share.ShareHelper;
import com.lanmenix.store.common.widget.webview.RmWebView;
import com.lanmenix.store.common.widget.webview.entity.H5JsBridgeEntity;
import com.rm.store.common.widget.webview.entity.H5JsBridgeStartH5Entity;
import com.lanmenix.store.common.widget.webview.entity.H5ShareConfigInfoEntity;
import com.lanmenix.store.home.view.MainActivity;
import com.rm.base.app.helper.RegionHelper;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.StatusBarUtil;
import com.rm.base.widget.CommonBackBar;
import com.rm.base.widget.webview.BaseWebView;
import com.rm.base.widget.webview.OnWebViewInfoListener;
import com.rm.store.common.other.ActivityRouter;
import com.rm.store.common.other.UrlChecker;

import com.heytap.fennevex.preload.api.ResultCallback;
import com.rm.store.common.widget.webview.WebChromeClientDelegate;
import io.reactivex.disposables.Disposable;
import listener.H5NativeListener;
import app.tracking.annotation.PageTrack;

/**
 * @Description：打开H5的activity
 */
@PageTrack(pageType = "h5_page", pid = "h5", ignore = true)
public class H5Activity extends AppBaseActivity {
    /**
     * Intent extra keys; the immersive flag travels under the literal "isImmersive" in every place
     * it is written and read.
     */
    public static final String KEY_H5_URL = "h5_url";
    public static final String KEY_OPEN_NATIVE_AND_FINISH = "open_native_and_finish";
    private CommonBackBar titleBar;
    private RmWebView webView;
    private String url;
    private Dialog shareDialog;
    /**
     * When true, the screen closes as soon as the page starts an ad native screen; read from the
     * intent in init.
     */
    private boolean finishAfterNative = false;
    private H5ShareConfigInfoEntity shareConfig;
    private boolean immersive = false;
    /**
     * Scroll distance at which the title bar becomes fully opaque: a 1080 px wide screen gives
     * 1080 / 1.6363636 ≈ 660, halved to 330.
     */
    private float titleThreshold;
    /**
     * Title bar alpha from 0 to 1, kept apart from the views so onStart can reapply it after
     * onPause forced the bar opaque.
     */
    private float titleAlpha;
    /**
     * Login state seen in init; onStart compares it with the current state to detect a login that
     * happened while the screen was hidden.
     */
    private boolean loggedIn;
    /**
     * Codes sent by the page through onNativeBack; handleBack acts only on GO_BACK and FINISH, so
     * NONE and any other value do nothing.
     */
    private static final byte ACTION_NONE = 0;
    private static final byte ACTION_GO_BACK = 1;
    private static final byte ACTION_FINISH = 2;
    /**
     * While true, scrolling only updates titleAlpha and leaves the views alone.
     */
    private boolean paused;
    /**
     * Held so onDestroy can dispose it and a late check result never loads into or finishes a
     * destroyed screen.
     */
    private Disposable urlCheckDisposable;

    public static void start(Activity activity, String url) {
        startWithOptions(activity, url, false, false);
    }

    /**
     * Returns silently when the activity is null, the router intercepts, or the URL is empty; the
     * intent starts from the caller's task, unlike createIntent.
     */
    public static void startWithOptions(Activity activity, String url, boolean finishAfterNative, boolean immersive) {
        if (activity == null) return;
        if (IntentRouter.get().shouldIntercept(activity)) return;
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra(KEY_H5_URL, url);
        intent.putExtra(KEY_OPEN_NATIVE_AND_FINISH, finishAfterNative);
        intent.putExtra("isImmersive", immersive);
        activity.startActivity(intent);
    }

    /**
     * The third argument is passed on as the immersive flag; finish-after-native is always false
     * here.
     */
    public static void startImmersive(Activity activity, String url, boolean locationAgain) {
        startWithOptions(activity, url, false, locationAgain);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_h5);
    }

    @Override
    public void finish() {
        // Every close path goes through here, so region and language are refreshed whenever this
        // screen ends.
        super.finish();
        RegionHelper.get().refreshRegionAndLanguage(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(KEY_H5_URL);
        finishAfterNative = getIntent().getBooleanExtra(KEY_OPEN_NATIVE_AND_FINISH, false);
        immersive = getIntent().getBooleanExtra("isImmersive", false);
        // An empty URL closes the screen at once; the load in initView is guarded by the same
        // emptiness test.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Forwards push extras to the activity router; both are null when the screen was not
        // opened from a push.
        ActivityRouter.get().onPushOpen(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        titleThreshold = (int) (ScreenUtils.getScreenWidth() / 1.6363636F / 2);
        // Snapshot compared again in onStart.
        loggedIn = UserManager.get().isLogin();
    }

    @Override
    public void initView() {
        // The status bar is made translucent so content can sit under it; the web view's top
        // margin set below decides whether it actually does.
        StatusBarUtil.translucent(this);
        titleBar = findViewById(R.id.view_bar);
        titleBar.setBackIvResource(R.drawable.store_back_black_white);
        titleBar.setCloseIvResource(R.drawable.store_close_black_white);
        titleBar.setShareIvResource(R.drawable.store_share_black_white);
        titleBar.refreshViewWithImmersive();
        titleBar.setOnBackListener(this::onBackClick);
        titleBar.setOnCloseListener(this::onCloseClick);
        titleBar.setOnShareListener(this::onShareClick);
        webView = findViewById(R.id.wb_content);
        webView.setImmersiveState(immersive);
        webView.setOnWebViewInfoListener(new OnWebViewInfoListener() {

            @Override
            public void onTitle(String title) {
                super.onTitle(title);
                titleBar.setTitleText(title == null ? "" : title);
            }
        });
        webView.setOnStartNativeListener(new H5NativeListener() {
            @Override
            public void onNativeBack(byte state) {
                handleBack(state);
            }

            @Override
            public void onRetentionChanged(boolean retention) {
                // Set by the page; consumed and cleared by tryShowRetention.
                retentionPending = retention;
            }

            @Override
            public void onShareConfig(H5ShareConfigInfoEntity config) {
                shareConfig = config;
                boolean isShow = shareConfig != null && shareConfig.appShareShow;
                // The share icon shows only when a config arrived and asks to be shown; a null
                // config hides it.
                titleBar.showShareIv(isShow);
            }

            @Override
            public void onStartNative(H5JsBridgeEntity entity, boolean isAdNative) {
                // Closes only when both the intent asked for it and the launch is an ad native
                // one; other launches leave the page open.
                if (finishAfterNative && isAdNative) {
                    finish();
                }
            }
        });
        webView.init();
        // Immersive layout is used only on API 23 and above; older devices fall to the regular
        // layout even when immersive was requested.
        if (immersive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarDarkMode(this);
            // 解决沉浸时height设置为-1后top没处理为0的问题
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            // Assumes the web view's parent is a FrameLayout; with zero top margin the page runs
            // under the title bar, which starts transparent.
            if (layoutParams != null) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = 0;
            }
            titleAlpha = 0;
            webView.getWebView().setOnScrollChangeListener(this::onScrollChanged);
        } else {
            StatusBarUtil.setStatusBarLightMode(this);
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            // Regular layout pushes the page below a 48 dp bar plus the status bar height, and the
            // bar stays fully opaque.
            if (layoutParams != null) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(this);
            }
            titleAlpha = 1;
        }
        webView.setNonVideoContainer(findViewById(R.id.fl_content));
        webView.setVideoContainer(findViewById(R.id.fl_wb_video));
        if (!TextUtils.isEmpty(url)) {
            // The page is loaded only from onUrlResolved; a failed check shows a toast and closes
            // the screen.
            urlCheckDisposable = UrlChecker.get().checkUrl(url)
                    .subscribe(this::onUrlResolved, this::onUrlResolveFailed);
        }
    }

    private void onUrlResolveFailed(Throwable throwable) throws Exception {
        ToastUtil.show("unknown error");
        finish();
    }

    private void onUrlResolved(Boolean result) throws Exception {
        if (result) {
            // The session cookie is set before loadUrl, the same order onStart uses when reloading
            // after a login.
            webView.setCookieSimple(UserSessionManager.getInstance().getCookieDomain(), UserSessionManager.getInstance().getCookie(), url);
            webView.loadUrl(url);
            RsPathRouter.get().record(this, url, true);
        } else {
            ToastUtil.show(getResources().getString(R.string.store_url_is_not_support_hint));
            finish();
        }
    }

    private void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scrolls of 20 px or less count as 0, keeping the bar transparent. With threshold 330,
        // scrollY 165 gives alpha 0.5 and background 127, and 330 or more makes it opaque. Alpha
        // jumps from 0 at 20 to about 0.064 at 21.
        float currentAlpha = scrollY <= 20 ? 0 : scrollY;
        if (currentAlpha >= titleThreshold) {
            titleAlpha = 1;
            // The bar's style changes with its opacity: light status bar when opaque, dark while
            // it fades.
            if (!paused) {
                titleBar.getBackground().setAlpha(255);
                titleBar.setTitleTextAlpha(1);
                titleBar.setCloseIvAlpha(1);
                StatusBarUtil.setStatusBarLightMode(this);
            }
        } else {
            titleAlpha = currentAlpha / titleThreshold;
            if (!paused) {
                titleBar.getBackground().setAlpha((int) (titleAlpha * 255));
                titleBar.setTitleTextAlpha(titleAlpha);
                titleBar.setCloseIvAlpha(titleAlpha);
                StatusBarUtil.setStatusBarDarkMode(this);
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onShareClick(View view) {
        // Does nothing until the page has sent a share config; any earlier dialog is cancelled so
        // only one is alive.
        if (shareConfig == null) return;
        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
        shareDialog = ShareHelper.get().createShareDialog(this, shareConfig.shareContent, shareConfig.shareTag, shareConfig.shareLink, "");
        // The share helper may return no dialog, so nothing is shown then.
        if (shareDialog != null) shareDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first, and leaves the screen only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * GO_BACK acts like the back key, except that it finishes directly instead of calling
     * super.onBackPressed; FINISH always closes.
     */
    private void handleBack(byte state) {
        if (state == ACTION_GO_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (state == ACTION_FINISH) {
            finish();
        }
    }

    private boolean retentionPending = false;

    /**
     * If the page flagged retention, clears the flag, asks the page whether to show its retention
     * window and returns true. The reply runs handleBack only when it is a JSON object with isShow
     * true. Clearing the flag first means a second call returns false even if no reply ever comes.
     */
    private boolean tryShowRetention(byte state) {
        if (retentionPending) {
            retentionPending = false;
            //通过js调用判断是否展示留存弹框
            H5JsBridgeStartH5Entity appEntity = new H5JsBridgeStartH5Entity("showRetentionWindow", "0", 1);
            webView.appStartH5(JsonUtil2.toJson(appEntity), new ResultCallback<String>() {
                @Override
                public void onResult(String s) {
                    if (TextUtils.isEmpty(s)) return;
                    // The reply must look like a JSON object; a missing "isShow" key yields null,
                    // which counts as not true.
                    if (s.contains("{") && Boolean.TRUE.equals(JSON.parseObject(s)
                            .getBoolean("isShow"))) {
                        handleBack(state);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        // Reapplies the alpha stored before onPause forced the bar opaque.
        super.onStart();
        if (titleBar != null) {
            titleBar.getBackground().setAlpha((int) (titleAlpha * 255));
            titleBar.setTitleTextAlpha(titleAlpha);
            titleBar.setCloseIvAlpha(titleAlpha);
        }
        // Reloads with the new session cookie only on a false-to-true login change; updating
        // loggedIn keeps this to once per login.
        if (!loggedIn && UserManager.get().isLogin() && !TextUtils.isEmpty(url)) {
            loggedIn = UserManager.get().isLogin();
            webView.setCookieSimple(UserSessionManager.getInstance().getCookieDomain(), UserSessionManager.getInstance().getCookie(), url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forces the bar fully opaque while paused without touching titleAlpha, so onStart can
        // restore the scroll-based look.
        paused = true;
        if (titleBar != null) {
            titleBar.getBackground().setAlpha(255);
            titleBar.setTitleTextAlpha(1);
            titleBar.setCloseIvAlpha(1);
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the URL check, the share dialog, then the web view; nulling the web view makes
        // the null checks in later callbacks skip it.
        if (urlCheckDisposable != null) {
            urlCheckDisposable.dispose();
            urlCheckDisposable = null;
        }
        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker request code belongs to the web view's own picker flow; every other result
        // goes to share handling.
        if (requestCode == WebChromeClientDelegate.REQUEST_CODE) {
            if (webView != null) {
                webView.dealActivityResult(requestCode, resultCode, data);
            }
        } else {
            ShareHelper.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An empty URL yields the main screen's intent instead. NEW_TASK and CLEAR_TOP let this intent
     * start from a non-activity context. It sets no finish-after-native extra, so init reads
     * false, and it does not consult the intent router.
     */
    public static Intent createIntent(String url, boolean immersive) {
        Intent intent;
        if (TextUtils.isEmpty(url)) {
            intent = MainActivity.createIntent(null);
        } else {
            intent = new Intent(AppContextHolder.getContext(), H5Activity.class);
            intent.putExtra("isImmersive", immersive);
            intent.putExtra(KEY_H5_URL, url);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
