/*
 * Shows a bottom-sheet dialog that hosts a web view, loads a page only after a whitelist check
 * approves its address, and closes itself when navigation reaches the configured check address. A
 * caller registers a listener with setUrlCheckListener and then calls checkUrl, which shows the
 * dialog and starts the asynchronous check. An approved address gets the session cookies synced
 * before loading, while a rejected address or a failed check shows a toast and cancels. The web
 * view client watches both page starts and overridden navigations, and each received page title
 * fills the header.
 */
package com.rm.store.buy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.H5UrlWhitelist;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.common.widget.webview.SchemeWebViewClient;
import com.rm.store.common.widget.webview.WebTitleHandler;

public class ExchangeWebDialog extends InsetsDialog {
    private RmStoreWebView webView;
    private TextView titleView;
    private CommonSingleListener<Void> urlListener;

    public ExchangeWebDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        setContentView(initView());
    }

    /**
     * Runs on the whitelist result; cookies for the session domain are synced before loadUrl so
     * the first request already carries them.
     */
    private void handleUrlCheck(String url, Boolean isSafe) throws Exception {
        if (isSafe) {
            webView.syncCookies(StoreUserSession.getInstance().getDomain(), StoreUserSession.getInstance().getCookie(), url);
            webView.loadUrl(url);
        } else {
            ToastUtil.show(getOwnerActivity().getResources().getString(R.string.store_url_is_not_support_hint));
            cancel();
        }
    }

    /**
     * Any error from the whitelist check is treated like a rejection: a generic toast is shown and
     * the dialog is cancelled.
     */
    private void handleCheckError(Throwable e) throws Exception {
        ToastUtil.show("unknown error");
        cancel();
    }


    @Override
    public View initView() {
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_product_dh_exchange_choose, null, false);
        view.findViewById(R.id.fl_content).setOnClickListener(v -> cancel());
        // Consumes taps inside the content panel so they do not reach fl_content, whose listener
        // cancels the dialog.
        view.findViewById(R.id.cl_content).setOnClickListener(v -> {
            // ignore
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        titleView = view.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        webView = view.findViewById(R.id.wb_content);
        webView.setOnWebViewInfoListener(new WebTitleHandler() {
            @Override
            public void onTitleReceived(String title) {
                super.onTitleReceived(title);
                titleView.setText(title == null ? "" : title);
            }
        });
        webView.init();
        webView.setWebViewClient(new SchemeWebViewClient(webView.getWebView()) {
            // Read once when the client is created, so later changes to the config do not affect
            // this dialog.
            private String targetUrl = StoreUrlConfig.getInstance().getCheckUrl();

            // Matches by substring; without a registered listener the check address loads like any
            // other page and the dialog stays open.
            private boolean shouldCloseOnUrl(String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (url.contains(targetUrl)) {
                    if (urlListener != null) {
                        urlListener.change(null);
                        ExchangeWebDialog.this.cancel();
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (shouldCloseOnUrl(url)) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the check address after the
                // dialog has closed.
                if (shouldCloseOnUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        return view;
    }

    public void setUrlCheckListener(CommonSingleListener<Void> listener) {
        this.urlListener = listener;
    }

    public void checkUrl(String url) {
        super.show();
        // An empty address leaves the dialog shown with a blank page and no whitelist check.
        if (!TextUtils.isEmpty(url)) {
            H5UrlWhitelist.getInstance().isUrlAllowed(url).subscribe(
                    (isSafe) -> handleUrlCheck(url, isSafe),
                    (e) -> handleCheckError(e));
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first and only closes the dialog once there is none
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
