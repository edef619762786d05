/*
 * Backs a settings screen by combining account and profile queries from three repositories with
 * four optional component providers: cloud service, login security, family share and third-party.
 * Each provider is looked up in the constructor and stays null if the lookup throws; methods that
 * use one then return a fixed fallback LiveData instead. The profile refresh is driven by mToken:
 * writeData sets it, a switchMap re-runs the profile query, and one forever observer copies every
 * result into mUserProfile until onCleared removes it. Many network calls are wrapped in
 * mHelper.runIfNotRunning under a string key. Cloud and find-phone results are pushed into shared
 * single-event fields that every observer of those fields reads.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dormefen.usercenter.account.userinfo.api.ILoginSecurityProvider;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.ac.ui.api.IThirdProvider;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.BusMutableLiveData;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AuthConfigListResult;
import com.platform.usercenter.data.CloudStatusBean;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.LocalServiceEntity;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.family.api.IFamilyShareProvider;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.provider.Empty;
import com.platform.usercenter.repository.ILoginSecurityRepository;
import com.platform.usercenter.repository.ISecurityCenterRepository;
import com.platform.usercenter.repository.IUserSettingRepository;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

import javax.inject.Inject;

public class SettingGuildViewModel extends ViewModel {

    private static final int CARD_INDEX_01 = 0;
    private static final int CARD_INDEX_02 = 1;

    /**
     * Public flag set by the owning screen; queryUserInfoData reads its value at call time, so it
     * must be set before that call.
     */
    public boolean mIsOutEnter;
    /**
     * Written only by getCloudStatus, either from the provider observer or directly with an error
     * when no cloud provider exists.
     */
    public final SingleLiveEvent<Resource<CloudStatusBean>> mCloudSingle = new SingleLiveEvent<>();
    /**
     * Written only by getFindPhoneStatus; a null value means either no cloud provider or a payload
     * that failed to parse.
     */
    public final SingleLiveEvent<FindPhoneStatusBean> mFindSingle = new SingleLiveEvent<>();
    public final MutableLiveData<UserProfileInfo> mUserInfoSingle = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> mClickLogin = new SingleLiveEvent<>();
    private final ILoginSecurityRepository mLoginSecurityRepository;
    /**
     * 需要更新secondToken
     */
    private final MutableLiveData<String> mToken = new MutableLiveData<>();
    private final ProtocolHelper mHelper;
    private final IAccountProvider mProvider;
    private final IUserSettingRepository mRepository;
    private final ISecurityCenterRepository mSecurityCenterRepository;
    /**
     * These four providers are set in the constructor and stay null if their lookup throws; every
     * use in this class checks for null first, except getFamilyShareProvider, which hands the
     * value out as is.
     */
    private ICloudServiceProvider mCloudServiceProvider;
    private ILoginSecurityProvider mLoginSecurityProvider;
    private IFamilyShareProvider mFamilyShareProvider;
    private IThirdProvider mThirdProvider;
    /**
     * Starts true and changes only through setCanShowUnbindDialog.
     */
    private boolean canShowUnbindDialog = true;
    /**
     * Becomes true the first time mGrantAccess switches to a token source and is never reset here;
     * checkHasAccount reports it.
     */
    private boolean isRefresh;

    @Inject
    SettingGuildViewModel(IAccountProvider provider, IUserSettingRepository repository,
                          ISecurityCenterRepository securityCenterRepository, ILoginSecurityRepository loginSecurityRepository, ProtocolHelper helper) {
        this.mRepository = repository;
        this.mSecurityCenterRepository = securityCenterRepository;
        this.mHelper = helper;
        this.mProvider = provider;
        this.mLoginSecurityRepository = loginSecurityRepository;

        // Each lookup has its own try, so a missing component only leaves its own field null and
        // the remaining lookups still run.
        try {
            mCloudServiceProvider = HtClient.get().getComponentService().getProvider(ICloudServiceProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }

        try {
            mLoginSecurityProvider = HtClient.get().getComponentService().getProvider(ILoginSecurityProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }

        try {
            mFamilyShareProvider = HtClient.get().getComponentService().getProvider(IFamilyShareProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }

        try {
            mThirdProvider = HtClient.get().getComponentService().getProvider(IThirdProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    public LiveData<AccountAndSecondaryToken> queryAccountInfo() {
        return this.mRepository.queryAccountInfo();
    }

    public LiveData<UserProfileInfo> queryLocal() {
        return this.mRepository.queryLocal();
    }

    /**
     * Any value, even the same string again, makes the switchMap in getUserProfile run a fresh
     * profile query. setValue must be called on the main thread.
     */
    public void writeData(String secondToken) {
        mToken.setValue(secondToken);
    }

    public MutableLiveData<LinkInfo> mVipLink = new MutableLiveData<>();
    public MutableLiveData<Boolean> mGrant = new MutableLiveData<>();
    /**
     * apply runs only while mGrantAccess is observed and mGrant holds a value. The Boolean is
     * ignored: any value sets isRefresh and switches to the account provider's secondary-token
     * LiveData.
     */
    public LiveData<String> mGrantAccess = Transformations.switchMap(mGrant,
            new Function<Boolean, LiveData<String>>() {
                @Override
                public LiveData<String> apply(Boolean input) {
                    isRefresh = true;
                    return mProvider.getSecondaryToken();
                }
            });

    /**
     * 刷新ToKen,重下载。
     */
    private BusMutableLiveData<Resource<UserProfileInfo>> mUserProfile = new BusMutableLiveData<>();
    /**
     * Stays null until the first getUserProfile call; onCleared checks it before removing the
     * observer.
     */
    private LiveData<Resource<UserProfileInfo>> mUserProfileData;
    /**
     * Kept as a field so onCleared can remove this same instance from mUserProfileData.
     */
    private final Observer<Resource<UserProfileInfo>> mUserProfileObserver = userProfileResource -> {
        mUserProfile.setValue(userProfileResource);
    };

    /**
     * The first call adds one observer on a shared switchMap, so each profile result is
     * forwarded once. The observer is removed when the view model is cleared.
     */
    public BusMutableLiveData<Resource<UserProfileInfo>> getUserProfile() {
        if (mUserProfileData == null) {
            // The token string is not passed on; every emission of mToken re-queries with refresh
            // set to true. Before the first writeData, mToken has no value, so nothing is queried
            // and mUserProfile stays empty.
            mUserProfileData = Transformations.switchMap(mToken, token -> mRepository.queryUserProfileInfo(true));
            mUserProfileData.observeForever(mUserProfileObserver);
        } else if (mToken.getValue() != null) {
            // A later caller (a new view) gets a fresh profile, as mUserProfile does not replay
            // the last one to a new observer.
            mToken.setValue(mToken.getValue());
        }

        return mUserProfile;
    }

    @NonNull
    public ServiceParseInfo queryPdList(@NonNull UserProfileInfo userProfileInfo) {
        return this.mLoginSecurityRepository.queryPdList(userProfileInfo);
    }

    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull UserProfileInfo userProfileInfo, boolean isQueryAll, boolean needSoftReporting) {
        // Passes whether the third-party provider was found and the current mIsOutEnter, ahead of
        // the caller's two flags.
        return this.mLoginSecurityRepository.queryUserInfoData(userProfileInfo, this.mThirdProvider != null, this.mIsOutEnter, isQueryAll, needSoftReporting);
    }

    public LiveData<Resource<AuthConfigListResult>> getAuthenticationConfigList() {
        return this.mRepository.getAuthenticationConfigList();
    }

    public boolean checkHasAccount() {
        // True only after mGrantAccess has switched at least once.
        return isRefresh;
    }

    public LiveData<Resource<UserBasicInfoResult>> queryUserBasicInfo() {
        return this.mHelper.runIfNotRunning("queryUserBasicInfo", this.mRepository.queryUserBasicInfo());
    }

    /**
     * Maps the verify result as follows: loading becomes loading with no data, and success with
     * non-null data becomes success holding the JSON parsed into OnlineBean. Success with null
     * data, or any other status, becomes an error carrying the input's code and message. Without
     * the login security provider, the result is a LiveData holding a cancel resource.
     */
    public LiveData<Resource<OnlineBean>> updateOnline() {
        if (mLoginSecurityProvider != null) {
            return Transformations.map(mLoginSecurityProvider.fetchVerifyResult(), input -> {
                if (Resource.isLoading(input.status)) {
                    return Resource.loading(null);
                } else if (Resource.isSuccessed(input.status)) {
                    if (input.data != null) {
                        return Resource.success(JsonUtils.stringToClass(input.data, OnlineBean.class));
                    }
                }
                return Resource.error(input.code, input.message, null);
            });
        }

        return AbsentLiveData.create(Resource.cancel(null));
    }

    /**
     * Uses the same mapping as updateOnline, but parses into UserExtraInfoResultBean. The fallback
     * without a provider is an error with code -1 and message "empty", not a cancel.
     */
    public LiveData<Resource<UserExtraInfoResultBean>> queryUserExtraInfo() {
        if (mLoginSecurityProvider != null) {
            return Transformations.map(mLoginSecurityProvider.fetchSecurityPolicy(), input -> {
                if (Resource.isLoading(input.status)) {
                    return Resource.loading(null);
                } else if (Resource.isSuccessed(input.status)) {
                    if (input.data != null) {
                        return Resource.success(JsonUtils.stringToClass(input.data, UserExtraInfoResultBean.class));
                    }
                }
                return Resource.error(input.code, input.message, null);
            });
        }

        return AbsentLiveData.create(Resource.error(-1, "empty", null));
    }

    /**
     * The path is passed to the provider unchanged. The mapping is the same as updateOnline, and a
     * missing provider again yields cancel.
     */
    public LiveData<Resource<ServiceListResultBean>> queryServiceList(String path) {
        if (mLoginSecurityProvider != null) {
            return Transformations.map(mLoginSecurityProvider.fetchSecurityStatus(path), input -> {
                if (Resource.isLoading(input.status)) {
                    return Resource.loading(null);
                } else if (Resource.isSuccessed(input.status)) {
                    if (input.data != null) {
                        return Resource.success(JsonUtils.stringToClass(input.data, ServiceListResultBean.class));
                    }
                }
                return Resource.error(input.code, input.message, null);
            });

        }
        return AbsentLiveData.create(Resource.cancel(null));
    }

    public void clearData() {
        this.mLoginSecurityRepository.clear();
    }

    public LiveData<LocalServiceEntity> getLocalSetting() {

        if (mCloudServiceProvider != null) {
            return mCloudServiceProvider.getLocalService();
        }

        // Without the cloud provider, callers get a newly built default LocalServiceEntity.
        return AbsentLiveData.create(new LocalServiceEntity());
    }

    public boolean isNotLoginSecurity() {
        // When this is true, updateOnline, queryUserExtraInfo and queryServiceList return their
        // fallbacks.
        return mLoginSecurityProvider == null;
    }

    public LiveData<Resource<UserProfileInfo>> queryUserInfo(boolean isRefreshProfile) {
        return this.mHelper.runIfNotRunning("queryUserInfo", this.mRepository.queryUserProfileInfo(isRefreshProfile));
    }

    public void updateUserProfileInfo(UserProfileInfo userProfileInfo) {
        this.mRepository.updateUserProfileInfo(userProfileInfo);
    }

    public boolean isCanShowUnbindDialog() {
        return canShowUnbindDialog;
    }

    public void setCanShowUnbindDialog(boolean canShowUnbindDialog) {
        this.canShowUnbindDialog = canShowUnbindDialog;
    }

    public final MutableLiveData<ProgressBean> mProgressLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> mLoginOut = new MutableLiveData<>();

    public MutableLiveData<UnBindBean> mUnBind = new MutableLiveData<>();

    public LiveData<Resource<String>> getThirdBindInfo() {
        if (null == mThirdProvider) {
            // Without the third-party provider, the result holds Empty.EMPTY.
            return AbsentLiveData.create(Empty.EMPTY);
        }
        return mThirdProvider.getThirdBindInfo();
    }

    public LiveData<Resource<ScanDetailsResult>> getSecurityDetails(boolean isRefreshToken, String path, boolean needReport, boolean needSoftReporting) {
        return mHelper.runIfNotRunning("getSecurityDetails",
                this.mSecurityCenterRepository.getSecurityDetails(isRefreshToken, path, needReport, needSoftReporting));
    }

    public LiveData<Resource<ScanResult>> scanSecurityItem(boolean isRefreshToken, String scanId, boolean needReport, boolean needSoftReporting) {
        return mHelper.runIfNotRunning("scanSecurityResult",
                this.mSecurityCenterRepository.scanSecurityResult(isRefreshToken, scanId, needReport, needSoftReporting));
    }

    public LiveData<Resource<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(boolean isBiometricClear, boolean isLockScreenClear) {
        return this.mHelper.runIfNotRunning("querySecurityCenterScore", this.mRepository.querySecurityCenterScore(isBiometricClear, isLockScreenClear));
    }

    public LiveData<Resource<List<EntrancesResult>>> getSecuritySubEntrances(boolean isRefreshToken, boolean needReport) {
        return mHelper.runIfNotRunning("getSecuritySubEntrances",
                this.mSecurityCenterRepository.getSecuritySubEntrances(isRefreshToken, needReport));
    }

    public LiveData<Resource<List<EntrancesResult>>> getLocalSecuritySubEntrances(boolean isRefreshToken, boolean needReport) {
        // Uses the same runIfNotRunning key as getSecuritySubEntrances, so both go through mHelper
        // under one key.
        return mHelper.runIfNotRunning("getSecuritySubEntrances",
                this.mSecurityCenterRepository.getLocalSecuritySubEntrances(isRefreshToken, needReport));
    }

    /**
     * Each call registers another observeForever on the provider source, so
     * results are published into mCloudSingle once per registered observer.
     */
    public LiveData<Resource<CloudStatusBean>> getCloudStatus() {
        if (mCloudServiceProvider != null) {
            // Each call adds another observer that is never removed in this class. For example,
            // after two calls, each provider emission writes into mCloudSingle twice.
            mCloudServiceProvider.getCloudStatus().observeForever(input -> {
                // A null emission is skipped and nothing is published. Loading is published
                // without data; success with non-null data is parsed into CloudStatusBean.
                // Anything else falls through to the error line.
                if (input != null) {
                    if (Resource.isLoading(input.status)) {
                        mCloudSingle.setValue(Resource.loading(null));
                        return;
                    } else if (Resource.isSuccessed(input.status)) {
                        if (input.data != null) {
                            CloudStatusBean cloudStatus = JsonUtils.stringToClass(input.data, CloudStatusBean.class);
                            mCloudSingle.setValue(Resource.success(cloudStatus));
                            return;
                        }
                    }
                    mCloudSingle.setValue(Resource.error(input.code, input.message, null));
                }
            });
        } else {
            // Posted at once through setValue, so this call must run on the main thread.
            mCloudSingle.setValue(Resource.error(-1, "empty", null));
        }

        return mCloudSingle;
    }


    public LiveData<FindPhoneStatusBean> getFindPhoneStatus() {
        if (mCloudServiceProvider != null) {
            // As with getCloudStatus, each call adds one more forever observer on the provider
            // source.
            mCloudServiceProvider.getFindPhoneStatus().observeForever(input -> {
                if (input != null) {
                    FindPhoneStatusBean findPhoneStatusBean = null;
                    try {
                        // If parsing throws, the exception is logged and null is published, so
                        // observers cannot tell a bad payload from a missing provider.
                        findPhoneStatusBean = JsonUtils.stringToClass(input, FindPhoneStatusBean.class);
                    } catch (Exception e) {
                        UCLogUtil.e(e);
                    }
                    mFindSingle.setValue(findPhoneStatusBean);
                }
            });
        } else {
            mFindSingle.setValue(null);
        }

        return mFindSingle;
    }

    public boolean isNewCloud() {
        if (mCloudServiceProvider != null) {
            return mCloudServiceProvider.isNewCloud();
        }
        // Reports false when the cloud provider is missing.
        return false;
    }

    public LiveData<Resource<Integer>> queryFamilyInvite() {

        if (null != mFamilyShareProvider) {
            return mFamilyShareProvider.queryFamilyInvite();
        }

        // Without the family share provider, the result holds a cancel resource.
        return AbsentLiveData.create(Resource.cancel(null));
    }

    public IFamilyShareProvider getFamilyShareProvider() {
        // May return null if the lookup in the constructor failed.
        return mFamilyShareProvider;
    }

    @Override
    protected void onCleared() {
        // Removes the observer added by the first getUserProfile call. If getUserProfile never
        // ran, the field is null and there is nothing to remove.
        if (mUserProfileData != null) {
            mUserProfileData.removeObserver(mUserProfileObserver);
        }
        super.onCleared();
    }

}
