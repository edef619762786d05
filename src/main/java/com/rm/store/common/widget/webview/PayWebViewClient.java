/*
 * Intercepts payment-related navigation in a BridgeWebView before the SchemeWebViewClient base
 * class sees it. Both onPageStarted and shouldOverrideUrlLoading pass the URL to handlePayUrl.
 * When that claims the URL, the base class is skipped and the PayListener is told to show the
 * result page, go to orders, or open or install a payment app. Nothing is intercepted while no
 * listener is set, so clearPayListener turns the handling off.
 */
package com.rm.store.common.widget.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lanmenix.base.jsbridge.BridgeWebView;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.StoreUrlConfig;

public class PayWebViewClient extends SchemeWebViewClient {
    /**
     * Matched by substring, so any URL that contains it counts as the result page, query strings
     * included.
     */
    private String resultUrl;
    private PayListener payListener;

    public PayWebViewClient(BridgeWebView webView, String resultUrl) {
        super(webView);
        this.resultUrl = resultUrl;
    }

    public void clearPayListener() {
        this.payListener = null;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // A claimed URL skips the base onPageStarted, so the base class never sees this page
        // start.
        if (handlePayUrl(url)){
            return;
        }
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself.
        if (handlePayUrl(url)){
            return true;
        }
        return super.shouldOverrideUrlLoading(view,url);
    }

    private boolean handlePayUrl(String url){
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (payListener == null){
            return false;
        }

        //支付结果页
        if (url.contains(resultUrl)) {
            payListener.onResultUrl(url);
            return true;

        } else if (url.contains(StoreUrlConfig.getInstance().getOrdersUrl())) {
            // Any URL containing the orders URL sends 0 as the redirect type.
            payListener.onHomeRedirect(0);
            return true;
        } else if (RegionHelper.get().isChina()) {
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                //支付宝支付 拉起支付宝
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // resolveActivity returns null when no installed activity can handle the intent,
                // which is taken to mean the app is missing.
                if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) == null) {
                    //未安装支付宝客户端，去下载
                    payListener.toDownloadZfb();
                } else {
                    payListener.openAlipayIntent(intent);
                }
                return true;

            } else if (url.startsWith("weixin://wap/pay?")) {
                //微信支付 拉起微信
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) == null) {
                    //未安装微信客户端
                    payListener.onWechatMissing();
                } else {
                    payListener.openWechatIntent(intent);
                }
                return true;
            }
        }
        // Unclaimed URLs go to the base class in both callers.
        return false;
    }

    public interface PayListener {
        /**
         * 支付结果页面
         */
        void onResultUrl(String url);

        /**
         * 跳转订单页面
         */
        void onHomeRedirect(int type);

        /**
         * 拉起支付宝
         */
        void openAlipayIntent(Intent intent);

        /**
         * 拉起微信
         */
        void openWechatIntent(Intent intent);


        /**
         * 未下载支付宝
         */
        void toDownloadZfb();

        /**
         * 未找到微信
         */
        void onWechatMissing();
    }
}
