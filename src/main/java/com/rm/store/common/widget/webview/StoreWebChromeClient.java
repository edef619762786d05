/*
 * Relays WebView chrome events to one optional WebChromeListener and logs most of them. The
 * relayed events are progress, title, custom views, permission and geolocation prompts, file
 * choosers, and alerts whose text looks like a JSON message. Without a listener, most events fall
 * back to the base handling or are dropped. With one, onShowFileChooser hands the request over and
 * expects the listener to answer the callback. Progress of 100 re-enables network image loading.
 * WebChromeListener gives no-op defaults except onProgress, which must be implemented, and a
 * file-chooser default that cancels with null.
 */
package com.rm.store.common.widget.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.base.widget.webview.BaseWebChromeClient;

public class StoreWebChromeClient extends BaseWebChromeClient {

    private final String TAG = StoreWebChromeClient.class.getName();

    /**
     * Optional and read on every event; set through setChromeListener, and null means no
     * forwarding.
     */
    private WebChromeListener chromeListener;

    /**
     * All three overloads forward to onFileChooser, using empty strings for any acceptType or
     * capture the caller did not supply.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        LogUtil2.info(TAG, "openFileChooser 3");
        if (chromeListener != null) {
            chromeListener.onFileChooser(valueCallback, acceptType, capture);
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        LogUtil2.info(TAG, "openFileChooser 2");
        if (chromeListener != null) {
            chromeListener.onFileChooser(valueCallback, acceptType, "");
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        LogUtil2.info(TAG, "openFileChooser 1");
        if (chromeListener != null) {
            chromeListener.onFileChooser(valueCallback, "", "");
        }
    }

    // 视频播放前的占位图：屏幕宽、1 像素高的空白位图
    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        // If bitmap creation throws, for example because the screen width is not positive, the
        // base poster is returned instead.
        try {
            return Bitmap.createBitmap(ScreenUtils.getScreenWidth(), 1, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return super.getDefaultVideoPoster();
        }
    }

    public void setChromeListener(WebChromeListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        LogUtil2.info(TAG, "onGeolocationPermissionsHidePrompt");
        // The base handling runs before the listener for this prompt, while onShowGeolocation does
        // the same in the matching show method.
        super.onGeolocationPermissionsHidePrompt();
        if (chromeListener != null) {
            chromeListener.onGeolocationPromptHidden();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        LogUtil2.info(TAG, "onGeolocationPermissionsShowPrompt:" + origin + ",callback:" + callback);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        if (chromeListener != null) {
            chromeListener.onGeolocationPromptShown(origin, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        LogUtil2.info(TAG, "onHideCustomView");
        // The listener runs before the base handling, the same order as in onShowCustomView.
        if (chromeListener != null) {
            chromeListener.onCustomViewHidden();
        }
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtil2.info(TAG, "onJsAlert:" + url + "\n" + message + "\n" + result);
        // Only text that starts with '{' and contains "key" is taken as a message. The alert is
        // confirmed at once, so no dialog appears, and the text goes to onAlertMessage. Any other
        // alert gets the base handling.
        if (!TextUtils.isEmpty(message) && message.startsWith("{") && message.contains("key")) {
            result.confirm();
            notifyAlert(message);
            return true;
        }
        return super.onJsAlert(view, url, message, result);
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
    public void onPermissionRequest(PermissionRequest request) {
        // The request is neither granted nor denied here and the base method is not called, so
        // without a listener it is left unanswered.
        if (chromeListener != null) {
            chromeListener.onPermissionRequested(request);
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtil2.info(TAG, "onProgressChanged:" + newProgress);
        // Any report of 100 or more turns network image loading back on, and it repeats on each
        // such report.
        if (newProgress >= 100) {
            view.getSettings().setBlockNetworkImage(false);
        }
        if (chromeListener != null) {
            chromeListener.onProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        LogUtil2.info(TAG, "onReceivedTitle:" + title);
        if (chromeListener != null) {
            chromeListener.onTitleReceived(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        LogUtil2.info(TAG, "onShowCustomView,view:" + view + ",callback:" + callback);
        if (chromeListener != null) {
            chromeListener.onCustomViewShown(view, callback);
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        LogUtil2.info(TAG, "openFileChooser 4:" + filePathCallback.toString());
        // Returning true tells WebView the listener now owns filePathCallback and must call
        // onReceiveValue. Returning false when there is no listener lets WebView cancel the
        // chooser itself.
        if (chromeListener != null) {
            chromeListener.onFileChooserParams(filePathCallback, fileChooserParams);
            return true;
        }
        return false;
    }

    private void notifyAlert(String message) {
        if (chromeListener != null) {
            chromeListener.onAlertMessage(message);
        }
    }

    /**
     * Hosts subclass this; only onProgress has to be implemented.
     */
    public static abstract class WebChromeListener {
        public abstract void onProgress(int progress);

        public void onTitleReceived(String title) {
        }

        public void onCustomViewHidden() {
        }

        public void onCustomViewShown(View view, CustomViewCallback callback) {
        }

        public void onPermissionRequested(PermissionRequest request) {
        }

        public void onFileChooser(
                ValueCallback<Uri> valueCallback,
                String acceptType,
                String capture) {
        }

        public void onFileChooserParams(
                ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // Answering null cancels the chooser so WebView can open it again; overrides must call
            // onReceiveValue themselves.
            filePathCallback.onReceiveValue(null);
        }

        public void onGeolocationPromptHidden() {
        }

        public void onGeolocationPromptShown(String origin, GeolocationPermissions.Callback callback) {
        }

        public void onAlertMessage(String message) {
        }
    }

}
