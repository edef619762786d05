/*
 * Keeps the registration configuration. run() fetches it from ConfigApi and saves it as JSON
 * through UCSPHelper, and getRegisterConfig() reads that saved JSON back. When nothing has been
 * saved yet, getRegisterConfig() falls back to the bundled register_config.json asset. Callers
 * start the fetch with requestRegisterConfigurationsWork(), which runs it on the disk I/O
 * executor. Reads do not wait for the fetch, so until a fetch succeeds they get the asset copy.
 */
package com.platform.usercenter.core.work;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.RegisterConfigBean;
import com.platform.usercenter.data.request.BaseAcParam;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

public class RegisterConfigurationsWork implements Runnable {

    private static final String TAG = "RegisterConfigurationsWork";

    private final Context mContext;

    private final ConfigApi mConfigApi;

    @Inject
    RegisterConfigurationsWork(Context context, ConfigApi configApi) {
        this.mContext = context;
        this.mConfigApi = configApi;
    }

    /**
     * Returns the asset text, or null when reading throws IOException; the error is only logged.
     */
    private String readAssertConfig() {
        try {
            return FileUtils.readStringFromAssert(mContext, "register_config.json");
        } catch (IOException e) {
            UCLogUtil.e(TAG, "catch=" + e.getMessage());
        }
        return null;
    }

    public RegisterConfigBean getRegisterConfig() {
        String json = UCSPHelper.getRegisterConfig(mContext);
        // isEmpty covers both a null value and an empty stored string, so a config that was never
        // saved falls through to the asset.
        if (TextUtils.isEmpty(json)) {
            json = readAssertConfig();
        }
        return RegisterConfigBean.fromGson(json);
    }

    /**
     * 请求注册配置项
     */
    public void requestRegisterConfigurationsWork() {
        // Submits this object as the Runnable, so run() executes on the disk I/O executor and not
        // on the caller's thread.
        AppExecutors.getInstance().diskIO().execute(this);
    }

    @Override
    public void run() {
        try {
            BaseAcParam baseAcParam = new BaseAcParam();
            // execute() is the blocking Retrofit call, which is why this work runs off the calling
            // thread.
            Response<CoreResponse<RegisterConfigBean>> registerConfig = mConfigApi
                    .queryRegisterConfigurations(baseAcParam).execute();
            // Only a successful HTTP status with a non-null body and non-null data is saved; any
            // other response leaves the previous cached value in place.
            if (registerConfig.isSuccessful() && registerConfig.body() != null
                    && registerConfig.body().getData() != null) {
                RegisterConfigBean registerConfigBean = registerConfig.body().getData();
                if (registerConfigBean != null) {
                    UCSPHelper.saveRegisterConfig(mContext, JsonUtil.toJson(registerConfigBean));
                    UCLogUtil.i(TAG, "RegisterConfigurationsWork is success");
                }
            }
        } catch (IOException e) {
            // An IOException from the call is logged and swallowed, so the old cached value stays
            // in use.
            UCLogUtil.e(TAG, "RegisterConfigurationsWork is get error");
        }
    }
}
