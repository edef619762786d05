/*
 * Serves account-security service lists, mostly by passing calls straight to the local
 * service-list source. queryRemoteSecurityList is the only path that makes a network request. It
 * gets a secondary token from the account provider and queries the security list with it. The
 * returned ServiceGroup is saved through the local source, and loadFromDb supplies the cached
 * ServiceParseInfo. clear empties the local source.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandleBound;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.repository.local.LocalServiceListDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;

import javax.inject.Inject;

/** @Describe 账号安全Repository */
public class LoginSecurityRepository implements ILoginSecurityRepository {
  /**
   * Account provider, used here only to supply the secondary token for the remote query.
   */
  private final IAccountProvider mProvider;
  private final LocalServiceListDataSource mLocal;
  private final RemoteLoginSecurityDataSource mRemote;

  @Inject
  LoginSecurityRepository(
      IAccountProvider provider,
      @Local LocalServiceListDataSource local,
      @Remote RemoteLoginSecurityDataSource remote) {
    mProvider = provider;
    mLocal = local;
    mRemote = remote;
  }

  @Override
  public void clear() {
    mLocal.clear();
  }

  @Override
  public LiveData<Resource<ServiceParseInfo>> queryLocalServiceList(
      @NonNull UserProfileInfo userData,
      boolean isRegionMode,
      boolean needQueryPendingsignData) {
    // Pure pass-through; both flags reach the local source unchanged.
    return mLocal.queryLocalSecurityList(userData, isRegionMode, needQueryPendingsignData);
  }

  @Override
  public ServiceParseInfo queryPdList(@NonNull UserProfileInfo userData) {
    return mLocal.queryPdList(userData);
  }

  @Override
  public LiveData<Resource<ServiceParseInfo>> queryRemoteSecurityList() {
    // The bound is typed with ServiceParseInfo as the locally loaded value and ServiceGroup as the
    // network response. saveCallResult therefore receives the raw ServiceGroup, while loadFromDb
    // yields the parsed ServiceParseInfo.
    LiveData<Resource<ServiceParseInfo>> remote =
        new BaseNetworkBound<ServiceParseInfo, ServiceGroup>(
            new BaseProtocolTokenHandleBound<ServiceParseInfo, ServiceGroup>() {
              @Override
              @NonNull
              protected LiveData<CoreResponse<ServiceGroup>> createCall(String token) {
                return mRemote.querySecurityList(token);
              }

              @Override
              protected LiveData<String> getSecondaryToken() {
                return mProvider.getSecondaryToken();
              }

              @Override
              protected boolean shouldFetch(@Nullable ServiceParseInfo data) {
                // Returns true whatever the cached value is, including null, so the fetch decision
                // never depends on cache contents.
                return true;
              }

              @NonNull
              @Override
              protected LiveData<ServiceParseInfo> loadFromDb() {
                return mLocal.queryRemoteListByCache();
              }

              @Override
              protected void saveCallResult(@NonNull ServiceGroup item) {
                mLocal.saveServiceList(item);
              }
            }).asLiveData();
    return remote;
  }

  @Override
  public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(
      @NonNull UserProfileInfo userData,
      boolean needAIDEmail,
      boolean needQueryPendingsignData,
      boolean thirdAppGoLogin,
      boolean isRegionMode) {
    // Delegates with the same five flags in the same order, so no flag is interpreted here.
    return mLocal.queryUserInfoData(
        userData, needAIDEmail, needQueryPendingsignData, thirdAppGoLogin, isRegionMode);
  }
}
