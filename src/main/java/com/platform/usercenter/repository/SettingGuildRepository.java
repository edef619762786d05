/*
 * Repository behind the account settings screens: it reads and writes the cached user profile
 * through the local data source, and wraps each server call in a BaseNetworkBound whose LiveData
 * of Resource the caller observes. Token-protected calls use an anonymous protocol object that
 * supplies the request and the account provider's secondary token source. The profile query also
 * supplies a database source, a save step and a fetch decision. Video download skips that wrapper:
 * it measures any file already on disk, enqueues a Retrofit call from that offset and writes the
 * body on the disk executor. The package-private constructor is reached through the Dagger
 * factory.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.ac.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.UpdateAccountName;
import com.platform.usercenter.ac.storage.table.UpdateAvatar;
import com.platform.usercenter.ac.storage.table.UpdateUserName;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandleBound;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AuthConfigListResult;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UpdateVideoBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.repository.remote.RemoteDownloadDataSource;
import com.platform.usercenter.repository.remote.RemoteFormDataSource;
import com.platform.usercenter.repository.remote.RemoteUserSettingDataSource;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.UserInfoFileUtil;

import androidx.annotation.NonNull;

import java.io.File;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingGuildRepository implements IUserSettingRepository {
    /**
     * Log tag; downloadFile logs the computed start offset under it.
     */
    public static final String TAG = "SettingGuildRepository";
    // provide provider
    private final IAccountProvider mProvider;
    // local
    private final LocalUserProfileDataSource mLocal;
    // remote
    private final RemoteUserSettingDataSource mRemote;
    /**
     * Builds the Retrofit call that downloadFile enqueues, given a byte offset and the video URL.
     */
    private final RemoteDownloadDataSource mRemoteDownloadDataSource;
    /**
     * Sends the video upload; updateVideo uses it instead of mRemote.
     */
    private final RemoteFormDataSource mRemoteFormDataSource;
    /**
     * Account storage queried by package name and signature digest; it also receives the avatar
     * and name fields copied out of a fetched profile.
     */
    private final IStorageRepository mStorageRepository;

    @Inject
    SettingGuildRepository(IAccountProvider provider,
                           @Local IStorageRepository storageRepository,
                           @Local LocalUserProfileDataSource local,
                           @Remote RemoteUserSettingDataSource remote,
                           @Remote RemoteDownloadDataSource remoteDownloadDataSource,
                           @Remote RemoteFormDataSource remoteFormDataSource
    ) {
        mProvider = provider;

        mStorageRepository = storageRepository;

        mLocal = local;

        mRemote = remote;

        mRemoteDownloadDataSource = remoteDownloadDataSource;

        mRemoteFormDataSource = remoteFormDataSource;
    }

    @Override
    public void clearUserInfo() {
        // Removes only the locally cached profile; the account rows in mStorageRepository are not
        // touched here.
        mLocal.delete();
    }

    @Override
    public LiveData<UserProfileInfo> queryLocal() {
        // Returns the local LiveData directly, with no network request.
        return mLocal.query();
    }

    @Override
    public void updateUserProfileInfo(UserProfileInfo userProfileInfo) {
        // Writes the profile to the local data source only; neither the server nor the account
        // storage is updated.
        mLocal.insertOrUpdate(userProfileInfo);
    }

    @Override
    public LiveData<AccountAndSecondaryToken> queryAccountInfo() {
        // The account row is looked up by this app's own package name together with the signature
        // digest computed for that package, so the result is tied to the running app's signing
        // identity.
        String pkgName = BaseApp.mContext.getPackageName();
        String digest = ApkInfoHelper.getSignatureDigest(pkgName, BaseApp.mContext);
        return mStorageRepository.queryInfoByPkg(pkgName, digest);
    }

    @Override
    public LiveData<Resource<AuthConfigListResult>> getAuthenticationConfigList() {
        // Uses the no-token protocol, so createCall takes no token argument and no secondary token
        // source is supplied.
        return new BaseNetworkBound<>(
                new BaseProtocolNoTokenHandle<AuthConfigListResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<AuthConfigListResult>> createCall() {
                        return mRemote.getAuthenticationConfigList();
                    }
                })
                .asLiveData();
    }

    @Override
    public LiveData<Resource<UpdateAvatarBean.Response>> updateAvatar(String avatar, String secondScreenPass) {
        return new BaseNetworkBound<>(
                new BaseProtocolTokenHandle<UpdateAvatarBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UpdateAvatarBean.Response>> createCall(String token) {
                        // avatar and secondScreenPass are captured from the method arguments and
                        // sent along with the token the base class passes in.
                        return mRemote.updateAvatar(token, avatar, secondScreenPass);
                    }
                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        // Hands the account provider's secondary token LiveData to the protocol
                        // base class; every token-protected call in this class supplies this same
                        // source.
                        return mProvider.getSecondaryToken();
                    }
                })
                .asLiveData();
    }

    @Override
    public LiveData<Resource<UpdateVideoBean.Response>> updateVideo(String videoFile) {
        return new BaseNetworkBound<>(
                new BaseProtocolTokenHandle<UpdateVideoBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UpdateVideoBean.Response>> createCall(String token) {
                        // The video goes through the form data source rather than mRemote, and
                        // videoFile is passed on as given.
                        return mRemoteFormDataSource.updateVideo(token, videoFile);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getSecondaryToken();
                    }
                })
                .asLiveData();
    }

    @Override
    public LiveData<Resource<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(boolean isBiometricClear,
                                                                                         boolean isLockScreenClear) {
        return new BaseNetworkBound<>(
                new BaseProtocolTokenHandle<SettingGetSafeCenterScoreBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SettingGetSafeCenterScoreBean.Response>> createCall(String token) {
                        // Both clear flags are forwarded unchanged to the score request.
                        return mRemote.querySecurityCenterScore(token, isBiometricClear, isLockScreenClear);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getSecondaryToken();
                    }
                })
                .asLiveData();
    }

    @Override
    public LiveData<Resource<UserBasicInfoResult>> queryUserBasicInfo() {
        return new BaseNetworkBound<>(
                new BaseProtocolTokenHandle<UserBasicInfoResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UserBasicInfoResult>> createCall(String token) {
                        return mRemote.queryUserBasicInfo(token);
                    }

                    @Override
                    protected  LiveData<String> getSecondaryToken() {
                        return mProvider.getSecondaryToken();
                    }
                }
        ).asLiveData();
    }

    @Override
    public LiveData<Resource<UserProfileInfo>> queryUserProfileInfo(boolean SecondaryVerifyPassed) {
        // Unlike the other calls, this protocol also has a database side: loadFromDb,
        // saveCallResult and shouldFetch tie the server profile to the locally cached one.
        return new BaseNetworkBound<>(
                new BaseProtocolTokenHandleBound<UserProfileInfo, UserProfileInfo>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UserProfileInfo>> createCall(String token) {
                        return mRemote.queryUserProfileInfo(token);
                    }

                    @Override
                    protected  LiveData<String> getSecondaryToken() {
                        return mProvider.getSecondaryToken();
                    }

                    @NonNull
                    @Override
                    protected LiveData<UserProfileInfo> loadFromDb() {
                        // Reads the cached profile from the same local source that saveCallResult
                        // writes to.
                        return mLocal.query();
                    }

                    @Override
                    protected void saveCallResult(@NonNull UserProfileInfo item) {
                        // The ssoid of the returned profile keys each account storage update
                        // below.
                        String ssoid = item.getSsoid();
                        // Each field is copied to account storage only when the server returned
                        // it, so a null avatar, account name or user name leaves the stored value
                        // unchanged.
                        if (item.getAvatarUrl() != null) {
                            mStorageRepository.updateAvatar(new UpdateAvatar(ssoid, item.getAvatarUrl()));
                        }
                        if (item.getAccountName() != null) {
                            // The boolean nameHasModified is stored as an int, so true becomes 1
                            // and false becomes 0.
                            mStorageRepository.updateAccountName(new UpdateAccountName(ssoid, item.getAccountName(), item.getNameHasModified() ? 1 : 0));
                        }
                        if (item.getUserName() != null) {
                            // The user name update always passes 0 as its last argument, whatever
                            // the profile holds.
                            mStorageRepository.updateUserName(new UpdateUserName(ssoid, item.getUserName(), 0));
                        }
                        // The whole item is written to the local profile last, after the account
                        // storage updates, even when all three fields were null.
                        mLocal.insertOrUpdate(item);
                    }

                    @Override
                    protected boolean shouldFetch(@Nullable UserProfileInfo data) {
                        // The fetch decision depends only on the caller's flag and never looks at
                        // the cached data.
                        return SecondaryVerifyPassed;
                    }
                }
        ).asLiveData();
    }

    @Override
    public LiveData<Resource<File>> downloadFile(String videoUrl, long position) {
        // The LiveData starts in the loading state; because setValue is used here, downloadFile
        // has to be called on the main thread, as LiveData requires.
        MutableLiveData<Resource<File>> fileLiveData = new MutableLiveData<>();
        fileLiveData.setValue(Resource.loading(null));
        // The resume offset is the size of the file already on disk, or 0 when there is none; a
        // 4096-byte partial file gives startsPoint 4096.
        File file = UserInfoFileUtil.getOmojiVideoFile(videoUrl);
        long startsPoint = 0;
        if (file.isFile() && file.exists()) {
            startsPoint = file.length();
        }
        UCLogUtil.i(TAG, "startsPoint=" + startsPoint);
        // When the caller's position equals the local size, the file is reported as complete and
        // no request is made; with a 4096-byte file, position 4096 succeeds at once while position
        // 0 requests from byte 4096.
        if (position == startsPoint) {
            fileLiveData.setValue(Resource.success(file));
        } else {
            // The download call starts at startsPoint, and enqueue runs it asynchronously, so the
            // LiveData is returned before any response arrives.
            Call<ResponseBody> call = mRemoteDownloadDataSource.downloadFile(startsPoint, videoUrl);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Writing moves to the disk executor, so results are published with postValue
                    // from that thread.
                    AppExecutors.getInstance().diskIO().execute(() -> {
                        // The existing file is deleted before the body is saved, so afterwards it
                        // holds only the bytes of this response.
                        FileUtils.makeSureFileDelete(file);
                        try {
                            // For an unsuccessful HTTP response Retrofit's body() is null; the
                            // resulting exception is caught below like any write failure.
                            FileUtils.saveToFile(file, response.body().byteStream());
                            fileLiveData.postValue(Resource.success(file));
                        } catch (Exception e) {
                            // Every failure is reported with code -1, the message "IOException"
                            // and no data, whatever the exception type.
                            fileLiveData.postValue(Resource.error(-1,
                                    "IOException", null));
                        }
                    });

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // ApiResponse derives the code and message for the error Resource from the
                    // failed call and its throwable.
                    ApiResponse<ResponseBody> apiResponse = new ApiResponse<>(call, t);
                    fileLiveData.setValue(Resource.error(apiResponse.getCode(), apiResponse.getErrorMessage(), null));
                }
            });
        }
        // Returned at once, holding either loading or, when no download was needed, success
        // already.
        return fileLiveData;
    }

}
