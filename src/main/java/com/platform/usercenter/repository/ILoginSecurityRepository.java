/*
 * A contract for the login-security service list of a user profile. It offers a remote query,
 * local and combined queries steered by boolean flags, a synchronous lookup and a clear. Three of
 * the four queries return LiveData of Resource of ServiceParseInfo.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ServiceParseInfo;

public interface ILoginSecurityRepository {
    /**
     * 获取远程列表
     */
    LiveData<Resource<ServiceParseInfo>> queryRemoteSecurityList();


    /**
     * 查询本地的列表
     */
    LiveData<Resource<ServiceParseInfo>> queryLocalServiceList(@NonNull UserProfileInfo userProfileInfo,
                                                               boolean isFromLocal,
                                                               boolean isForce);


    /**
     * Adds the needSync and isRemote flags to the isFromLocal and isForce flags of
     * queryLocalServiceList.
     */
    LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull UserProfileInfo userProfileInfo,
                                                           boolean isFromLocal,
                                                           boolean isForce,
                                                           boolean needSync,
                                                           boolean isRemote);

    /**
     * Unlike the other queries, this returns the ServiceParseInfo directly rather than through
     * LiveData.
     */
    ServiceParseInfo queryPdList(@NonNull UserProfileInfo userProfileInfo);

    void clear();
}
