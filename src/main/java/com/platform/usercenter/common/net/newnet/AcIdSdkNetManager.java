/*
 * Singleton network manager for the account ID SDK, built on AcNetworkBase with fixed answers to
 * its abstract hooks. getAcNetRequestService always returns a service: the account server's
 * Retrofit when one can be built, else a Retrofit whose client fails every request.
 * retrofitCallSync then turns any reply or failure into an AcIdSdkNetResponse, using
 * NO_NETWORK_CODE for failures made while offline.
 */
package com.platform.usercenter.common.net.newnet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.platform.account.net.netrequest.uc.UcNetworkConfig;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.common.net.AcNetworkBase;
import com.platform.usercenter.common.net.newnet.data.AcIdSdkNetResponse;
import com.platform.usercenter.common.util.AcLogUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account ID SDK's network singleton (the verify and teenage-verify agents' upgrade check):
 * the account server's Retrofit from AcNetworkBase, and synchronous calls answered as
 * AcIdSdkNetResponse. With no account server set, every call fails at once without a request.
 */
public final class AcIdSdkNetManager extends AcNetworkBase {
    private static final String TAG = "AcIdSdkNetManager";
    private static volatile AcIdSdkNetManager sInstance;

    private AcIdSdkNetManager(Context context) {
        super(context);
    }

    public static AcIdSdkNetManager getInstance(Context context) {
        // Double-checked locking on the volatile field creates one instance. The context of the
        // first call is the one kept; later contexts are ignored.
        if (sInstance == null) {
            synchronized (AcIdSdkNetManager.class) {
                if (sInstance == null) {
                    sInstance = new AcIdSdkNetManager(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public UcNetworkConfig.Builder setNetworkBuilder(String apiCode, UcNetworkConfig.Builder builder) {
        return builder;
    }

    @Override
    public boolean isOverseaOnePlus() {
        return false;
    }

    public <T> T getAcNetRequestService(Class<T> api) {
        T service = getRetrofitApi(null, api);
        if (service != null) {
            return service;
        }
        // The interceptor throws IOException before any connection is made, so every call on this
        // service fails inside execute. retrofitCallSync turns that failure into an error
        // response.
        OkHttpClient noServer = new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("no account server");
        }).build();
        // The localhost base URL is there only so Retrofit.Builder accepts the setup; no request
        // reaches it. A new Retrofit is built on each call and is not cached.
        return new Retrofit.Builder().baseUrl("http://localhost/").client(noServer)
                .addConverterFactory(GsonConverterFactory.create()).build().create(api);
    }

    /** Runs call on this thread; a failed call answers with an error response, never null. */
    public <T, E> AcIdSdkNetResponse<T, E> retrofitCallSync(Call<AcIdSdkNetResponse<T, E>> call) {
        try {
            Response<AcIdSdkNetResponse<T, E>> response = call.execute();
            AcIdSdkNetResponse<T, E> body = response.body();
            if (response.isSuccessful() && body != null) {
                return body;
            }
            AcLogUtil.e(TAG, "retrofitCallSync http " + response.code());
            return AcIdSdkNetResponse.error(response.code(), response.message());
        } catch (Exception e) {
            AcLogUtil.e(TAG, "retrofitCallSync error: " + e);
            // Connectivity is checked only after a failure. For example, with no account server
            // set, the interceptor's IOException on a connected device gives
            // NETWORK_UNKNOWN_ERROR, and on an offline device gives NO_NETWORK_CODE.
            if (!isNetworkConnected()) {
                return AcIdSdkNetResponse.error(AcIdSdkNetResponse.NO_NETWORK_CODE, e.toString());
            }
            return AcIdSdkNetResponse.error(ResponseEnum.NETWORK_UNKNOWN_ERROR.getCode(), e.toString());
        }
    }

    private boolean isNetworkConnected() {
        // A missing service or no active network counts as not connected.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
