/*
 * Holds four process-wide chains for console messages, WebView errors, URL interception and URI
 * launching, and returns them through getters typed as the app.webhandler interfaces. When the
 * class first loads, it runs FenneVexInitializer.init, registers two JS API interceptors with
 * JsApiRegister, and seeds each chain with one default handler. A Builder keeps at most one custom
 * handler of each kind, and apply appends each non-null one to its chain after the defaults.
 * Creating a Builder also stores the context in ContextHolder, which the WebView preload later
 * reads when it runs on the main thread at idle.
 */
package com.heytap.webpro;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.heytap.basic.utils.ContextHolder;
import com.heytap.basic.utils.ThreadUtils;
import com.heytap.basic.utils.log.LogUtils;
import com.heytap.webpro.interceptor.OpenJsApiInterceptor;
import com.heytap.webpro.jsapi.JsApiRegister;

import app.webhandler.ConsoleMessageHandler;
import app.webhandler.ConsoleMessager;
import app.webhandler.DefaultErrorHandler;
import app.webhandler.DeepLinkInterceptor;
import app.webhandler.ErrorHandler;
import app.webhandler.IntentLauncher;
import app.webhandler.Interceptor2;
import app.webhandler.Launcher;
import fennevex.intercept.CommonOpenInterceptor;

/**
 * fennevex 配置类
 */
public class FenneVex {

    /**
     * The chains are static and final, so every Builder.apply call adds to the same shared
     * instances, and no code here removes anything from them.
     */
    private static final ConsoleMessageChain consoleMessageChain = new ConsoleMessageChain();
    private static final WebViewErrorChain webViewErrorChain = new WebViewErrorChain();
    private static final UrlInterceptorChain urlInterceptorChain = new UrlInterceptorChain();
    private static final RouterInterceptorChain routerInterceptorChain = new RouterInterceptorChain();

    static {
        // Static field initializers run first, then both static blocks run once in textual order,
        // so the initializer and JS API interceptors are set up before the default chain handlers.
        FenneVexInitializer.init();

        JsApiRegister.INSTANCE.addInterceptor(new OpenJsApiInterceptor());

        JsApiRegister.INSTANCE.addInterceptor(new CommonOpenInterceptor());
    }

    static {
        // These defaults are added before any handler supplied through Builder.apply.
        urlInterceptorChain.addUrlInterceptor(new DeepLinkInterceptor());
        consoleMessageChain.addListener(new ConsoleMessageHandler());
        webViewErrorChain.addHandler(new DefaultErrorHandler());
        routerInterceptorChain.addInterceptor(new IntentLauncher());
    }

    /**
     * console消息处理
     */
    public static ConsoleMessager getConsoleMessager() {
        // Returns the shared chain itself, so a handler applied later is also seen by callers that
        // fetched the chain earlier.
        return consoleMessageChain;
    }

    /**
     * webview错误处理
     */
    public static ErrorHandler getErrorHandler() {
        return webViewErrorChain;
    }

    /**
     * 打开Uri拦截
     */
    public static Launcher getLauncher() {
        return routerInterceptorChain;
    }

    /**
     * 页面跳转url拦截
     */
    public static Interceptor2 getUrlInterceptor() {
        return urlInterceptorChain;
    }

    /**
     * 判断是否打开日志拦截
     */
    public static boolean isLogEnabled() {
        return LogUtils.isLogEnabled();
    }

    /**
     * Creates a WebView with the context stored by ContextHolder.init, turns content and file
     * access off, and destroys it at once; only the elapsed milliseconds are logged. Returning
     * false tells MessageQueue to remove this idle handler after it runs once.
     */
    private static boolean preloadWebView() {
        long time = System.currentTimeMillis();
        WebView webview = new WebView(ContextHolder.getContext());
        webview.getSettings().setAllowContentAccess(false);
        webview.getSettings().setAllowFileAccess(false);
        webview.destroy();
        LogUtils.debugFormat(FenneVex.class.getSimpleName(), "fennevex init webView deltaTime=%s", System.currentTimeMillis() - time);
        return false;
    }

    public static void scheduleWebViewPreload() {
        MessageQueue.IdleHandler idleHandler = FenneVex::preloadWebView;

        // From API 23, Looper.getQueue lets any thread add the idle handler straight to the main
        // queue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
            return;
        }

        // Below API 23 only the current thread's queue can be reached, so the handler is added
        // directly only when already on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Looper.myQueue().addIdleHandler(idleHandler);
        } else {
            // From another thread, queueIdle is posted as an ordinary task, so it runs once on the
            // main thread without waiting for idle, and its boolean result is ignored.
            ThreadUtils.postOnMainThread(idleHandler::queueIdle);
        }
    }

    /**
     * 打开日志拦截
     */
    public static void setLogEnabled(boolean enable) {
        LogUtils.setLogEnabled(enable);
    }

    /**
     * 创建builder
     */
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * Each setter replaces any earlier value of its kind, so only the last handler set before
     * apply is used.
     */
    public static class Builder {

        private Interceptor2 urlInterceptor = null;
        private ConsoleMessager consoleMessager = null;
        private ErrorHandler errorHandler = null;
        private Launcher launcher = null;

        private Builder(@NonNull Context context) {
            // Runs as soon as newBuilder is called, before any setter or apply.
            ContextHolder.init(context);
        }

        /**
         * Null fields are skipped, leaving only the defaults in that chain; calling apply again
         * passes the same non-null handlers to the chains a second time.
         */
        public void apply() {
            if (consoleMessager != null) {
                consoleMessageChain.addListener(consoleMessager);
            }
            if (urlInterceptor != null) {
                urlInterceptorChain.addUrlInterceptor(urlInterceptor);
            }
            if (errorHandler != null) {
                webViewErrorChain.addHandler(errorHandler);
            }
            if (launcher != null) {
                routerInterceptorChain.addInterceptor(launcher);
            }
        }

        public Builder preloadWebView() {
            // Schedules the preload immediately, whether or not apply is called later.
            FenneVex.scheduleWebViewPreload();
            return this;
        }

        /**
         * 自定义ConsoleMessager
         */
        public Builder setConsoleMessager(ConsoleMessager consoleMessager) {
            this.consoleMessager = consoleMessager;
            return this;
        }

        /**
         * 打开关闭日志开关
         */
        public Builder setLogEnabled(boolean enable) {
            // Takes effect at once through LogUtils, not when apply is called.
            FenneVex.setLogEnabled(enable);
            return this;
        }

        /**
         * 自定义ErrorHandler
         */
        public Builder setErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        /**
         * 自定义Launcher
         */
        public Builder setLauncher(Launcher launcher) {
            this.launcher = launcher;
            return this;
        }

        /**
         * 自定义Interceptor2
         */
        public Builder setUrlInterceptor(Interceptor2 urlInterceptor) {
            this.urlInterceptor = urlInterceptor;
            return this;
        }
    }
}
