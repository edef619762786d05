/*
 * Wraps WebView loading with a network check and a start timeout. checkAndLoadUrl installs the
 * given NetCheckWebViewClient, reports an error at once when offline, and otherwise posts a
 * timeout task on the main looper before loading. The client's onPageStarted sets mStarted, which
 * the task checks when it runs; if the page has started, the task does nothing. destroy removes
 * the pending task, and scroll changes go to an optional OnScrollListener.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.platform.usercenter.ac.utils.NoNetworkUtil;

/**
 * The account pages' web view: checkAndLoadUrl loads a page only when the device has a network
 * and reports a page that has not started within the time limit as a network error to the page's
 * NetCheckWebViewClient (onReceiveNetError with a NoNetworkUtil state code).
 */
public class TimeoutCheckWebView extends WebView {
    public static final long LOAD_TIMEOUT_MS = 20_000L;
    /** Code given to onReceiveNetError when the page did not start in time. */
    public static final int ERROR_TIMEOUT = -8;

    /**
     * Uses the main-looper handler, so the timeout runs on the UI thread, like the client's page
     * callbacks that write mStarted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mCurShowUrl;
    private OnScrollListener mOnScrollListener;
    /**
     * At most one timeout is pending; a new load or destroy removes it.
     */
    private Runnable mTimeoutTask;

    public TimeoutCheckWebView(Context context) {
        super(context);
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getmCurShowUrl() {
        return mCurShowUrl;
    }

    public void setmCurShowUrl(String url) {
        mCurShowUrl = url;
    }

    /** Whether the page now shown may use the native bridge (JSSecurityChecker). */
    public boolean isAvailableDomain() {
        return JSSecurityChecker.getInstance().isAvailableDomain(getUrl());
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Loads url through client; without a network the client hears the state code at once
     * (callId is the caller's count of attempts, kept for its logs).
     */
    public void checkAndLoadUrl(final String url, int callId, final NetCheckWebViewClient client) {
        setWebViewClient(client);
        int state = NoNetworkUtil.getNetStatusCode(getContext(), 200);
        // A disconnected device or a status other than 200 both count as no network; the client
        // receives that status, not ERROR_TIMEOUT.
        if (!NoNetworkUtil.isConnectNet(getContext()) || state != 200) {
            client.onReceiveNetError(state, url);
            return;
        }
        // Cancels the previous load's timeout so it cannot report this url.
        cancelTimeout();
        // Reset before loading, so a start from an earlier page is not counted for this one.
        client.mStarted = false;
        mTimeoutTask = () -> {
            if (!client.mStarted) {
                // Stops the stalled load, then reports ERROR_TIMEOUT with the url that was
                // requested.
                stopLoading();
                client.onReceiveNetError(ERROR_TIMEOUT, url);
            }
        };
        mHandler.postDelayed(mTimeoutTask, LOAD_TIMEOUT_MS);
        loadUrl(url);
    }

    private void cancelTimeout() {
        if (mTimeoutTask != null) {
            mHandler.removeCallbacks(mTimeoutTask);
            mTimeoutTask = null;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // WebView gives new values before old ones; the listener takes old before new for each
            // axis, so the arguments are reordered here.
            mOnScrollListener.onScroll(oldl, l, oldt, t);
        }
    }

    @Override
    public void destroy() {
        // Removes the pending task first, so it never calls stopLoading on a destroyed view.
        cancelTimeout();
        super.destroy();
    }

    public interface OnScrollListener {
        void onScroll(int oldScrollX, int scrollX, int oldScrollY, int scrollY);
    }

    /**
     * Client of a TimeoutCheckWebView page: a page that starts stops the timeout.
     */
    public abstract static class NetCheckWebViewClient extends WebViewClient {
        /**
         * Package-private flag, written by onPageStarted and reset by checkAndLoadUrl.
         */
        boolean mStarted;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mStarted = true;
        }

        protected abstract void onReceiveNetError(int error, String failingUrl);
    }
}
