/*
 * Opens a community post either as a native screen or in an in-app web view. openPostDetail tries
 * to read a numeric post id from the last path segment of the URL; if that works, it starts the
 * native post screen. Otherwise it starts this activity with the URL, a finish-after-native flag
 * and an origin. The activity logs a browse event, marks the push message read, loads the page
 * with session cookies, and reloads when login state changes or after a type-5 bridge call. Back
 * navigates the web history before closing, and share, pause, resume and destroy are forwarded to
 * the share dialog and web view.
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
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.common.widget.webview.WebViewCallback;
import com.rm.store.common.widget.webview.entity.H5JsBridgeEntity;
import com.rm.store.common.widget.webview.entity.H5ShareConfigInfoEntity;
import com.rm.store.message.MessageManager;
import com.rm.store.web.H5Activity;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import share.ShareDialogHelper;

import java.net.URL;
import java.util.HashMap;

/**
 * <p>
 * description：帖子详情
 * </p>
 */
@PageTrack(pid = "post_detail")
public class PostDetailActivity extends StoreBaseActivity {

    /**
     * Intent key for the page URL; getIntentWithContent uses it for H5Activity as well as for this
     * activity.
     */
    public static final String EXTRA_H5_URL = "h5_url";

    /**
     * When true, the activity closes itself once a bridge call has opened a native screen.
     */
    public static final String EXTRA_OPEN_NATIVE_AND_FINISH = "open_native_and_finish";

    private RmStoreWebView webView;

    private String url;

    private Dialog shareDialog;

    private boolean openNativeAndFinish = false;

    /**
     * Login state captured in init; onStart compares against it to detect a login made on another
     * screen.
     */
    private boolean loggedIn;

    private String origin = "";

    /**
     * Set by a successful type-5 bridge call, then consumed once by the next onResume.
     */
    private boolean needReload = false;

    public static void openPostDetail(Activity activity, String url, boolean openNativeAndFinish, String source) {
        if (activity == null) {
            return;
        }
        // Returns early when the helper reports that a user-agreement dialog was shown, so nothing
        // opens until that is dealt with.
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String impostId = "";

        try {
            // getPath keeps a leading slash, so "/post/123" splits into ["", "post", "123"]
            // (length 3, id "123") and "/x/post/123" splits into 4 parts, also giving "123". Other
            // lengths leave the id empty.
            String[] split = new URL(url).getPath().split("/");
            if (split.length == 3) {
                impostId = split[2];
            } else if (split.length == 4) {
                impostId = split[3];
            }
            if (!TextUtils.isEmpty(impostId)) {
                // Parsed only as a check: a non-numeric segment throws, and like a malformed URL
                // it resets the id. The link then falls back to the web view.
                Long.parseLong(impostId);
            }
        } catch (Exception ignored) {
            impostId = "";
        }

        if (!TextUtils.isEmpty(impostId)) {
            // A numeric id opens the native post screen instead of this activity, and the flag and
            // source values are not passed on.
            Intent intent = com.android.realme2.post.view.PostDetailActivity.intentFor(activity,
                    Long.valueOf(impostId));
            activity.startActivity(intent);
            return;
        }

        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra(PostDetailActivity.EXTRA_H5_URL, url);
        intent.putExtra(PostDetailActivity.EXTRA_OPEN_NATIVE_AND_FINISH, openNativeAndFinish);
        intent.putExtra("origin", source);
        activity.startActivity(intent);
    }

    /**
     * 返回带有内容的Intent
     */
    public static Intent getIntentWithContent(String pushUrl) {
        Intent intent;
        if (TextUtils.isEmpty(pushUrl)) { //不存在url时，跳转到首页
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            intent = new Intent(AppContextHolder.getContext(), H5Activity.class);
            intent.putExtra(EXTRA_H5_URL, pushUrl);
        }
        // NEW_TASK is required because the intent may be started from the application context
        // rather than an activity; CLEAR_TOP drops screens above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void start(Activity activity, String url) {
        openPostDetail(activity, url, false, "");
    }

    public static void start(Activity activity, String url, boolean openNativeAndFinish) {
        openPostDetail(activity, url, openNativeAndFinish, "");
    }

    public static void start(Activity activity, String url, String source) {
        openPostDetail(activity, url, false, source);
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_post_detail);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(EXTRA_H5_URL);
        openNativeAndFinish = getIntent().getBooleanExtra(EXTRA_OPEN_NATIVE_AND_FINISH, false);
        origin = getIntent().getStringExtra("origin");
        // With no URL there is nothing to load, so the activity closes before logging or reading
        // the message.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(origin)) {
            origin = "default";
        }
        // Marks the push message read using the push extras. Launches from openPostDetail do not
        // carry these extras.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));

        loggedIn = StoreUserSession.getInstance().isLoggedIn();

        HashMap<String, String> params =
                StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                        .build();
        params.put("url", url);
        params.put("type", "image_text");
        params.put("origin", origin);
        RmStoreStatisticsHelper.getInstance().onEvent("communityThreadBrowseV2", "community_thread", params);
    }

    @Override
    public void initViews() {
        CommonBackBar baseBackBar = findViewById(R.id.view_bar);
        baseBackBar.setOnBackListener(v -> onBackPressed());
        baseBackBar.setOnClickListener(view -> finish());
        // The dialog is built once, from the page title and URL at the first tap; later taps reuse
        // it even after the page has navigated.
        baseBackBar.setOnShareListener(view -> {
            if (shareDialog == null) {
                shareDialog = (ShareDialogHelper.getInstance().createDialog(this,
                        "", webView.getWebView().getTitle(), webView.getWebView().getUrl(), ""));
            }
            if (shareDialog != null) {
                shareDialog.show();
            }
        });


        webView = findViewById(R.id.wb_content);
        webView.setOnStartNativeListener(new WebViewCallback() {
            @Override
            public void onJsBridgeCall(H5JsBridgeEntity h5JsBridgeEntity, boolean isStartNativeSuccess) {
                // Only successful native launches close the page, and only when the caller asked
                // for that.
                if (openNativeAndFinish && isStartNativeSuccess) {
                    finish();
                }

                // Type 5 marks the page for reload on return; onResume reloads it only if the user
                // is logged in by then.
                if (h5JsBridgeEntity.type == 5 && isStartNativeSuccess) {
                    needReload = true;
                }
            }

            @Override
            public void onShareTypeChanged(byte shareType) {

            }

            @Override
            public void onShareConfig(H5ShareConfigInfoEntity h5ShareConfigInfoEntity) {

            }
        });
        webView.initWebView();
        webView.setNonVideoContainer(findViewById(R.id.ll_content));
        webView.setVideoContainer(findViewById(R.id.fl_wb_video));
        // Cookies are synced before loading so the page opens with the current session.
        if (!TextUtils.isEmpty(url)) {
            webView.syncCookies(StoreUserSession.getInstance().getDomain(),
                    StoreUserSession.getInstance().getCookie(), url);
            webView.loadUrl(url);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 goes to the web view only; all other results go to the share helper.
        if (requestCode == 188) {
            if (webView != null) {
                webView.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        ShareDialogHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web history first and closes the activity only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the share dialog and releases the web view after destroy, then nulls both so
        // later callbacks skip them.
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
        // The flag is cleared before the check, so a single type-5 call triggers at most one
        // reload. The reload uses the current page URL, not the launch URL.
        if (needReload) {
            needReload = false;
            if (StoreUserSession.getInstance().isLoggedIn() && webView != null) {
                webView.loadUrl(webView.getWebView().getUrl());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A transition from logged out to logged in, for example after logging in from the page,
        // re-syncs cookies and reloads the launch URL. Updating loggedIn first stops it from
        // repeating on the next start.
        if (!loggedIn && StoreUserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(url)) {
            loggedIn = StoreUserSession.getInstance().isLoggedIn();
            webView.syncCookies(StoreUserSession.getInstance().getDomain(),
                    StoreUserSession.getInstance().getCookie(), url);
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

}
