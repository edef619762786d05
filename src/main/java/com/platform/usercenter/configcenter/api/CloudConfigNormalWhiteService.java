/*
 * Declares the type 1 cloud config interface for CONFIG_CODE_NORMAL_WHITE. Its getWhiteList
 * returns an Observable over the list of CloudConfigWhiteEntity items configured under that code.
 */
package com.platform.usercenter.configcenter.api;

import com.oplus.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.configcenter.data.CloudConfigConstant;
import com.platform.usercenter.configcenter.data.entity.CloudConfigWhiteEntity;

import cloudconfig.adapter.CloudConfig;

import java.util.List;

@CloudConfig(configCode = CloudConfigConstant.CONFIG_CODE_NORMAL_WHITE,
        type = 1)
public interface CloudConfigNormalWhiteService {

    Observable<List<CloudConfigWhiteEntity>> getWhiteList();
}
