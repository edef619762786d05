/*
 * Fetches a district file through the cloud-config service and remembers its path for later reads.
 * Each update builds a fresh CloudConfigCtrlWrapper, subscribes on the io scheduler and observes
 * on main. It then sends the first success or error of that call both to the returned LiveData and
 * to an optional callback. A success stores the file's absolute path, which getConfig turns back
 * into a File only while that file still exists.
 */
package com.platform.usercenter.configcenter.im.file;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.oplus.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.configcenter.api.CloudDistrictFileService;
import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfig;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudDistrictFileConfigIm implements IConfig<File> {
    private static final String TAG = "UcConfigCenter";

    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;
    /**
     * Guards against delivering more than one result per update; a fresh flag set to true is
     * created at the start of each call.
     */
    private AtomicBoolean callMarkBoolean;

    /**
     * Set only by a successful fetch, so getConfig returns null before the first success.
     */
    String filePath;

    public CloudDistrictFileConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<File>> updateConfig() {
        // Passes no callback, so results arrive only through the returned LiveData.
        return updateFile(null);
    }

    public LiveData<ConfigCommonResponse<File>> updateFile(ConfigCallback<File> callback) {

        // 每次都创建全新的CloudConfigCtrl
        wrapper = new CloudConfigCtrlWrapper(null);
        // Keeps cloudConfigCtrl in step with the wrapper just built; the constructor's wrapper is
        // dropped on the first update.
        cloudConfigCtrl = wrapper.cloudConfigCtrl;

        callMarkBoolean = new AtomicBoolean(true);
        // The local copy ties this call's lambdas to this call's flag, so a late result from an
        // earlier call cannot use up the flag of a newer one.
        final AtomicBoolean callMark = callMarkBoolean;

        MutableLiveData<ConfigCommonResponse<File>> data = new MutableLiveData<>();

        cloudConfigCtrl.create(CloudDistrictFileService.class)
                .getFile()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.main())
                .subscribeLazyWithError(file -> {
                    // compareAndSet lets only the first of success or error through for this call,
                    // and any later emission is ignored.
                    if (callMark.compareAndSet(true, false)) {
                        filePath = file.getAbsolutePath();
                        ConfigCommonResponse<File> success = ConfigCommonResponse.success(file);
                        data.postValue(success);
                        if (callback != null) {
                            callback.onResponse(success);
                        }
                    }
                    return null;
                }, throwable -> {
                    // Shares the flag with the success path, so an error after a delivered success
                    // is only logged.
                    if (callMark.compareAndSet(true, false)) {
                        ConfigCommonResponse<File> fail = ConfigCommonResponse.error(throwable.getMessage());
                        data.postValue(fail);
                        if (callback != null) {
                            callback.onResponse(fail);
                        }
                    }
                    UCLogUtil.e(TAG, "updateFile throwable " + throwable.getStackTrace().toString());
                    return null;
                });

        return data;
    }

    @Override
    public File getConfig() {
        // An empty path, or a file deleted since the fetch, both yield null.
        if (!TextUtils.isEmpty(filePath)) {
            final File file = new File(filePath);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    @Override
    public void updateConfig(ConfigCallback<File> callback) {
        // Drops the LiveData and reports through the callback alone.
        updateFile(callback);
    }
}
