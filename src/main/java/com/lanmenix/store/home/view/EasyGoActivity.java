/*
 * Hosts one web page, whose address comes from app configuration, inside a back bar with title,
 * close and share actions. init records the login state and the URL. initViews then wires the bar,
 * the web view and its title callback, writes the session cookies and loads the page. The stored
 * login flag lets onStart reload the page with fresh cookies after a login that happened while the
 * page was open. The lifecycle callbacks pass pause, resume, back and activity results on to the
 * web view.
 */
package com.lanmenix.store.home.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.AppConfig2;
import com.lanmenix.store.common.share.ShareHelper;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.common.widget.webview.WebChromeClientDelegate;
import com.rm.store.common.widget.webview.WebTitleHandler;
import com.rm.store.common.widget.webview.WebViewCallback;
import com.rm.store.common.widget.webview.entity.H5JsBridgeEntity;
import com.rm.store.common.widget.webview.entity.H5ShareConfigInfoEntity;

@PageTrack(ignore = true, pageType = "h5_page", pid = "easy_go")
public class EasyGoActivity extends AppBaseActivity {

    private String entryUrl;

    private Dialog shareDialog;

    private CommonBackBar backBar;

    private RmStoreWebView webView;

    /**
     * Login state last seen. onStart compares it with the current state: false at creation and
     * true on return from the login screen triggers exactly one reload.
     */
    private boolean wasLoggedIn;

    @Override
    public void finish() {
        // Runs after every close path, whether the close button or the default back handling that
        // ends the activity, so the region and language refresh happens each time the page is
        // left.
        super.finish();
        RegionHelper.get().refreshRegionAndLanguage(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Read before any view exists so that onStart has a baseline; the configured URL may be
        // empty, and onStart checks for that before reloading.
        wasLoggedIn = UserSessionManager.getInstance().isLoggedIn();
        entryUrl = AppConfig2.getInstance().getEasyGoUrl();
    }

    @Override
    public void initViews() {
        backBar = findViewById(com.lanmenix.store.R.id.view_bar);
        // The bar's own back icon is hidden, but the back listener still routes through
        // onBackPressed so page history is walked first.
        backBar.findViewById(R.id.iv_back).setVisibility(View.GONE);
        backBar.setOnBackListener(view -> onBackPressed());
        backBar.setOnCloseListener(view -> finish());
        backBar.setOnShareListener(view -> {
            // The dialog is built once, on the first tap, from the page title and URL at that
            // moment; later taps reuse it even after the page has navigated elsewhere.
            if (shareDialog == null) {
                shareDialog = ShareHelper.get().getShareDialog(this, "", webView.getWebView().getTitle(), webView.getWebView().getUrl(), "");
            }
            // If getShareDialog returned null, nothing is shown on this tap and the build is tried
            // again on the next one.
            if (shareDialog != null) {
                shareDialog.show();
            }
        });
        webView = findViewById(com.lanmenix.store.R.id.wb_content);
        webView.setOnWebViewInfoListener(new WebTitleHandler() {
            @Override
            public void onTitleReceived(String title) {
                super.onTitleReceived(title);
                // A null title clears the bar text rather than passing null to it.
                backBar.setTitleText(title == null ? "" : title);
            }
        });
        // Share-config, JS-bridge and share-type events from the page are received but change
        // nothing in this screen.
        webView.setOnStartNativeListener(new WebViewCallback() {
            @Override
            public void onShareConfig(H5ShareConfigInfoEntity h5ShareConfigInfoEntity) {
            }

            @Override
            public void onJsBridgeCall(H5JsBridgeEntity h5JsBridgeEntity, boolean isHomePage) {

            }

            @Override
            public void onShareTypeChanged(byte shareType) {

            }
        });
        webView.initWebView();
        webView.setNonVideoContainer(findViewById(com.lanmenix.store.R.id.ll_content));
        webView.setVideoContainer(findViewById(com.lanmenix.store.R.id.fl_wb_video));
        String domain = UserSessionManager.getInstance().getCookieDomain();
        String cookieString = UserSessionManager.getInstance().getCookie();
        // Cookies for the session domain are written before loadUrl so the very first request
        // already carries the login session.
        webView.syncCookies(domain, cookieString, entryUrl);
        webView.loadUrl(entryUrl);
        StatisticsParamsBuilder.getInstance().trackActivity(this, entryUrl, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The web view's picker request code goes only to the web view; every other code goes
            // to the share helper.
            case WebChromeClientDelegate.REQUEST_CODE:
                if (webView != null) {
                    webView.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                ShareHelper.get().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back walks the page history first; only at the first page does the activity's default
        // handling run and close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both references are nulled after release so that any later pause, resume, back or result
        // callback skips them through its null check.
        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads only when the user was logged out at the last check, is logged in now and a URL
        // exists; a logout never triggers a reload here.
        if (!wasLoggedIn
                && UserSessionManager.getInstance().isLoggedIn()
                && !TextUtils.isEmpty(entryUrl)) {
            // Updating the flag makes the reload happen once per login instead of on every later
            // start.
            wasLoggedIn = UserSessionManager.getInstance().isLoggedIn();
            webView.syncCookies(UserSessionManager.getInstance().getCookieDomain(), UserSessionManager.getInstance().getCookie(), entryUrl);
            webView.loadUrl(entryUrl);
        }
    }

    @Override
    public void setContentView() {
        setContentView(com.lanmenix.store.R.layout.activity_easy_go);
    }
}
