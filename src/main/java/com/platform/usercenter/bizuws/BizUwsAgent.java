/*
 * Keeps a static map from product id to the JS API interceptors registered for it, and installs on
 * JsApiRegister, once per method in METHODS, a chain interceptor that consults that map.
 * Builder.build copies the builder's list into the map, replacing any earlier list for the same
 * product, then calls registerChains. After that, a call such as "vip.getToken" from a
 * FenneVexFragment goes to that page's product interceptors in order and then to the interceptor
 * the method had before. The map is shared by every agent and by the bridge, and nothing in this
 * class removes entries.
 */
package com.platform.usercenter.bizuws;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.webpro.core.FenneVexFragment;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.heytap.webpro.jsbridge.interceptor.BaseInterceptor;
import com.platform.account.webview.api.IJsApiInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web bridge agent of one product (the productId of the pages' containers): the JS API
 * interceptors that answer that product's pages before the bridge's own handlers. Building an
 * agent replaces the interceptors the product had; they answer the bridge calls ("vip.method")
 * through JsApiRegister.
 */
public final class BizUwsAgent {
    /** The product of the bridge calls ("vip.method") the interceptors answer. */
    public static final String JS_PRODUCT = "vip";
    /** The bridge methods a host's interceptors answer. */
    private static final String[] METHODS = {"getToken", "getHeaderJson", "getClientContext",
            "printLog", "managePermission"};

    /**
     * Shared by all agents; ConcurrentHashMap lets build replace a list while bridge calls read
     * it, and each stored list is an unmodifiable copy, so iteration never sees a change.
     */
    private static final Map<String, List<IJsApiInterceptor>> PRODUCT_INTERCEPTORS = new ConcurrentHashMap<>();

    private final Context mContext;
    private final String mProductId;

    private BizUwsAgent(Builder builder) {
        mContext = builder.mContext;
        mProductId = builder.mProductId;
    }

    public Context getContext() {
        return mContext;
    }

    public String getProductId() {
        return mProductId;
    }

    /** The interceptors of productId, in the order they were added; empty when none. */
    public static List<IJsApiInterceptor> getJsApiInterceptors(String productId) {
        // ConcurrentHashMap rejects null keys, so a null product id goes straight to the empty
        // list instead of reaching get.
        List<IJsApiInterceptor> list = productId == null ? null : PRODUCT_INTERCEPTORS.get(productId);
        return list == null ? Collections.emptyList() : list;
    }

    /** Puts a chain in front of each bridge method that asks the page's product's interceptors first. */
    private static synchronized void registerChains() {
        for (String method : METHODS) {
            BaseInterceptor current = JsApiRegister.INSTANCE.getInterceptor(JS_PRODUCT + "." + method);
            // An already wrapped method is left alone, so repeated builds never stack chains; a
            // new chain keeps the interceptor registered before it, which the chain treats as
            // absent when null.
            if (!(current instanceof InterceptorChain)) {
                JsApiRegister.INSTANCE.addInterceptor(new InterceptorChain(method, current));
            }
        }
    }

    public static class Builder {
        private final Context mContext;
        private final String mProductId;
        private final List<IJsApiInterceptor> mInterceptors = new ArrayList<>();

        public Builder(Context context, String productId) {
            // Keeps the application context, so the agent does not hold an activity.
            mContext = context == null ? null : context.getApplicationContext();
            // A null product id becomes the empty string because the map cannot take a null key;
            // its interceptors are reached only by pages whose product id is empty.
            mProductId = productId == null ? "" : productId;
        }

        public Builder addJsApiInterceptor(IJsApiInterceptor interceptor) {
            if (interceptor != null) {
                mInterceptors.add(interceptor);
            }
            return this;
        }

        public BizUwsAgent build() {
            // Later addJsApiInterceptor calls on this builder do not reach the stored copy;
            // calling build again replaces it.
            PRODUCT_INTERCEPTORS.put(mProductId, Collections.unmodifiableList(new ArrayList<>(mInterceptors)));
            registerChains();
            return new BizUwsAgent(this);
        }
    }

    /**
     * One bridge method: the interceptors of the calling page's product answer first, then the
     * interceptor the method had before.
     */
    private static final class InterceptorChain extends BaseInterceptor {
        private final BaseInterceptor mPrevious;

        InterceptorChain(String method, BaseInterceptor previous) {
            super(JS_PRODUCT, method);
            mPrevious = previous;
        }

        @Override
        public boolean intercept(@NonNull JsApiHost jsApi, @NonNull JsApiParam request, @NonNull JsApiCallback callback) {
            // Hosts that are not FenneVexFragment give a null product id, so no product
            // interceptor runs and only the previous interceptor is asked.
            String productId = jsApi instanceof FenneVexFragment ? ((FenneVexFragment) jsApi).getProductId() : null;
            for (IJsApiInterceptor interceptor : getJsApiInterceptors(productId)) {
                if (interceptor.intercept(getJsApiMethod(), jsApi, request, callback)) {
                    return true;
                }
            }
            // False when there was no previous interceptor or it declines, leaving the call
            // unhandled by this chain.
            return mPrevious != null && mPrevious.intercept(jsApi, request, callback);
        }
    }
}
