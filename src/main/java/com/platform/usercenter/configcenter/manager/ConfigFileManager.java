/*
 * Routes file-configuration update requests to the one file source it owns. Any other type is
 * answered at once with an error response, through both the callback and the returned LiveData.
 */
package com.platform.usercenter.configcenter.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.configcenter.im.file.CloudDistrictFileConfigIm;

import java.io.File;

/** The file configurations: the district file. */
public class ConfigFileManager {
    private final CloudDistrictFileConfigIm mDistrictFile;

    public ConfigFileManager(CloudConfigCtrlWrapper wrapper) {
        mDistrictFile = new CloudDistrictFileConfigIm(wrapper);
    }

    /**
     * Both the optional callback and the returned LiveData carry the outcome. For the district
     * type, both come from the district source's own update.
     */
    public LiveData<ConfigCommonResponse<File>> updateFile(ConfigTypeEnum configType, ConfigCallback<File> configCallback) {
        if (configType != ConfigTypeEnum.FILE_DISTRICT) {
            ConfigCommonResponse<File> error = ConfigCommonResponse.error("no file config " + configType);
            if (configCallback != null) configCallback.onResponse(error);
            // The value is set in the constructor, so an observer gets the error immediately
            // without a posted update.
            return new MutableLiveData<>(error);
        }
        return mDistrictFile.updateFile(configCallback);
    }
}
