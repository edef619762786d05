/*
 * A contract for fetching a URL result of a given type through two endpoint versions, each
 * returned as LiveData of Resource.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.GetUrlResultBean;

public interface IGetUrlRepository {
    LiveData<Resource<GetUrlResultBean>> getUrl(String type);

    LiveData<Resource<GetUrlResultBean>> getUrlV6(String type);
}
