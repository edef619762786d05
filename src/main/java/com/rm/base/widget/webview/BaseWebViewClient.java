/*
 * Bridges WebView page events to an optional listener, and sends non-HTTP navigations out of the
 * WebView to other apps through intents. Page start and finish, and main-frame load errors on HTTP
 * or empty URLs, are forwarded to the one registered WebViewClientListener; if none is set they
 * are only logged. The error path has two overloads, split by platform level so that each failure
 * is reported once. Every navigation passes through shouldOverrideUrlLoading, which consumes any
 * URL not starting with "http" and lets the bridge superclass handle the rest.
 */
package com.rm.base.widget.webview;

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

import com.rm.base.app.helper.EnvHelper;
import com.lanmenix.base.jsbridge.BridgeWebView;
import com.lanmenix.base.jsbridge.BridgeWebViewClient;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;

public class BaseWebViewClient extends BridgeWebViewClient {
    protected final String TAG = BaseWebViewClient.class.getName();
    private static final String HTTP = "http";
    private static final String TELEPHONE = "tel:";
    private static final String MAIL_TO = "mailto:";
    /**
     * Holds at most one listener; setting a new one replaces the old, and while it is null the
     * callbacks only log.
     */
    private WebViewClientListener mListener;

    public BaseWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    /**
     * Opens the dialer for the URL only if some activity can handle ACTION_DIAL; otherwise it
     * silently does nothing.
     */
    private void dialTelephone(String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
            AppContextHolder.getContext().startActivity(intent);
        }
    }

    /**
     * Returns true only when a matching activity was found and started; parse failures and
     * unresolved intents are logged or ignored and give false.
     */
    private boolean dialAllScheme(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the explicit component and selector leaves resolution to the action, data
            // and BROWSABLE category, so the page cannot name a specific component to launch.
            intent.setComponent(null);
            intent.setSelector(null);
            // NEW_TASK is required because the activity is started from the application context,
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
                AppContextHolder.getContext().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            LogUtil2.info(TAG, "dialAllScheme error:" + e.toString());
        }
        return false;
    }

    private void dialMail(String url) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
            AppContextHolder.getContext().startActivity(intent);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil2.info(TAG, "onPageFinished:" + url);
        // Makes sure network images are allowed to load once the page has finished.
        view.getSettings().setBlockNetworkImage(false);
        if (mListener != null) {
            mListener.onPageFinished();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtil2.info(TAG, "onPageStarted:" + url);
        if (mListener != null) {
            mListener.onPageStarted();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtil2.info(TAG, "onReceivedError M:" + request.isForMainFrame());
        // Sub-resource failures such as images or scripts are ignored; only the main document's
        // failure reaches the listener.
        if (request.isForMainFrame()) {
            String url = request.getUrl() == null ? "" : request.getUrl().toString();
            int errorCode = error == null ? -1 : error.getErrorCode();
            String description = error == null || error.getDescription() == null ? "" : error.getDescription().toString();
            // A null error is mapped to -1 just above, so it is dropped here along with any error
            // whose code is -1.
            if (errorCode == -1) {
                return;
            }
            if (!TextUtils.isEmpty(url) && !url.startsWith(HTTP)) {
                return;
            }
            if (mListener != null) {
                mListener.onPageError(url, description);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil2.info(TAG, "onReceivedError:" + failingUrl + "\n" + errorCode + "\n" + description);
        // From M on, errors are reported through the WebResourceRequest overload
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        // Same filtering as the M overload, so both paths report the same cases.
        if (errorCode == -1) {
            return;
        }
        if (!TextUtils.isEmpty(failingUrl) && !failingUrl.startsWith(HTTP)) {
            return;
        }
        if (mListener != null) {
            mListener.onPageError(failingUrl, description);
        }

    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Test environment answers HTTP auth with fixed credentials
        if (EnvHelper.get().isTest()) handler.proceed("<username>", "<password>");
        else super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Certificate errors are handled by the default behaviour in every environment
        super.onReceivedSslError(view, handler, error);
    }

    public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
        mListener = webViewClientListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil2.info(TAG, "shouldOverrideUrlLoading:" + url);
        if (TextUtils.isEmpty(url)) return super.shouldOverrideUrlLoading(view, url);
        if (!url.startsWith(HTTP)) {
            dialAllScheme(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Callbacks run on the WebView's callback thread; onPageError receives the failing URL, or ""
     * for a null URL, and a description that may be "".
     */
    public interface WebViewClientListener {
        void onPageError(String url, String desc);

        void onPageFinished();

        void onPageStarted();
    }
}
