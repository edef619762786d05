/*
 * Adapts the bridge's IJsApiExecutor call to the typed handleJsApi: the page becomes a JsApiHost,
 * the arguments a JsApiParam, and the answer a JsApiCallback whose result object is turned back
 * into the caller's success or fail. Subclasses implement only handleJsApi and answer through the
 * invoke helpers.
 */
package com.heytap.webpro.jsapi;

import com.heytap.webpro.common.exception.NotImplementException;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

/**
 * Base of the web bridge's JS executors registered with JsApiRegister: execute runs the call's
 * handleJsApi and answers the page {code, msg, data} through JsApiResponse; what handleJsApi throws
 * is answered as a failed call (a ParamException as an illegal argument, a NotImplementException
 * as unsupported).
 */
public abstract class BaseJsApiExecutor implements IJsApiExecutor {

    @Override
    public final void execute(IJsApiFragmentInterface fragment, JsApiObject apiArguments,
                              IJsApiCallback callback) {
        // Pages that already are JsApiHosts are passed as they are; others are wrapped in
        // PageHost.
        JsApiHost host = fragment instanceof JsApiHost ? (JsApiHost) fragment : new PageHost(fragment);
        // Null arguments give a JsApiParam built from null.
        JsApiParam param = new JsApiParam(apiArguments == null ? null : apiArguments.asObject());
        JsApiCallback answer = result -> {
            if (callback == null) {
                return;
            }
            // A result with no code counts as failed; success hands on "data" (null when absent),
            // anything else the code and "msg" (empty when absent). A null callback drops the
            // answer.
            int code = result.optInt("code", JsApiResponse.CODE_FAILED);
            if (code == JsApiResponse.CODE_SUCCESS) {
                callback.success(result.optJSONObject("data"));
            } else {
                callback.fail(code, result.optString("msg"));
            }
        };
        // The two specific exceptions are caught before Throwable, which would otherwise take
        // them; only what handleJsApi throws before returning is caught, not failures in work it
        // answers later.
        try {
            handleJsApi(host, param, answer);
        } catch (ParamException e) {
            JsApiResponse.invokeIllegal(answer, e.getMessage());
        } catch (NotImplementException e) {
            JsApiResponse.invokeUnsupported(answer);
        } catch (Throwable t) {
            JsApiResponse.invokeFailed(answer, t.getMessage());
        }
    }

    /**
     * Must answer through callback, now or later; a call never answered leaves the page without a
     * reply.
     */
    protected abstract void handleJsApi(JsApiHost jsContext, JsApiParam param, JsApiCallback callback)
            throws Throwable;

    /**
     * These helpers forward to JsApiResponse with the given callback.
     */
    protected void invokeSuccess(JsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    protected void invokeSuccess(JsApiCallback callback, JSONObject data) {
        JsApiResponse.invokeSuccess(callback, data);
    }

    protected void invokeFailed(JsApiCallback callback) {
        JsApiResponse.invokeFailed(callback);
    }

    protected void invokeFailed(JsApiCallback callback, String message) {
        JsApiResponse.invokeFailed(callback, message);
    }

    protected void invokeFailed(JsApiCallback callback, int code, String message) {
        JsApiResponse.invokeFailed(callback, code, message);
    }

    /** The page as its executors see it: one page is one host (same hash) from call to call. */
    private static final class PageHost implements JsApiHost {
        private final IJsApiFragmentInterface page;

        PageHost(IJsApiFragmentInterface page) {
            this.page = page;
        }

        @Override
        public FragmentActivity getActivity() {
            return page.getActivity();
        }

        @Override
        public <T extends WebView> T getWebView(Class<T> clazz) {
            // Only WebExtFragment pages give their web view; others give null.
            return page instanceof WebExtFragment ? ((WebExtFragment) page).getWebView(clazz) : null;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PageHost && ((PageHost) o).page == page;
        }

        @Override
        public int hashCode() {
            return page.hashCode();
        }
    }
}
