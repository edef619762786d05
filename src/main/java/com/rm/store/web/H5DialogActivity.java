/*
 * Shows a whitelisted H5 page in a web view inside a dialog-styled activity whose background fades
 * and whose content animates in and out. The URL arrives as an intent extra. init reads the extras
 * and closes the activity if the URL is empty. initViews wires the web view callbacks and asks the
 * whitelist asynchronously, and only an allowed answer syncs session cookies and loads the page.
 * Closing goes through the overridden finish, which first plays the exit animation and only really
 * finishes once the animation's end callback sets finishAllowed. onStart reloads the page once if
 * the user logs in after the page was opened.
 */
package com.rm.store.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.H5UrlWhitelist;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.widget.webview.BaseWebView;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.common.widget.webview.WebChromeClientDelegate;
import com.rm.store.common.widget.webview.WebTitleHandler;
import com.rm.store.common.widget.webview.WebViewCallback;
import com.rm.store.common.widget.webview.entity.H5JsBridgeEntity;
import com.rm.store.common.widget.webview.entity.H5ShareConfigInfoEntity;
import com.rm.store.message.MessageManager;

import share.ShareDialogHelper;

@PageTrack(ignore = true, pageType = "h5_page", pid = "h5")
public class H5DialogActivity extends StoreBaseActivity {

    /**
     * Intent extra holding the page URL; init closes the activity when it is missing or empty.
     */
    public static final String H5_URL_KEY = "h5_url";

    /**
     * Intent extra; when true, a JS bridge call that successfully opens a native page also closes
     * this activity. Both start and startWithoutNativeFinish pass false.
     */
    public static final String OPEN_NATIVE_AND_FINISH_KEY = "open_native_and_finish";

    /**
     * Action codes delivered through onShareTypeChanged and handled by handleAction; ACTION_NONE
     * and any other value are ignored.
     */
    private static final byte ACTION_NONE = 0;
    private static final byte ACTION_BACK = 1;
    private static final byte ACTION_FINISH = 2;

    private View backgroundView;
    private ConstraintLayout contentLayout;

    private RmStoreWebView webView;
    private TextView titleView;
    private Dialog dialog;

    private String url;

    // 是否允许退出页面
    private boolean finishAllowed;

    /**
     * Starts from the login state in init and lets onStart reload the page with cookies at most
     * once after a later login.
     */
    private boolean sessionChecked;

    /**
     * Set only when the whitelist accepts the URL, so onStart never loads a page that has not
     * passed the check.
     */
    private boolean urlAllowed;

    private boolean openNativeAndFinish = false;
    private boolean isImmersive = false;

    /**
     * ACTION_BACK steps back in the web history and closes only when there is no history;
     * ACTION_FINISH closes at once.
     */
    private void handleAction(byte actionType) {
        if (actionType == ACTION_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (actionType == ACTION_FINISH) {
            finish();
        }
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkText(this);
        url = getIntent().getStringExtra(H5_URL_KEY);
        openNativeAndFinish = getIntent().getBooleanExtra(OPEN_NATIVE_AND_FINISH_KEY, false);
        isImmersive =  getIntent().getBooleanExtra("isImmersive",false);
        // The views are not bound yet at this point, so finish finds backgroundView null, skips
        // the exit animation and closes directly.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Marks the push message that opened this page as read, using the push id and source type
        // extras.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));

        sessionChecked = StoreUserSession.getInstance().isLoggedIn();
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            finish();
        });
        webView = findViewById(R.id.wb_content);
        webView.setImmersiveState(isImmersive);
        // The page title fills the header, and a null title clears it.
        webView.setOnWebViewInfoListener(new WebTitleHandler() {
            @Override
            public void onTitleReceived(String title) {
                super.onTitleReceived(title);
                titleView.setText(title == null ? "" : title);
            }
        });
        // Share type codes from the page are treated as back or finish actions, and the share
        // config is ignored.
        webView.setOnStartNativeListener(new WebViewCallback() {
            @Override
            public void onShareTypeChanged(byte type) {
                handleAction(type);
            }

            @Override
            public void onShareConfig(H5ShareConfigInfoEntity entity) {
            }

            @Override
            public void onJsBridgeCall(H5JsBridgeEntity entity, boolean isOpenNativeSuccess) {
                if (openNativeAndFinish && isOpenNativeSuccess) {
                    finish();
                }
            }
        });
        webView.initWebView();
        webView.setNonVideoContainer(findViewById(R.id.fl_content));
        webView.setVideoContainer(findViewById(R.id.fl_wb_video));
        // The whitelist check is asynchronous, and the page is loaded only from onUrlChecked,
        // never directly here.
        if (!TextUtils.isEmpty(url)) {
            H5UrlWhitelist.getInstance().isUrlAllowed(url)
                    .subscribe(this::onUrlChecked, this::onUrlCheckError);
        }

        backgroundView = findViewById(R.id.view_background);
        contentLayout = findViewById(R.id.cl_content);

        // showAnimation needs backgroundView and contentLayout, so it must run after they are
        // looked up above.
        showAnimation();
    }

    /**
     * Cookies are synced before loadUrl so the first request carries the current session. A
     * rejected URL shows a hint and closes the page.
     */
    private void onUrlChecked(Boolean allowed) throws Exception {
        if (allowed) {
            urlAllowed = true;
            webView.syncCookies(StoreUserSession.getInstance().getDomain(),
                    StoreUserSession.getInstance().getCookie(),
                    url);
            webView.loadUrl(this.url);
            StatisticsParamsBuilder.getInstance().trackActivity(this, this.url,true);
        } else {
            ToastUtil.show(getResources().getString(R.string.store_url_is_not_support_hint));
            finish();
        }
    }

    /**
     * Any failure of the whitelist check closes the page after a generic toast.
     */
    private void onUrlCheckError(Throwable throwable) throws Exception {
        ToastUtil.show("unknown error");
        finish();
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
        // Reloads only if the user was logged out at init, the URL passed the whitelist, and the
        // user is now logged in. For example, if the user is logged out at open and then logs in
        // and returns, sessionChecked is false, urlAllowed is true and isLoggedIn is true. Cookies
        // then sync, the page reloads, and sessionChecked becomes true, so this happens only once.
        if (!sessionChecked && urlAllowed && StoreUserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(url)) {
            sessionChecked = StoreUserSession.getInstance().isLoggedIn();
            webView.syncCookies(StoreUserSession.getInstance().getDomain(),
                    StoreUserSession.getInstance().getCookie(),
                    url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web view's picker request code goes to the web view, and every other code goes to the
        // share helper.
        if (requestCode == WebChromeClientDelegate.REQUEST_CODE) {
            if (webView != null) {
                webView.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            ShareDialogHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first; with no history left, the exit animation starts before
        // the default back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            hideAnimation();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        // Releasing the web view and clearing the field makes the null checks in the lifecycle and
        // result callbacks above skip it.
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_h5_dialog);
    }

    /**
     * An empty URL yields the app's main intent instead of this activity. Both intents carry
     * NEW_TASK and CLEAR_TOP, so they can be started from the application context used here. The
     * native-finish extra is not set, so init reads it as false.
     */
    public static Intent createIntent(String url, boolean isImmersive) {
        Intent mIntent;
        if (TextUtils.isEmpty(url)){
            mIntent = RmStoreActivityStartHelper.get().getMainIntent();
        }else {
            mIntent = new Intent(AppContextHolder.getContext(), H5DialogActivity.class);
            mIntent.putExtra("isImmersive",isImmersive);
            mIntent.putExtra(H5DialogActivity.H5_URL_KEY,url);
        }

        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return mIntent;
    }

    public static void start(Activity from, String url) {
        launch(from, url, false, false, false);
    }

    public static void startWithoutNativeFinish(Activity from, String url, boolean isImmersive, boolean isShowAppstoreBack) {
        launch(from, url, false, isImmersive, isShowAppstoreBack);
    }

    /**
     * Returns without starting anything when from is null, when the user agreement dialog is shown
     * instead, or when the URL is empty.
     */
    public static void launch(Activity from, String url, boolean finishAfterOpeningNative, boolean isImmersive, boolean isShowAppStoreBack) {
        if (from == null) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(from)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent mIntent = new Intent(from, H5DialogActivity.class);

        mIntent.putExtra(H5_URL_KEY, url);
        mIntent.putExtra(OPEN_NATIVE_AND_FINISH_KEY, finishAfterOpeningNative);
        mIntent.putExtra("isImmersive", isImmersive);
        mIntent.putExtra("isShowAppStoreBack",isShowAppStoreBack);
        from.startActivity(mIntent);
    }

    @Override
    public void finish() {
        // The first call only starts the exit animation. Its end callback sets finishAllowed and
        // calls finish again, which then really finishes and refreshes region and language. For
        // example, tapping close calls finish, which calls hideAnimation; 300 ms later the
        // animation ends and calls finish, which reaches super.finish.
        if (!finishAllowed) {
            hideAnimation();
            return;
        }
        super.finish();
        RegionHelper.get().refreshRegionAndLanguage(this);
    }

    private void hideAnimation() {
        // Without bound views, such as a finish from init, there is nothing to animate, so the
        // flag is set and finish runs at once.
        if (backgroundView != null && contentLayout != null) {
            // The background fades out linearly over 300 ms while the content plays the hide
            // animation resource. Only the background animator's end triggers the real finish.
            ObjectAnimator animator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, new float[]{1.0F, 0.0F});
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    finishAllowed = true;
                    finish();
                }
            });
            Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.rmbase_share_hide);
            animator.start();
            contentLayout.startAnimation(hideAnimation);
        } else {
            finishAllowed = true;
            finish();
        }
    }

    private void showAnimation() {
        // Mirrors the exit: the background fades in linearly over 300 ms while the content plays
        // the show animation resource.
        ObjectAnimator animator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, new float[]{0.0F, 1.0F});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.rmbase_share_show);
        animator.start();
        contentLayout.startAnimation(showAnimation);
    }
}
