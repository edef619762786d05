/*
 * Declares the type 1 cloud config interface for CONFIG_CODE_DOMAIN_SCORE. Its single method
 * returns an Observable over the list of CloudConfigDomainScoreEntity items for that code.
 */
package com.platform.usercenter.configcenter.api;

import com.oplus.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.configcenter.data.CloudConfigConstant;
import com.platform.usercenter.configcenter.data.entity.CloudConfigDomainScoreEntity;

import cloudconfig.adapter.CloudConfig;

import java.util.List;

@CloudConfig(configCode = CloudConfigConstant.CONFIG_CODE_DOMAIN_SCORE,
        type = 1)
public interface CloudConfigDomainService {

    Observable<List<CloudConfigDomainScoreEntity>> getDomainScoreList();
}
