/*
 * Relays WebView chrome events to one optional listener and logs each one, while still calling the
 * parent client for most of them. Progress, titles, geolocation prompts, full-screen custom views
 * and file-chooser requests go to the listener set through setWebChromeClientListener. An alert
 * whose message looks like a JSON object mentioning "key" is confirmed and handed to the listener
 * as bridge data instead of reaching the parent. With no listener, events fall back to the parent,
 * are dropped, or, for a multi-file chooser, are declined.
 */
package com.rm.base.widget.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.android.realme2.common.widget.VideoEnabledWebChromeClient;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.ScreenUtils;

public class BaseWebChromeClient extends VideoEnabledWebChromeClient {
    private final String TAG = BaseWebChromeClient.class.getName();

    /**
     * Null until setWebChromeClientListener is called; every forwarding method checks it, so
     * events before then go only to the parent or nowhere.
     */
    private WebChromeClientListener mListener;

    /**
     * Reached only from onJsAlert after the message passes its textual test; the raw string goes
     * to onJsBridge unparsed.
     */
    private void dealJsData(String resultMsg) {
        if (mListener != null) {
            mListener.onJsBridge(resultMsg);
        }
    }

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        // The poster is one pixel tall and screen-wide; if creating it throws, for example on a
        // zero width, the parent's poster is used.
        try {
            return Bitmap.createBitmap(ScreenUtils.getScreenWidth(), 1, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        LogUtil2.info(TAG, "onGeolocationPermissionsHidePrompt");
        super.onGeolocationPermissionsHidePrompt();
        if (mListener != null) {
            mListener.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        LogUtil2.info(TAG, "onGeolocationPermissionsShowPrompt:" + origin + ",callback:" + callback);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        if (mListener != null) {
            mListener.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        LogUtil2.info(TAG, "onHideCustomView");
        // The listener hears of the hidden custom view before the parent's handling runs, the same
        // order as in onShowCustomView.
        if (mListener != null) {
            mListener.onHideCustomView();
        }
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtil2.info(TAG, "onJsAlert:" + url + "\n" + message + "\n" + result);
        // The test is textual only: a message such as {"key":"x"} is confirmed at once so the
        // page's alert call returns, then handed to the listener, and true marks the alert
        // handled; an empty message or one like "hello" or "{abc}" goes to the parent.
        if (!TextUtils.isEmpty(message) && message.startsWith("{") && message.contains("key")) {
            result.confirm();
            dealJsData(message);
            return true;
        } else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        LogUtil2.info(TAG, "onJsConfirm:" + url + "\n" + message + "\n" + result);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        LogUtil2.info(TAG, "onJsPrompt:" + url + "\n" + message + "\n" + defaultValue + "\n" + result);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtil2.info(TAG, "onProgressChanged:" + newProgress);
        // Once progress reaches 100, network images are unblocked; lower values leave the setting
        // as it is, so a block set elsewhere holds until the page finishes.
        if (newProgress >= 100) {
            view.getSettings().setBlockNetworkImage(false);
        }

        if (mListener != null) {
            // The listener sees each progress value, including 100 after images are unblocked.
            mListener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        LogUtil2.info(TAG, "onReceivedTitle:" + title);
        if (mListener != null) {
            mListener.onReceivedTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        LogUtil2.info(TAG, "onShowCustomView,view:" + view + ",callback:" + callback);
        if (mListener != null) {
            mListener.onShowCustomView(view, callback);
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // filePathCallback must be non-null, or toString() throws. With no listener the request
        // is not claimed and the default handling applies.
        LogUtil2.info(TAG, "openFileChooser 4:" + filePathCallback.toString());
        // Returning true claims the request, so WebView expects onReceiveValue to be called on the
        // callback later, either by the listener or by its default.
        if (mListener != null) {
            mListener.openFilesChooser(filePathCallback, fileChooserParams);
            return true;
        }
        return false;
    }

    public void setWebChromeClientListener(WebChromeClientListener listener) {
        mListener = listener;
    }

    /**
     * Forwards with an empty accept type and capture, so the listener only ever receives the
     * three-argument form.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        LogUtil2.info(TAG, "openFileChooser 1");
        if (mListener != null) {
            mListener.openFileChooser(uploadFile, "", "");
        }
    }

    /**
     * Same as the one-argument form but keeps the given accept type; only capture is empty.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        LogUtil2.info(TAG, "openFileChooser 2");
        if (mListener != null) {
            mListener.openFileChooser(uploadFile, acceptType, "");
        }
    }

    /**
     * No super call here: with no listener this method leaves the callback uncalled.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        LogUtil2.info(TAG, "openFileChooser 3");
        if (mListener != null) {
            mListener.openFileChooser(uploadFile, acceptType, capture);
        }
    }

    /**
     * Every hook is an empty default except onProgressChanged, which subclasses must implement,
     * and openFilesChooser, whose default cancels the request.
     */
    public static abstract class WebChromeClientListener {
        public void onHideCustomView() {
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        }

        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        }

        public void onGeolocationPermissionsHidePrompt() {
        }

        public void onJsBridge(String js) {
        }

        /**
         * The only hook a listener must implement.
         */
        public abstract void onProgressChanged(int newProgress);

        public void onReceivedTitle(String title) {
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        }

        public void openFilesChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Because onShowFileChooser returns true whenever a listener exists, the request must
            // be answered; a subclass overriding this has to call onReceiveValue itself with the
            // chosen Uris or null.
            filePathCallback.onReceiveValue(null);
        }
    }
}
