/*
 * Builds one Retrofit ThirdApiService for the user-center HTTPS base URL and exposes three calls
 * that wrap it in NetworkResource LiveData. A first interceptor runs on every request through this
 * service. It adds a Report-Context header taken from a process provider found through ARouter,
 * then inspects the response body and uploads a protocol-failure trace when the body does not look
 * like JSON. The interceptor only observes: the response goes back to the chain as received.
 * ThirdLoginRepository gets the same service through getApiService, so its requests pass through
 * the same interceptor.
 */
package com.platform.usercenter.third.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.configcenter.data.param.BaseParam;
import com.platform.usercenter.ac.support.network.UCURLProvider;
import com.platform.usercenter.ac.ui.api.IProcessProvider;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.api.ThirdApiService;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.NetworkResource;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.net.UCNetworkManager;
import com.platform.usercenter.third.bean.request.AccountListUnBindParam;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * @Description 三方数据仓库
 */
public class ThirdAccountRepository {

    private static final String REPORT_CONTEXT = "Report-Context";
    private static final String TAG = "ThirdAccountRepository";
    /**
     * PREFIX and SUFFIX are the braces used to judge whether a response body looks like a JSON
     * object.
     */
    private static final String PREFIX = "{";
    private static final String SUFFIX = "}";

    /**
     * Set by the field initializer, which runs before the constructor body builds the service;
     * stays null when the lookup fails, and then no Report-Context header is added.
     */
    private IProcessProvider mProcessProvider = initProcessProvider();

    private final ThirdApiService apiService;

    /**
     * Holder idiom: INSTANCE is created on the first call to getInstance, and JVM class
     * initialization ensures it is created only once even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static final ThirdAccountRepository INSTANCE = new ThirdAccountRepository();
    }

    /**
     * Returns the navigation result only when it implements IProcessProvider; any other object, or
     * an exception thrown during lookup, yields null.
     */
    private IProcessProvider initProcessProvider() {
        try {
            Object processStaticProvider = ARouter.getInstance().build("/account/process_static_provider").navigation();
            if (processStaticProvider instanceof IProcessProvider) {
                return (IProcessProvider) processStaticProvider;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static ThirdAccountRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ThirdApiService getApiService() {
        return apiService;
    }

    /**
     * setPwdAndLogin and unbind below follow the same shape: each call builds a new
     * NetworkResource whose createCall hands its parameter to apiService, and asLiveData exposes
     * the result.
     */
    public LiveData<Resource<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode() {
        return new NetworkResource<CoreResponse<ArrayList<String>>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> createCall() {
                return apiService.getVoiceCodeCountryCode(new BaseParam());
            }
        }.asLiveData();
    }

    public LiveData<Resource<SetPwdAndLoginResponse>> setPwdAndLogin(SetPwdAndLoginParam param) {
        return new NetworkResource<SetPwdAndLoginResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SetPwdAndLoginResponse>> createCall() {
                return apiService.setPwdAndLogin(param);
            }
        }.asLiveData();
    }

    public LiveData<Resource<CoreResponseAndError<String, String>>> unbind(AccountListUnBindParam param) {
        return new NetworkResource<CoreResponseAndError<String, String>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<String, String>>> createCall() {
                return apiService.unbind(param);
            }
        }.asLiveData();
    }

    /**
     * Private so the holder is the only creator. The lambda reads mProcessProvider each time a
     * request passes, not when the client is built.
     */
    private ThirdAccountRepository() {
        apiService = UCNetworkManager.getNetworkBuilder(UCURLProvider.getUCHTTPSURL())
                .setFirstInterceptors(chain -> {
                    Request originalRequest = chain.request();
                    try {
                        // If getBusinessData or building the new request throws, the exception is
                        // logged and originalRequest keeps its earlier value, so the call still
                        // proceeds without the header.
                        if (mProcessProvider != null) {
                            String processContext = mProcessProvider.getBusinessData();
                            originalRequest = originalRequest.newBuilder().addHeader(REPORT_CONTEXT, processContext).build();
                        }
                    } catch (Exception e) {
                        UCLogUtil.e(TAG, e);
                    }
                    Response response = chain.proceed(originalRequest);
                    try {
                        // peek at the body without consuming it to detect non-JSON responses
                        ResponseBody responseBody = response.body();
                        BufferedSource source = responseBody.source();
                        // Long.MAX_VALUE asks the source to buffer the entire body with no size
                        // limit before it is examined.
                        source.request(Long.MAX_VALUE);
                        Buffer buffer = source.getBuffer();
                        // Reading from a clone leaves the shared buffer's bytes in place, so the
                        // caller can still parse the full body afterwards.
                        Buffer clone = buffer.clone();
                        String body = clone.readString(StandardCharsets.UTF_8);
                        // The check throws only when both ends are wrong: "<html>" has neither
                        // brace and throws, while "{\"a\":1" passes because it starts with "{".
                        if (!body.startsWith(PREFIX) && !body.endsWith(SUFFIX)) {
                            throw new JsonSyntaxException("data is not json");
                        }
                    } catch (Exception e) {
                        String path = originalRequest.url().encodedPath();
                        // Only a JsonSyntaxException uploads a protocolFail trace with the request
                        // path; any other error, such as a null body failing at the first read, is
                        // only logged.
                        if (e instanceof JsonSyntaxException) {
                            AutoTrace.Companion.get().upload(TechnologyTrace.protocolFail(path, TAG));
                        }
                        UCLogUtil.e(TAG, "error is " + e.getMessage() + " url = " + path);
                    }
                    // Returned whether or not the check passed, so the interceptor never replaces
                    // or blocks the response.
                    return response;
                })
                .build()
                .provideNormalRetrofit()
                .create(ThirdApiService.class);
    }

}
