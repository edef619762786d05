// Stand-in for the cloud config SDK and its gateway (the maker's config server; the SDK's
// core is not in the tree and no registry serves it). The builder keeps what its callers set; a
// config interface handed to create() gets a proxy whose Observable methods fail with the reason:
// the network callback reports no network, or there is no gateway to fetch from. The callers then
// keep their cached or bundled configs. Observable and Scheduler are the tree's own
// (com.oplus.nearx.cloudconfig.observable).
package com.heytap.nearx.cloudconfig;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.device.DeviceParams;
import com.heytap.nearx.cloudconfig.retry.DefaultRetryPolicy;
import com.oplus.nearx.cloudconfig.observable.Observable;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public final class CloudConfigCtrl {

    /** Asked before each fetch whether the network may be used. */
    public interface NetworkCallback {
        boolean isNetworkAvailable();
    }

    private final Context context;
    private final String productId;
    private final Env env;
    private final AreaCode areaCode;
    private final LogLevel logLevel;
    private final DeviceParams deviceParams;
    private final DefaultRetryPolicy retryPolicy;
    private final List<Class<?>> configClasses;
    private final NetworkCallback networkCallback;
    private final String configRootDir;
    private int configVersion;

    /**
     * The environment, region, retry policy, device params and root dir are kept but never read in
     * this stub; the SDK uses them to reach and query its gateway.
     */
    private CloudConfigCtrl(Context context, Builder builder) {
        this.context = context;
        this.productId = builder.productId;
        this.env = builder.env;
        this.areaCode = builder.areaCode;
        this.logLevel = builder.logLevel;
        this.deviceParams = builder.deviceParams;
        this.retryPolicy = builder.retryPolicy;
        this.configClasses = builder.configClasses;
        this.networkCallback = builder.networkCallback;
        this.configRootDir = builder.configRootDir;
    }

    /** The product and the version of the configs held; nothing has been fetched here. */
    public Pair<String, Integer> getCurrentConfigVersion() {
        // The version is always 0 here, because nothing ever sets it.
        return new Pair<>(productId, configVersion);
    }

    /** A push says the gateway holds {@code version}; with no gateway nothing can be fetched. */
    public void onVersionNotified(int version) {
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> invoke(service, proxy, method, args));
    }

    private Object invoke(Class<?> service, Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return service.getName() + " of " + productId;
            }
        }
        if (method.getReturnType() != Observable.class) {
            throw new UnsupportedOperationException(method.getName() + " returns no Observable");
        }
        String config = service.getSimpleName() + "." + method.getName();
        // Every subscription fails in this stub, first with the network reason when the callback
        // reports no network; the SDK would fetch the config and emit it.
        return Observable.Companion.create(subscriber -> {
            if (networkCallback != null && !networkCallback.isNetworkAvailable()) {
                throw new IllegalStateException("network unavailable, " + config + " not fetched");
            }
            throw new IllegalStateException("no cloud config gateway for " + productId + ", "
                    + config + " not fetched");
        });
    }

    public static final class Builder {
        private String productId = "";
        private Env env = Env.RELEASE;
        private AreaCode areaCode = AreaCode.CN;
        private LogLevel logLevel = LogLevel.LEVEL_ERROR;
        private DeviceParams deviceParams;
        private DefaultRetryPolicy retryPolicy;
        private List<Class<?>> configClasses = Collections.emptyList();
        private NetworkCallback networkCallback;
        private String configRootDir = "";

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setEnv(Env env) {
            this.env = env;
            return this;
        }

        public Builder setAreaCode(AreaCode areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setDeviceParams(DeviceParams deviceParams) {
            this.deviceParams = deviceParams;
            return this;
        }

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setConfigClasses(Class<?>... classes) {
            this.configClasses = Arrays.asList(classes);
            return this;
        }

        public Builder setNetworkCallback(NetworkCallback networkCallback) {
            this.networkCallback = networkCallback;
            return this;
        }

        public Builder setConfigRootDir(String dir) {
            this.configRootDir = dir;
            return this;
        }

        public CloudConfigCtrl build(Context context) {
            return new CloudConfigCtrl(context, this);
        }
    }
}
