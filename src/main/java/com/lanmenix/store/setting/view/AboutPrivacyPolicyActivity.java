/*
 * Shows a privacy policy page inside an in-app web view and provides static entry points that
 * launch it. openPolicy first asks for network consent when it is called from the start screen and
 * consent is not yet stored, then calls itself again once the user agrees. initViews reads the
 * channel and urls extras, wires the back bar and page title, and loads either the given URL or
 * the configured policy URL. The nested client limits which further links the web view follows,
 * and onDestroy drops its listener before releasing the web view.
 */
package com.lanmenix.store.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lanmenix.base.jsbridge.BridgeWebView;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmTitleDialog;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.common.other.AppConfig2;
import com.lanmenix.store.start.view.StartActivity;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.common.widget.webview.SchemeWebViewClient;
import com.rm.store.common.widget.webview.WebTitleHandler;
import app.tracking.annotation.PageTrack;

@PageTrack(pid = "about_privacy_policy")
public class AboutPrivacyPolicyActivity extends AppBaseActivity {
    private RmStoreWebView webView;

    private PrivacyPolicyWebViewClient webViewClient;

    private String channel;

    private String urls;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_about_privacy_policy);
    }

    @Override
    public void initViews() {
        // Both extras are absent when the screen is launched through start, so the title starts
        // from a null channel and the configured policy URL is loaded.
        channel = getIntent().getStringExtra("channel");
        urls = getIntent().getStringExtra("urls");
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setTitleText(channel);
        // Back goes through onBackPressed so it walks web history first, while close always
        // finishes the screen directly.
        backBar.setOnBackListener(v -> onBackPressed());
        backBar.setOnCloseListener(v -> finish());
        webView = findViewById(R.id.wb_content);
        webView.setOnWebViewInfoListener(new WebTitleHandler() {
            @Override
            public void onTitleReceived(String title) {
                super.onTitleReceived(title);
                // A null page title replaces the channel title with an empty string instead of
                // leaving the old one.
                backBar.setTitleText(title == null ? "" : title);
            }
        });
        webView.initWebView();
        // The client wraps the inner bridge web view, so it is built only after initWebView has
        // run.
        webViewClient = new PrivacyPolicyWebViewClient(webView.getWebView());
        webView.setWebViewClient(webViewClient);
        // A null or empty urls extra falls back to the policy URL from the app config.
        if (TextUtils.isEmpty(urls)) {
            webView.loadUrl(AppConfig2.getInstance().getPrivacyPolicyUrl());
        } else {
            webView.loadUrl(urls);
        }
    }

    @Override
    public void onBackPressed() {
        // Earlier pages in the web view are popped one at a time before the activity itself
        // handles back.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared before the web view is released so the client keeps no reference
        // to a callback after the screen is gone.
        if (webViewClient != null) {
            webViewClient.clearListener();
            webViewClient = null;
        }
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    public static void openPolicy(Activity activity, String channel, String urls) {
        if (activity == null) {
            return;
        }
        // On the start screen, ask for network consent before opening the page
        if (!PreferenceHelper.getInstance()
                .getBoolean("agreement_dialog_is_agree_internet", false)
                && activity instanceof StartActivity) {
            RmTitleDialog dialog = new RmTitleDialog(activity);
            dialog.refreshView(
                    activity.getString(R.string.agreement_dialog_is_agree_internet_title),
                    "",
                    activity.getString(R.string.app_refuse),
                    activity.getString(R.string.allow));
            dialog.setOnCancelClickListener(v -> onRefuseClick(dialog, v));
            // The confirm handler stores consent and re-enters openPolicy, which then takes the
            // direct branch because the flag is now true.
            dialog.setOnConfirmClickListener(v -> onAgreeClick(dialog, activity, channel, urls, v));
            dialog.show();
        } else {
            // From any screen other than the start screen, or once consent is stored, both extras
            // must be non-empty or nothing opens and no message is shown.
            if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(urls)) {
                return;
            }
            Intent intent = new Intent(activity, AboutPrivacyPolicyActivity.class);
            intent.putExtra("channel", channel);
            intent.putExtra("urls", urls);
            activity.startActivity(intent);
        }
    }

    private static void onAgreeClick(
            RmTitleDialog dialog, Activity activity, String channel, String urls, View view) {
        dialog.cancel();
        PreferenceHelper.getInstance()
                .putBoolean("agreement_dialog_is_agree_internet", true);
        // The recursion stops after one level because the consent flag was set to true just above.
        openPolicy(activity, channel, urls);
    }

    private static void onRefuseClick(RmTitleDialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Opens the page with no extras, so initViews loads the configured policy URL.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AboutPrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Restricts navigation inside the policy page and reports taps on the about link to an
     * optional listener.
     */
    private static class PrivacyPolicyWebViewClient extends SchemeWebViewClient {
        private OnPolicyUrlListener listener;

        public PrivacyPolicyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        public void clearListener() {
            listener = null;
        }

        public void setListener(OnPolicyUrlListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil2.log(TAG, "PrivacyPolicyWebViewClient,shouldOverrideUrlLoading:" + url);
            if (TextUtils.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Links that begin with the configured about URL are consumed here and only notify the
            // listener, if one is set.
            if (url.startsWith(AppConfig2.getInstance().getAboutUrl())) {
                if (listener != null) {
                    listener.onPolicyUrl();
                }
                return true;
            } else if (!AppConfig2.getInstance().getPrivacyPolicyUrl().equals(url)) {
                // Only the privacy policy page itself is loaded here
                return true;
            }
            // Only a URL exactly equal to the configured policy URL reaches the base client; every
            // other non-empty link returned true above and is not followed.
            return super.shouldOverrideUrlLoading(view, url);
        }

        public interface OnPolicyUrlListener {
            void onPolicyUrl();
        }
    }
}
