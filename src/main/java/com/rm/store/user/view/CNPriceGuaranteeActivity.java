/*
 * Shows the price-guarantee web page for one order, syncing the user session's cookies before
 * loading it. PriceGuaranteeWebClient watches navigation: when the page tries to open a URL that
 * starts with the orders URL, it blocks that load. The activity then posts two RxBus refresh keys
 * for the order pages and closes. Back first walks the web history, and activity results are split
 * between the web view and ShareHelper.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.jsbridge.BridgeWebView;
import com.lanmenix.base.util.LogUtil2;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.common.widget.webview.SchemeWebViewClient;

import com.lanmenix.store.common.share.ShareHelper;

public class CNPriceGuaranteeActivity extends StoreBaseActivity {
    private RmStoreWebView webView;
    private String orderNo;
    private PriceGuaranteeWebClient webClient;

    /**
     * Does nothing without an activity or with an empty order number; the number is passed under
     * "order_id", which initViews reads.
     */
    public static void start(Activity activity, String orderNo) {
        if (activity == null) return;
        if (TextUtils.isEmpty(orderNo)) return;

        Intent intent = new Intent(activity, CNPriceGuaranteeActivity.class);
        intent.putExtra("order_id", orderNo);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_price_guarantee);
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // close
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            onBackPressed();
        });

        this.orderNo = this.getIntent().getStringExtra("order_id");
        webView = findViewById(R.id.wb_content);
        webView.setImmersiveState(true);
        // The inner web view exists only once it is set up, as on the other web pages.
        webView.initWebView();

        // refresh the order pages and close once the orders url is reached
        webClient = new PriceGuaranteeWebClient(webView.getWebView());
        webClient.setListener(() -> {
            RxBus.getInstance().postKey("store_user_order_detail_need_refresh");
            RxBus.getInstance().postKey("store_user_order_need_refresh");
            finish();
        });
        webView.setWebViewClient(webClient);
        webView.syncCookies(StoreUserSession.getInstance().getDomain(), StoreUserSession.getInstance().getCookie());
        // The price protection URL is used as a format string, with the order number filled in.
        String url = String.format(StoreUrlConfig.getInstance().getPriceProtectionUrl(), orderNo);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 goes to the web view; every other result goes to ShareHelper.
        if (requestCode == 188) {
            if (webView != null) {
                webView.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            ShareHelper.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, and leaves the activity only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared before the web view is released, so a late navigation callback
        // finds no listener to call.
        if (webClient != null) {
            webClient.clearListener();
            webClient = null;
        }
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    /**
     * Declared static so it holds no reference to the activity; the activity is reached only
     * through the listener, which clearListener drops.
     */
    private static class PriceGuaranteeWebClient extends SchemeWebViewClient {
        private UrlMatchListener listener2;

        public PriceGuaranteeWebClient(BridgeWebView bridgeWebView) {
            super(bridgeWebView);
        }

        public void setListener(UrlMatchListener listener) {
            listener2 = listener;
        }

        public void clearListener() {
            listener2 = null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil2.info(TAG, "CNPriceGuaranteeActivity,shouldOverrideUrlLoading:" + url);
            if (TextUtils.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Prefix match on the orders URL: returning true keeps the web view from loading it,
            // and the listener runs if it is still set. Other URLs, including empty ones, go to
            // SchemeWebViewClient.
            if (url.startsWith(StoreUrlConfig.getInstance().getOrdersUrl())) {
                if (listener2 != null) {
                    listener2.onUrlMatched();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        public interface UrlMatchListener {
            public void onUrlMatched();
        }

    }
}
