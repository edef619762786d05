/*
 * Shows a web page in an RmStoreWebView, taking its URL from the launching Intent and closing at
 * once when none is given. init reads the extras and records the login state. initViews wires the
 * back bar and the web callbacks, then loads the page with the session cookies. onStart reloads
 * the page if the user was logged out at init and has logged in since. A JS bridge callback can
 * close the screen, or flag a reload that onResume performs once. The static helpers build or send
 * launch Intents that carry the URL under H5_URL_KEY.
 */
package com.rm.store.discover.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.common.widget.webview.WebViewCallback;
import com.rm.store.common.widget.webview.entity.H5JsBridgeEntity;
import com.rm.store.common.widget.webview.entity.H5ShareConfigInfoEntity;
import com.rm.store.message.MessageManager;
import com.rm.store.web.H5Activity;
import share.ShareDialogHelper;

/**
 * 话题页面
 */
@PageTrack(pid = "topic")
public class TopicActivity extends StoreBaseActivity {

    //H5Activity也用到相同key值，需要同步变更
    public static final String H5_URL_KEY = "h5_url";
    /**
     * Intent extra read in init. When true, the screen finishes as soon as a JS bridge call
     * reports openNativeSuccess.
     */
    public static final String OPEN_NATIVE_AND_FINISH_KEY = "open_native_and_finish";

    /**
     * Set in initViews and nulled in onDestroy, so the pause, resume, back and result handlers
     * check it for null before use.
     */
    private RmStoreWebView webView;
    /**
     * The page to show. An empty value makes init finish the activity and makes initViews skip
     * loading.
     */
    private String url;

    /**
     * 登录状态， true-已登录， false-未登录
     */
    private boolean isLoggedIn;

    /**
     * 是否启动成功一个app、关闭界面
     */
    private boolean openNativeAndFinish = false;
    /**
     * 是否需要在onresume回来中刷新url, true需要
     */
    private boolean needRefreshOnResume = false;

    /**
     * Built lazily on the first share tap and reused afterwards, so it keeps the title and URL the
     * page had at that first tap. onDestroy cancels it.
     */
    private Dialog shareDialog;

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_topic);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(H5_URL_KEY);
        openNativeAndFinish = getIntent().getBooleanExtra(OPEN_NATIVE_AND_FINISH_KEY, false);
        // Checked before the push message is marked read, so an empty URL closes the screen
        // without calling MessageManager.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));

        // Snapshot that onStart compares against. If the user is logged out here and logs in
        // later, the page is reloaded with fresh cookies.
        isLoggedIn = StoreUserSession.getInstance().isLoggedIn();
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> onBackPressed());
        backBar.setOnCloseListener(v -> finish());
        backBar.setOnShareListener(v -> {
            if (shareDialog == null) {
                shareDialog = ShareDialogHelper.getInstance().createShareDialog(TopicActivity.this, "",
                        webView.getWebView().getTitle(), webView.getWebView().getUrl(),
                        "");
            }
            // createShareDialog may return null. The tap then does nothing and the field stays
            // null, so the next tap tries to build the dialog again.
            if (shareDialog != null) {
                shareDialog.show();
            }
        });

        webView = findViewById(R.id.wb_content);
        webView.setOnStartNativeListener(new WebViewCallback() {
            @Override
            public void onShareConfig(H5ShareConfigInfoEntity h5ShareConfigInfoEntity) {

            }

            @Override
            public void onShareTypeChanged(byte shareType) {

            }

            @Override
            public void onJsBridgeCall(H5JsBridgeEntity h5JsBridgeEntity, boolean openNativeSuccess) {
                // The screen closes only when the launcher asked for it and the bridge reports
                // that the native open succeeded; otherwise the page stays.
                if (openNativeAndFinish) {
                    if (openNativeSuccess) {
                        finish();
                    }
                }
                // onresume中需要重新加载url
                if (h5JsBridgeEntity.type == 5 && openNativeSuccess) {
                    needRefreshOnResume = true;
                }
            }
        });
        webView.initWebView();
        webView.setNonVideoContainer(findViewById(R.id.ll_content));
        webView.setVideoContainer(findViewById(R.id.fl_wb_video));

        // Repeats the init check, so nothing is loaded for an empty URL even if initViews is
        // reached.
        if (!TextUtils.isEmpty(url)) {
            // Session cookies are synced before loadUrl so the request is made with them.
            webView.syncCookies(StoreUserSession.getInstance().getDomain(), StoreUserSession.getInstance().getCookie(), url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 goes to the web view and every other code goes to ShareDialogHelper, so
        // a new request code reaches the share helper unless it is added to this check.
        if (requestCode == 188) {
            if (webView != null) {
                webView.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            ShareDialogHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through the web history first. The activity closes only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing and nulling the web view lets any later callback see null and skip it.
        super.onDestroy();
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
        // The flag is cleared before the login check, so each successful type 5 bridge call causes
        // at most one reload attempt, even when the user is logged out.
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                return;
            }
            if (this.webView != null) {
                // Reloads the page currently shown, which may differ from the launch url after
                // in-page navigation.
                webView.loadUrl(this.webView.getWebView().getUrl());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Once the user was logged in at init, or after an earlier reload here, onStart does
        // nothing.
        if (isLoggedIn) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn() && (!TextUtils.isEmpty(url))) {
            // Updating isLoggedIn here makes later onStart calls return early, so the change from
            // logged out to logged in triggers a single reload.
            isLoggedIn = StoreUserSession.getInstance().isLoggedIn();
            webView.syncCookies(StoreUserSession.getInstance().getDomain(), StoreUserSession.getInstance().getCookie(), url);
            webView.loadUrl(url);
        }
    }

    /**
     * Returns the main Intent when url is empty, otherwise an Intent for H5Activity carrying url
     * under H5_URL_KEY. Both get NEW_TASK and CLEAR_TOP, which lets them be started from a
     * non-activity context such as the app context used here.
     */
    public static Intent getIntentWithContent(String url) {
        Intent intent = null;
        if (TextUtils.isEmpty(url)) {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            intent = new Intent(AppContextHolder.getContext(), H5Activity.class);
            intent.putExtra(H5_URL_KEY, url);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Same as the three-argument start with openNativeAndFinish set to false.
     */
    public static void start(Activity context, String url) {
        start(context, url, false);
    }

    /**
     *
     * @param context
     * @param url
     * @param openNativeAndFinish 是否启动成功一个app、关闭界面
     */
    public static void start(Activity context, String url, boolean openNativeAndFinish) {
        // Nothing is launched for a null context, when the user-agreement dialog helper returns
        // true, or for an empty url. The agreement check runs before the url check.
        if (context == null) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra(H5_URL_KEY, url);
        intent.putExtra(OPEN_NATIVE_AND_FINISH_KEY, openNativeAndFinish);
        context.startActivity(intent);
    }
}
