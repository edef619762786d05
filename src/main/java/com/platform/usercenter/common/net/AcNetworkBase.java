/*
 * Shared base for the account SDK's network singletons. Subclasses answer isOpen, the config
 * builder and isOverseaOnePlus. This class turns the current environment into hosts, keeps one
 * Retrofit per base URL, and runs calls either synchronously or by callback. Both call paths turn
 * failures into error responses instead of throwing. init, reset and a real change in
 * setDefaultEnv empty the cache, so the next getRetrofit builds against the hosts in force at that
 * moment.
 */
package com.platform.usercenter.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.net.netrequest.uc.UcNetworkConfig;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the account SDK's network singletons (AcOldNetwork on the account app's path, the open
 * path's AcOpenNetworkUtil): one Retrofit per host, the server and H5 hosts resolved through
 * AccountUrlProvider from the installed environment, and the calls' answers turned into
 * AcApiResponse.
 */
public abstract class AcNetworkBase {
    private static final String TAG = "AcNetworkBase";

    protected Context mContext;
    /**
     * Keyed by base URL with a trailing slash. Two threads that miss at the same time each build a
     * Retrofit, and the later put replaces the earlier one.
     */
    private final Map<String, Retrofit> mRetrofits = new ConcurrentHashMap<>();
    /**
     * Together with isOverseaOnePlus, this picks the oversea host set in urls().
     */
    private boolean mOpOverSea;
    private String mRegion;

    public AcNetworkBase(Context context) {
        init(context);
    }

    public void init(Context context) {
        // Keeps the application context when there is one, so the long-lived singleton holds no
        // Activity. The cache is cleared so no Retrofit built earlier is reused.
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
        mRetrofits.clear();
    }

    /** True where the hosts are switched at run time (dynamic host); it picks the upload api. */
    public abstract boolean isOpen();

    /** The subclass's settings for a network config of apiCode. */
    public abstract UcNetworkConfig.Builder setNetworkBuilder(String apiCode, UcNetworkConfig.Builder builder);

    public abstract boolean isOverseaOnePlus();

    /** Drops the Retrofit instances, so the next call builds them with the current hosts. */
    public void reset() {
        mRetrofits.clear();
    }

    public void setDefaultEnv(boolean isOpOverSea) {
        // Only a real change clears the cache, so repeated calls with the same value keep the
        // Retrofits already built.
        if (mOpOverSea != isOpOverSea) {
            mOpOverSea = isOpOverSea;
            reset();
        }
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public String getRegion() {
        return mRegion;
    }

    private AccountUrlProvider urls() {
        // A new AccountUrlProvider is built on every call, so getServerUrl and getUrlByH5 follow
        // an environment switch at once. A Retrofit already cached keeps its old host until reset.
        int env = EnvConstantManager.getInstance().ENV();
        return new AccountUrlProvider.Builder()
                .opUrl(mOpOverSea || isOverseaOnePlus())
                .serverUrl(env)
                .webUrl(env)
                .exp(UCRuntimeEnvironment.sIsExp)
                .create();
    }

    public String getServerUrl() {
        return urls().serverUrl;
    }

    /** The H5 host the account web pages are loaded from. */
    public String getUrlByH5() {
        return urls().h5StaticUrl;
    }

    /** The Retrofit of host, or of the account server when host is empty; null if none builds. */
    public Retrofit getRetrofit(String host) {
        String baseUrl = TextUtils.isEmpty(host) ? getServerUrl() : host;
        if (TextUtils.isEmpty(baseUrl)) {
            AcLogUtil.e(TAG, "getRetrofit: no host");
            return null;
        }
        // Retrofit's baseUrl rejects a URL whose path does not end in "/". Adding the slash also
        // lets "x" and "x/" share one cache entry.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = mRetrofits.get(baseUrl);
        if (retrofit == null) {
            try {
                // Each Retrofit gets its own new OkHttpClient. A URL that Retrofit cannot parse
                // makes the builder throw, which ends in the catch below and returns null.
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(new OkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                mRetrofits.put(baseUrl, retrofit);
            } catch (Throwable t) {
                AcLogUtil.e(TAG, "getRetrofit error: " + t);
                return null;
            }
        }
        return retrofit;
    }

    public <T> T getRetrofitApi(String host, Class<T> api) {
        Retrofit retrofit = getRetrofit(host);
        // Returns null when no Retrofit could be built, so callers must check the result before
        // using it.
        return retrofit == null ? null : retrofit.create(api);
    }

    /** Runs call on this thread; a failed call answers with an error response, never null. */
    public <T> CoreResponse<T> retrofitCallSync(Call<CoreResponse<T>> call, String traceId) {
        try {
            Response<CoreResponse<T>> response = call.execute();
            CoreResponse<T> body = response.body();
            // An HTTP success with an empty body also counts as an error; for example, a 204 reply
            // gives error(204, message).
            if (response.isSuccessful() && body != null) {
                return body;
            }
            AcLogUtil.e(TAG, "retrofitCallSync http " + response.code() + ", traceId: " + traceId);
            return CoreResponse.error(response.code(), response.message());
        } catch (Throwable t) {
            AcLogUtil.e(TAG, "retrofitCallSync error: " + t + ", traceId: " + traceId);
            return CoreResponse.error(ResponseEnum.NETWORK_UNKNOWN_ERROR.getCode(), t.toString());
        }
    }

    /** Runs call in the background and hands its answer to callback as an AcApiResponse. */
    public <T> void handleRetrofitCall(Call<CoreResponse<T>> call, final String traceId,
                                       final Function1<AcApiResponse<T>, Unit> callback) {
        // enqueue returns at once. On Android, Retrofit's default callback executor runs the
        // callback on the main thread.
        call.enqueue(new Callback<CoreResponse<T>>() {
            @Override
            public void onResponse(Call<CoreResponse<T>> c, Response<CoreResponse<T>> response) {
                callback.invoke(toApiResponse(response, traceId));
            }

            @Override
            public void onFailure(Call<CoreResponse<T>> c, Throwable t) {
                AcLogUtil.e(TAG, "handleRetrofitCall error: " + t + ", traceId: " + traceId);
                callback.invoke(new AcApiResponse<T>(ResponseEnum.NETWORK_UNKNOWN_ERROR.getCode(), t.toString(), null));
            }
        });
    }

    /**
     * Checks are made in order: HTTP status, then an empty body, then the body's own success flag.
     * A failed body keeps its data and takes code and message from its error object when there is
     * one, else from its top-level fields. For example, a 200 reply that is not successful, with
     * no error object and code 3, gives AcApiResponse(3, message, data).
     */
    static <T> AcApiResponse<T> toApiResponse(Response<CoreResponse<T>> response, String traceId) {
        CoreResponse<T> body = response.body();
        if (!response.isSuccessful()) {
            AcLogUtil.e(TAG, "http " + response.code() + ", traceId: " + traceId);
            return new AcApiResponse<T>(ResponseEnum.NETWORK_UNKNOWN_ERROR.getCode(), response.message(), null);
        }
        if (body == null) {
            return new AcApiResponse<T>(ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark(), null);
        }
        if (body.isSuccess()) {
            return new AcApiResponse<T>(ResponseEnum.SUCCESS.getCode(), null, body.getData());
        }
        CoreResponse.ErrorResp error = body.getError();
        int code = error != null ? error.code : body.code;
        String message = error != null ? error.message : body.message;
        return new AcApiResponse<T>(code, message, body.getData());
    }
}
