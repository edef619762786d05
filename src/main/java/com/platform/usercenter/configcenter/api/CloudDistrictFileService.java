/*
 * Binds code CONFIG_CODE_DISTRICT_FILE with type 2, unlike the list interfaces' type 1. Its
 * getFile returns an Observable of File.
 */
package com.platform.usercenter.configcenter.api;

import com.oplus.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.configcenter.data.CloudConfigConstant;

import cloudconfig.adapter.CloudConfig;

import java.io.File;

@CloudConfig(configCode = CloudConfigConstant.CONFIG_CODE_DISTRICT_FILE,
        type = 2)
public interface CloudDistrictFileService {

    Observable<File> getFile();
}
