/*
 * Keeps a process-wide stack of reusable WebViews, each wrapped in a MutableContextWrapper.
 * getWebView pops a pooled view or creates one, then points its context at the caller. recycle
 * strips listeners, clients and history, moves the context back to the application context, and
 * then either pushes the view back or destroys it. init pre-fills the stack, and setMaxPoolSize
 * sets the limit that recycle checks. getWebView, recycle and setMaxPoolSize change state while
 * holding the class lock.
 */
package com.android.realme2.common.widget;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmenix.base.util.ContextUtils;
import com.lanmenix.base.util.AppContextHolder;

import java.util.Stack;

/**
 * @desc : webView缓存池
 */
public class WebViewPool {

    private static final String TAG = "WebViewPool";
    private static WebViewPool mInstance;

    public static WebViewPool getInstance() {
        if (mInstance == null) {
            synchronized (WebViewPool.class) {
                if (mInstance == null) {
                    mInstance = new WebViewPool();
                }
            }
        }
        return mInstance;
    }

    private final Stack<WebView> mPool = new Stack<>();
    /**
     * This is the default limit. With 1, recycle keeps at most one idle view and destroys any
     * extra ones.
     */
    private int mMaxSize = 1;

    private WebViewPool() {

    }


    /**
     * 获取webview
     */
    public WebView getWebView(Context context) {
        synchronized (WebViewPool.class) {
            WebView webView;
            if (mPool.size() > 0) {
                webView = mPool.pop();
                Log.d(TAG, "webview from pool");
            } else {
                // Every pooled view must be built on a MutableContextWrapper, because the cast
                // below and in recycle would throw ClassCastException on any other context.
                webView = new WebView(new MutableContextWrapper(context));
                webView.getSettings().setAllowContentAccess(false);
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                Log.d(TAG, "webview create");
            }
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            return webView;
        }
    }

    /**
     * 初始化缓存池
     */
    public void init(Application application, int count) {
        for (int i = 0; i < count; i++) {
            WebView webView = new WebView(new MutableContextWrapper(application));
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mPool.push(webView);
        }
    }


    /**
     * 释放
     */
    public void recycle(WebView obj) {
        //代码使用后清空，准备回收
        obj.setOnLongClickListener(null);
        obj.setOnTouchListener(null);
        // Only these two interface names are removed. Any other name a caller registered stays on
        // the reused view.
        obj.removeJavascriptInterface("listener");
        obj.removeJavascriptInterface("loadListener");

        if (obj.getParent() != null) {
            ((ViewGroup) obj.getParent()).removeView(obj);
        }
        obj.getSettings().setJavaScriptEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            obj.getSettings().setForceDark(WebSettings.FORCE_DARK_AUTO);
        }
        obj.removeAllViews();
        obj.stopLoading();
        // This is a one-shot client. When about:blank finishes loading, it clears the history and
        // then detaches itself.
        obj.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if ("about:blank".equals(url)) {
                    view.clearHistory();
                }
                view.setWebViewClient(null);
            }
        });
        obj.setWebChromeClient(null);
        // History is cleared again once about:blank finishes loading, so a reused view has a blank
        // page and no back stack from its last user.
        obj.loadUrl("about:blank");
        obj.clearHistory();

        //随着设置WebView的Context改变时，WebView的Context也会跟随改变，需要改回来
        ((MutableContextWrapper) obj.getContext()).setBaseContext(AppContextHolder.getAppContext());
        synchronized (WebViewPool.class) {
            // Take mMaxSize 1. If the pool already holds one view, this one is destroyed. If the
            // pool is empty, it is pushed. The view is also destroyed when its context reports as
            // destroyed.
            if (mPool.size() >= mMaxSize || ContextUtils.isDestroyed(obj.getContext())) {
                try {
                    // Failures from destroy are printed and swallowed, so recycle never throws
                    // from this step.
                    obj.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mPool.push(obj);
            }
        }
    }

    /**
     * 设置缓存池最大值
     */
    public void setMaxPoolSize(int size) {
        synchronized (WebViewPool.class) {
            // Lowering the limit does not trim views already pooled. It only affects later recycle
            // calls.
            mMaxSize = size;
        }
    }
}
