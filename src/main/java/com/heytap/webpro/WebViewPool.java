/*
 * Keeps a singleton queue of reusable WebViews, each built around a MutableContextWrapper so its
 * base context can switch between the caller's context while in use and the application context
 * while cached. A Config from builder copies its settings into the singleton on apply and queues
 * one idle-time prefetch. obtainWebView takes the first live cached view or creates one, and
 * recycleWebView resets a view and, by pool mode, destroys it, keeps it as the only cached view,
 * or queues it up to poolSize. Cached entries are soft references that the garbage collector may
 * clear, and the queue has no locking, so callers stay on the UI thread.
 */
package com.heytap.webpro;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.heytap.basic.utils.ContextHolder;
import com.heytap.basic.utils.log.LogUtils;
import com.platform.usercenter.uws.view.UwsCheckWebView;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.Queue;

public class WebViewPool {
    private static final String TAG = "WebViewPool";
    private static final class InstanceHolder {
        private static final WebViewPool INSTANCE = new WebViewPool();
    }

    public static final String ABOUT_BLANK = "about:blank";

    /**
     * Entries whose WebView has been cleared stay in the queue until obtainWebView polls past
     * them.
     */
    private final Queue<Reference<WebView>> cachedWebViews = new LinkedList<>();

    private Application application;

    /**
     * Before any Config is applied the pool uses size 1 and MODE_POOL, but Config defaults to
     * MODE_SINGLE, so applying a Config without setPoolMode switches the pool to single mode.
     */
    private int poolSize = 1;

    @PoolMode
    private int poolMode = PoolMode.MODE_POOL;

    /**
     * When null, createWebView builds a UwsCheckWebView instead.
     */
    private WebViewFactory webViewFactory;

    /**
     * Fills one pool slot when the main thread is next idle. The API-level branching follows the
     * same pattern as FenneVex.scheduleWebViewPreload.
     */
    @UiThread
    private void scheduleIdlePrefetch() {
        MessageQueue.IdleHandler idleHandler = this::prefetchWebView;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
        } else {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Looper.myQueue().addIdleHandler(idleHandler);
            } else {
                // Below API 23 and off the main thread, the prefetch is posted as a normal task,
                // so it runs once on the main thread without waiting for idle.
                new Handler(Looper.getMainLooper()).post(idleHandler::queueIdle);
            }
        }
    }

    public static WebViewPool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @UiThread
    private void applyConfig(Config config) {
        // Every setting is overwritten, including webViewFactory being set to null when the Config
        // had none; views already cached keep whatever they were built with.
        application = config.application;
        poolSize = config.poolSize;
        poolMode = config.poolMode;
        webViewFactory = config.webViewFactory;
        // schedule idle
        scheduleIdlePrefetch();
    }

    /**
     * Falls back to the context stored by ContextHolder when no Config was applied. The view is
     * added without checking poolSize or the queue's length, and returning false makes the idle
     * handler run only once.
     */
    private boolean prefetchWebView() {
        long init = System.currentTimeMillis();
        Context context = application == null ? ContextHolder.getContext() : application;
        WebView wv = createWebView(context);
        LogUtils.debug(TAG, "init webView deltaTime=" + (System.currentTimeMillis() - init));
        cachedWebViews.add(new SoftReference<>(wv));
        return false;
    }

    private WebView createWebView(Context context) {
        // Each view built here wraps its context in a MutableContextWrapper, which obtainWebView
        // casts to and recycleWebView checks before keeping a view.
        MutableContextWrapper mutableContext = new MutableContextWrapper(context);
        if (webViewFactory == null) {
            return new UwsCheckWebView(mutableContext);
        }

        return webViewFactory.create(mutableContext);
    }

    public static Config builder(@NonNull Application application) {
        return new Config(application);
    }

    @UiThread
    public WebView obtainWebView(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            WebView webView = null;
            Reference<WebView> ref = null;
            // Polls until it finds a reference whose WebView is still alive and drops cleared
            // references along the way; for a queue of [cleared, live A], the first poll resets
            // ref to null and the second returns A. If the queue runs out first, ref stays null.
            while (ref == null && !cachedWebViews.isEmpty()) {
                ref = cachedWebViews.poll();
                if (ref == null) {
                    continue;
                }
                webView = ref.get();
                if (webView == null) {
                    ref = null;
                }
            }
            if (ref == null) {
                // No live cached view was found, so a fresh one is built with the caller's context
                // as its base.
                webView = createWebView(context);
                webView.resumeTimers();
                return webView;
            }
            if (webView == null) {
                webView = createWebView(context);
                webView.resumeTimers();
                return webView;
            }
            // A reused view gets the caller's context as its base and loses the history left from
            // its previous page.
            MutableContextWrapper mutableContext = (MutableContextWrapper) webView.getContext();
            mutableContext.setBaseContext(context);
            webView.clearHistory();
            webView.resumeTimers();
            return webView;
        } finally {
            // Runs on every return path; in MODE_SINGLE each obtain queues an idle prefetch so a
            // spare view is ready for the next caller.
            if (poolMode == PoolMode.MODE_SINGLE) {
                // fill the pool
                scheduleIdlePrefetch();
            }
            LogUtils.debug(TAG, "getCacheWebView deltaTime=" + (System.currentTimeMillis() - startTime));
        }
    }

    @UiThread
    public void recycleWebView(WebView webView) {
        // Clients are detached, loading stops, about:blank is loaded and timers are paused before
        // the view is kept; WebView.pauseTimers pauses timers for every WebView in the process,
        // and resumeTimers in obtainWebView undoes it.
        long startTime = System.currentTimeMillis();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.stopLoading();
        webView.clearHistory();
        webView.loadUrl(ABOUT_BLANK);
        webView.pauseTimers();

        // Detaches the view from its old parent so a later caller can add it to a new layout.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // A view whose context is not a MutableContextWrapper cannot have its context swapped, so
        // it is destroyed instead of cached.
        if (!(webView.getContext() instanceof MutableContextWrapper)) {
            webView.destroy();
            return;
        }
        MutableContextWrapper mutableContext = (MutableContextWrapper) webView.getContext();
        // Points the cached view back at the application context so it no longer holds the
        // caller's context.
        if (application == null) {
            mutableContext.setBaseContext(ContextHolder.getContext());
        } else {
            mutableContext.setBaseContext(application);
        }
        switch (poolMode) {
            case PoolMode.MODE_NONE: {
                webView.destroy();
                break;
            }
            case PoolMode.MODE_SINGLE: {
                // Destroys every live cached view, including a prefetched spare, and then keeps
                // only this one, so the queue always ends with exactly one entry.
                for (Reference<WebView> ref : cachedWebViews) {
                    if (ref == null) {
                        continue;
                    }
                    WebView web = ref.get();
                    if (web == null) {
                        continue;
                    }
                    web.removeAllViews();
                    web.destroy();
                    ref.clear();
                }
                cachedWebViews.clear();
                cachedWebViews.add(new SoftReference<>(webView));
                break;
            }
            case PoolMode.MODE_POOL:
            default: {
                // Keeps at most poolSize entries: with poolSize 2 and two entries already queued,
                // a third recycled view is destroyed. Cleared references still count toward the
                // size until they are polled.
                if (cachedWebViews.size() < poolSize) {
                    cachedWebViews.add(new SoftReference<>(webView));
                } else {
                    webView.destroy();
                }
            }
        }
        LogUtils.info(TAG, "recycleWebView deltaTime=" + (System.currentTimeMillis() - startTime));
    }

    public interface WebViewFactory {
        @NonNull
        WebView create(MutableContextWrapper mutableContext);
    }

    /**
     * The constants are plain ints and this annotation names no allowed values, so any int can be
     * stored; recycleWebView treats an unknown value like MODE_POOL.
     */
    public @interface PoolMode { // NOSONAR
        /* 不复用 */
        int MODE_NONE = -1;
        /* 复用pool大小 */
        int MODE_POOL = 0;
        /* 复用单个webview */
        int MODE_SINGLE = 1;
    }

    /**
     * Its fields reach the singleton only when apply runs; changing a Config afterwards has no
     * effect until apply is called again.
     */
    public static class Config {
        private final Application application;

        @IntRange(from = 1)
        private int poolSize = 1;

        @PoolMode
        private int poolMode = PoolMode.MODE_SINGLE;

        private WebViewFactory webViewFactory;

        private Config(@NonNull Application application) {
            this.application = application;
        }

        public void apply() {
            WebViewPool.getInstance().applyConfig(this);
        }

        public Config setPoolMode(@PoolMode int poolMode) {
            this.poolMode = poolMode;
            return this;
        }

        public Config setWebViewFactory(WebViewFactory webViewFactory) {
            this.webViewFactory = webViewFactory;
            return this;
        }

        /**
         * IntRange is only a lint hint: 0 is stored as it is, and in MODE_POOL it makes the size
         * check 0 < 0 fail, so every recycled view is destroyed.
         */
        public Config setPoolSize(@IntRange(from=1) int poolSize) {
            this.poolSize = poolSize;
            return this;
        }
    }
}
