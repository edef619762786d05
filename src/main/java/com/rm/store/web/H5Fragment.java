/*
 * Embeds a whitelisted H5 page in a fragment, with the URL passed through the arguments bundle
 * under h5Url. init reads the URL and the current login state. initViews sets up the web view and
 * asks the whitelist asynchronously, and only an allowed answer syncs session cookies and loads
 * the page. Unlike the dialog activity, a rejected URL or a failed check only shows a toast and
 * leaves the fragment open. onStart reloads the page once with cookies if the user logs in later.
 */
package com.rm.store.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.H5UrlWhitelist;
import com.rm.store.common.widget.webview.BaseWebView;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.common.widget.webview.WebChromeClientDelegate;

import share.ShareDialogHelper;

public class H5Fragment extends StoreBaseFragment {

    private RmStoreWebView webView;

    private String url = "";
    private boolean sessionChecked;
    private boolean urlAllowed;

    /**
     * The no-arg constructor lets the framework recreate the fragment; the URL then comes back
     * from the saved arguments.
     */
    public H5Fragment() {
    }

    /**
     * A null URL is stored as an empty string, which init reads back and initViews treats as
     * nothing to load.
     */
    public H5Fragment(String h5Url) {
        Bundle arguments = new Bundle();
        arguments.putString("h5Url", h5Url == null ? "" : h5Url);
        setArguments(arguments);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            url = getArguments().getString("h5Url", "");
        }
        sessionChecked = StoreUserSession.getInstance().isLoggedIn();
    }

    @Override
    public void initViews(View view) {
        webView = view.findViewById(R.id.wb_content);
        webView.initWebView();
        webView.setNonVideoContainer(view.findViewById(R.id.fl_content));
        webView.setVideoContainer(view.findViewById(R.id.fl_wb_video));
        if (!TextUtils.isEmpty(url)) {
            H5UrlWhitelist.getInstance().isUrlAllowed(url)
                    .subscribe(this::onUrlChecked, H5Fragment::onUrlCheckError);
        }
    }

    /**
     * Cookies are synced before loading so the first request carries the session. A rejected URL
     * leaves the web view empty and shows only a hint.
     */
    private void onUrlChecked(Boolean allowed) throws Exception {
        if (allowed) {
            urlAllowed = true;
            webView.syncCookies(StoreUserSession.getInstance().getDomain(),
                    StoreUserSession.getInstance().getCookie(),
                    url);
            webView.loadUrl(this.url);
            StatisticsParamsBuilder.getInstance().trackFragment(this, this.url,true);
        } else {
            ToastUtil.show(getResources().getString(R.string.store_url_is_not_support_hint));
        }
    }

    private static void onUrlCheckError(Throwable throwable) throws Exception{
        ToastUtil.show("unknown error");
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_h5;
    }

    /**
     * 修改Url地址
     *
     * @param h5Url h5Url地址
     */
    public void setUrl(String h5Url) {
        // The new URL is read only by init, so it takes effect only when init runs after this
        // call; null is stored as an empty string.
        Bundle arguments = new Bundle();
        if (h5Url == null) {
            h5Url = "";
        }
        arguments.putString("h5Url", h5Url);
        setArguments(arguments);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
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
    public void onDestroy() {
        super.onDestroy();
        // Releasing the web view and clearing the field makes the null checks in the later
        // lifecycle and result callbacks skip it.
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only when the user was logged out at init, the URL was allowed, and the user is
        // logged in now. It then syncs cookies and reloads, and sessionChecked turns true, so the
        // reload happens once.
        if (!sessionChecked && urlAllowed && StoreUserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(url)) {
            sessionChecked = StoreUserSession.getInstance().isLoggedIn();
            webView.syncCookies(StoreUserSession.getInstance().getDomain(),
                    StoreUserSession.getInstance().getCookie(),
                    url);
            webView.loadUrl(url);
        }
    }
}
