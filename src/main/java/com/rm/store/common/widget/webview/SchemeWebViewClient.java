/*
 * Extends the bridge WebView client to report page lifecycle to one PageStateListener and to hand
 * non-http URLs to other apps. onPageStarted, onPageFinished and both onReceivedError overloads
 * feed the listener set by setPageListener, with errors filtered down to main-frame failures of
 * http(s) URLs. shouldOverrideUrlLoading routes every URL not starting with "http" to
 * openIntentUrl, which starts it as an Intent from the application context; other URLs go to
 * BridgeWebViewClient.
 */
package com.rm.store.common.widget.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.lanmenix.base.app.StateManager;
import com.lanmenix.base.jsbridge.BridgeWebView;
import com.lanmenix.base.jsbridge.BridgeWebViewClient;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;

public class SchemeWebViewClient extends BridgeWebViewClient {
    
    protected final String TAG = SchemeWebViewClient.class.getName();
    
    public SchemeWebViewClient(BridgeWebView bridgeWebView) {
        super(bridgeWebView);
    }
    
    /**
     * A prefix test only, so it also matches "https".
     */
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_TEL = "tel:";
    private static final String SCHEME_MAILTO = "mailto:";
    private PageStateListener listener;
    
    /**
     * Parses with URI_INTENT_SCHEME, so "intent:" URLs and plain schemes such as "tel:123" both
     * become Intents. Returns true only when an activity resolves and is started; no handler or
     * any exception gives false.
     */
    private boolean openIntentUrl(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // 网页传来的intent不能指定具体组件
            intent.setComponent(null);
            intent.setSelector(null);
            // NEW_TASK is needed because startActivity is called on the application context, which
            // has no task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
                AppContextHolder.getContext().startActivity(intent);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtil2.info(TAG, "dialAllScheme error:" + e.toString());
            return false;
        }
    }
    
    private void sendMail(String url) {
        Intent emailSender = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        emailSender.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (emailSender.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
            AppContextHolder.getContext().startActivity(emailSender);
        }
    }
    
    private void dialPhone(String url) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (dialIntent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
            AppContextHolder.getContext().startActivity(dialIntent);
        }
    }
    
    public void setPageListener(PageStateListener pageListener) {
        listener = pageListener;
    }
    
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil2.info(TAG, "onPageFinished:" + url);
        // Network image loading is turned back on once the page has finished, whatever the setting
        // was during load.
        view.getSettings().setBlockNetworkImage(false);
        if (listener != null) {
            listener.onPageFinished();
        }
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtil2.info(TAG, "onPageStarted:" + url);
        if (listener != null) {
            listener.onPageStarted();
        }
    }
    
    /**
     * Deprecated overload. From M on, the default implementation of the overload below forwards
     * main-frame errors here through its super call, so returning avoids a second report. Code -1
     * is ERROR_UNKNOWN and is ignored, as are failing non-http URLs such as "tel:" links.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil2.info(TAG, "onReceivedError:" + failingUrl + "\n" + errorCode + "\n" + description);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        if (errorCode == -1) {
            return;
        }
        //如果不对 页面跳转过滤 这里会进来
        if (!TextUtils.isEmpty(failingUrl) && !failingUrl.startsWith("http")) {
            return;
        }
        if (listener != null) {
            listener.onPageError(failingUrl, description);
        }
    }
    
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                          String realm) {
        if (StateManager.getInstance().isActive()) {
            handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
    
    /**
     * 重定向页面 掉起App
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView loading the URL itself; every non-http URL is consumed
        // even when openIntentUrl finds no app, so such links never turn into WebView error pages.
        // Empty and http(s) URLs get the bridge's own handling.
        LogUtil2.info(TAG, "shouldOverrideUrlLoading:" + url);
        if (TextUtils.isEmpty(url)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        if (!url.startsWith(SCHEME_HTTP)) {
            openIntentUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
        
    }
    
    /**
     * Only main-frame failures are reported; subresource errors such as a missing image are just
     * logged. A null error maps to -1 and is then ignored like ERROR_UNKNOWN, and a non-http URL
     * is not reported.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtil2.info(TAG, "onReceivedError M:" + request.isForMainFrame());
        if (request.isForMainFrame()) {
            String webUrl = request.getUrl() == null ? "" : request.getUrl().toString();
            
            int errorCode = error == null ? -1 : error.getErrorCode();
            String description = error == null || error.getDescription() == null ? "" :
                    error.getDescription().toString();
            
            if (errorCode == -1) {
                return;
            }
            
            //如果不对 页面跳转过滤 这里会进来
            if (!TextUtils.isEmpty(webUrl) && !webUrl.startsWith("http")) {
                return;
            }
            if (listener != null) {
                listener.onPageError(webUrl, description);
            }
        }
    }
    
    /**
     * onPageError gets the failing URL and the description text; on M and later either may be an
     * empty string.
     */
    public interface PageStateListener {
        void onPageStarted();
        
        void onPageError(String url, String error);
        
        void onPageFinished();
    }
}
