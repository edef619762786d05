/*
 * Bridges account network calls and local storage. Each network method wraps a remote call in a
 * BaseNetworkBound and exposes the outcome as LiveData of Resource. The login and token-refresh
 * paths also write the returned tokens and account fields in saveCallResult: first through
 * updateToken for device id, primary token and account info, then through updateSecondaryToken,
 * which stores one row per package and sends login-result and user-info-changed broadcasts. Query
 * methods read storage inside a ComputableLiveData. The account provider is looked up once at
 * construction and is used by getTicket.
 */
package com.platform.usercenter.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.ac.storage.table.UpdateAccountInfo;
import com.platform.usercenter.ac.storage.table.UpdateDeviceId;
import com.platform.usercenter.ac.storage.table.UpdateLoginStatus;
import com.platform.usercenter.ac.storage.table.UpdatePrimaryTokenAndTicket;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.ComputableLiveData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.RefreshTicket;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.PrototypeUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PackageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public class RefreshTokenRepository implements IRefreshTokenRepository{
    /**
     * Sentinel ssoid: when queryUserInfoByOvertimeToken receives exactly this value, it sends an
     * empty string to the server instead.
     */
    private static final String DEFAULT_SSOID = "DEFAULT_SSOID";
    private final RefreshTokenDataSource mRemote;
    private final IStorageRepository mStorageRepository;
    /**
     * Not final because it is set only if the component lookup in the constructor succeeds;
     * otherwise it stays null.
     */
    private IAccountProvider mProvider;

    @Inject
    RefreshTokenRepository(@Remote RefreshTokenDataSource remote, @Local IStorageRepository repository) {
        // A ComponentException during lookup is only logged, so construction still finishes and
        // the remote and storage fields are still assigned.
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        this.mRemote = remote;
        this.mStorageRepository = repository;
    }

    @Override
    public LiveData<AccountInfo> queryAccountInfo() {
        return new ComputableLiveData<AccountInfo>() {

            @Override
            protected AccountInfo compute() {
                // Reads the default account synchronously inside compute; the returned LiveData
                // carries whatever compute returns.
                return mStorageRepository.syncDefaultQueryInfo("1");
            }
        }.getLiveData();
    }

    /**
     * Persists the secondary-token map from a server response and reports it to callers. Each map
     * entry (package name to token) becomes one SecondaryTokenInfo carrying that package's
     * signature digest and the ssoid's hashCode as a decimal string, e.g. ssoid "abc" gives
     * "96354". The token for the package making the current request is kept as backString. If that
     * package is absent from the map or its token is empty, the broadcast entity is the "failed"
     * one with no name or token.
     */
    private void updateSecondaryToken(final String ssoid, final String userName, Map<String, String> stringMap) {
        String backString = "";
        String packageName = GlobalReqPackageManager.getInstance().getPackageName();
        // Presized to the map, since every entry produces exactly one row.
        List<SecondaryTokenInfo> secondaryTokenInfos = new ArrayList<>(stringMap.size());
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (packageName.equals(key)) {
                backString = value;
            }

            // The digest is computed for every package in the map, not only the requesting one.
            String pkgSign = ApkInfoHelper.getSignatureDigest(key, BaseApp.mContext);
            secondaryTokenInfos.add(new SecondaryTokenInfo(ssoid, key, pkgSign, value, ssoid.hashCode() + "", ""));
        }

        // All rows are written in one call after the loop, before any broadcast goes out.
        mStorageRepository.insertAllSecondary(secondaryTokenInfos);

        // 更新上传日志的包名记录
        PackageUtil.saveCurrentUploadPackages();

        UserEntity backEntity;
        if (TextUtils.isEmpty(backString)) {
            backEntity = new UserEntity(30001007, "failed", null, null);
        } else {
            backEntity = new UserEntity(30001001, "success", userName, backString);
        }
        //回调二级token给调用放
        UCLogUtil.i("RefreshTokenProtocol sendLoginResultBroadcast backEntity:" + backEntity.getResultMsg());
        // The requesting package receives the result entity; on success it carries userName and
        // that package's own token.
        SendBroadCastHelper.sendLoginResultBroadcast(HtClient.get().getContext(), packageName, backEntity);
        //按需回调二级token给云APP
        SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(BaseApp.mContext, packageName, backEntity);

        //回调用户信息变更给所有APP
        SendBroadCastHelper.sendUserInfoChangedBroadcast(BaseApp.mContext, "", "", "");
    }

    /**
     * Applies the three account updates in sequence for one login result: device id, then primary
     * token and refresh ticket, then profile fields. Every caller follows it with
     * updateSecondaryToken.
     */
    private void updateToken(UpdateDeviceId updateDeviceId, UpdatePrimaryTokenAndTicket updatePrimaryTokenAndTicket, UpdateAccountInfo updateAccountInfo) {
        mStorageRepository.updateDeviceId(updateDeviceId);
        mStorageRepository.updatePrimaryTokenAndTicket(updatePrimaryTokenAndTicket);
        mStorageRepository.updateAccountInfo(updateAccountInfo);
    }

    @Override
    public LiveData<AccountAndSecondaryToken> queryAccountAndSecondaryToken(final String pkg, final String pkgSign) {
        return new ComputableLiveData<AccountAndSecondaryToken>() {
            @Override
            protected AccountAndSecondaryToken compute() {
                // Looks up the stored account together with the secondary token saved for this
                // package name and signature digest.
                return mStorageRepository.syncQueryInfoByPkg(pkg, pkgSign);
            }
        }.getLiveData();
    }

    @Override
    public void updateLoginStatus(@NonNull UpdateLoginStatus updateLoginStatus) {
        mStorageRepository.updateLoginStatus(updateLoginStatus);
    }

    @Override
    public void deleteDefaultAccount(@NonNull String accountId) {
        mStorageRepository.deleteAccountById(accountId);
    }

    @Override
    public LiveData<Resource<RefreshSecondaryTokenBean.Response>> refreshSecondaryToken(final String refreshTicket,
                                                                                        final String primaryToken, final String ssoid, final String userName, TreeMap pkgMapTemp) {
        // Raw TreeMap of package names, forwarded unchanged to the remote call.
        TreeMap treeMap = pkgMapTemp;
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<RefreshSecondaryTokenBean.Response>() {

            @Override
            protected void saveCallResult(@NonNull RefreshSecondaryTokenBean.Response item) {
                // Stores rows under the caller-supplied ssoid and userName; only the response's
                // secondaryTokenMap is read.
                updateSecondaryToken(ssoid, userName,  item.secondaryTokenMap);
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<RefreshSecondaryTokenBean.Response>> createCall() {

                return mRemote.refreshSecondaryToken(refreshTicket, primaryToken, treeMap, ssoid);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<DiffLoginResult>> refreshToken(final String oldSsoid, final String userToken, final String primaryToken, final String userName, final String pwd, final boolean isUpgrade) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<DiffLoginResult>() {


            @NonNull
            @Override
            protected LiveData<CoreResponse<DiffLoginResult>> createCall() {

                return mRemote.refreshToken(oldSsoid, userToken, primaryToken, userName, pwd, isUpgrade);
            }

            @Override
            protected void saveCallResult(@NonNull DiffLoginResult item) {

                // Every record is keyed by item.ssoid from the response, not by the oldSsoid
                // passed in.
                UpdatePrimaryTokenAndTicket updatePrimaryTokenAndTicket = new UpdatePrimaryTokenAndTicket(item.ssoid, item.primaryToken, item.refreshTicket);
                UpdateDeviceId updateDeviceId = new UpdateDeviceId(item.ssoid, item.deviceId);
                // PrototypeUtil.value converts the isNeedBind and isNameModified fields before
                // they go into the profile update.
                UpdateAccountInfo updateAccountInfo = new UpdateAccountInfo(item.ssoid, item.accountName, PrototypeUtil.value(item.isNeedBind), item.userName, PrototypeUtil.value(item.isNameModified), item.avatarUrl);
                updateToken(updateDeviceId, updatePrimaryTokenAndTicket, updateAccountInfo);

                // Runs after updateToken, so the primary token for item.ssoid is written before
                // the secondary rows and the broadcasts.
                updateSecondaryToken(item.ssoid, item.userName, item.secondaryTokenMap);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> validateLoginPassword(final String processToken, final String pwd, final String accountType, final String captchaCode, final String ticketNo) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<UserInfo>() {

            @Override
            protected void saveCallResult(@NonNull UserInfo item) {
                // Same persistence as refreshToken, but this response type names its flags
                // needBind and nameModified.
                UpdatePrimaryTokenAndTicket updatePrimaryTokenAndTicket = new UpdatePrimaryTokenAndTicket(item.ssoid, item.primaryToken, item.refreshTicket);
                UpdateDeviceId updateDeviceId = new UpdateDeviceId(item.ssoid, item.deviceId);
                UpdateAccountInfo updateAccountInfo = new UpdateAccountInfo(item.ssoid, item.accountName, PrototypeUtil.value(item.needBind), item.userName, PrototypeUtil.value(item.nameModified), item.avatarUrl);
                updateToken(updateDeviceId, updatePrimaryTokenAndTicket, updateAccountInfo);

                updateSecondaryToken(item.ssoid, item.userName, item.secondaryTokenMap);

            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {

                return mRemote.validateLoginPassword(processToken, pwd, accountType, captchaCode, ticketNo);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> validateVerifyCodeAndLogin(final String processToken, final String verifyCode, final String captchaCode, final String ticketNo) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<UserInfo>() {

            @Override
            protected void saveCallResult(@NonNull UserInfo item) {
                // Same save path as validateLoginPassword; only the remote call differs.
                UpdatePrimaryTokenAndTicket updatePrimaryTokenAndTicket = new UpdatePrimaryTokenAndTicket(item.ssoid, item.primaryToken, item.refreshTicket);
                UpdateDeviceId updateDeviceId = new UpdateDeviceId(item.ssoid, item.deviceId);
                UpdateAccountInfo updateAccountInfo = new UpdateAccountInfo(item.ssoid, item.accountName, PrototypeUtil.value(item.needBind), item.userName, PrototypeUtil.value(item.nameModified), item.avatarUrl);
                updateToken(updateDeviceId, updatePrimaryTokenAndTicket, updateAccountInfo);

                updateSecondaryToken(item.ssoid, item.userName, item.secondaryTokenMap);
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {

                return mRemote.validateVerifyCodeAndLogin(processToken, verifyCode, captchaCode, ticketNo);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<SendVerifyCodeBean.Response>> sendVerifyCode(final String processToken, final String type) {
        // No save step is overridden here, so this class writes nothing to storage for the
        // verify-code response.
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<SendVerifyCodeBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<SendVerifyCodeBean.Response>> createCall() {

                return mRemote.sendVerifyCode(processToken, type);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<RefreshTicket.Response>> refreshTicket(@NonNull final String ssoid, @NonNull final String primaryToken) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<RefreshTicket.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<RefreshTicket.Response>> createCall() {

                return mRemote.refreshTicket(ssoid, primaryToken);
            }

            @Override
            protected void saveCallResult(@NonNull RefreshTicket.Response item) {
                // Only the primary token and refresh ticket are rewritten. Device id, account info
                // and secondary tokens are left as stored, and no broadcast is sent.
                UpdatePrimaryTokenAndTicket updatePrimaryTokenAndTicket = new UpdatePrimaryTokenAndTicket(item.ssoid, item.primaryToken, item.refreshTicket);
                mStorageRepository.updatePrimaryTokenAndTicket(updatePrimaryTokenAndTicket);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<GetTicketBean.Response>> getTicket() {
        // Uses the token handle, which is given the secondary token LiveData from the account
        // provider. The handle then passes a refreshTicket string into createCall, which forwards
        // it to the remote call as is.
        return new BaseNetworkBound<>(new BaseProtocolTokenHandle<GetTicketBean.Response>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getSecondaryToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<GetTicketBean.Response>> createCall(String refreshTicket) {

                return mRemote.getTicket(refreshTicket);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<QueryUserinfoTokenBean.Response>> queryUserInfoByOvertimeToken(String oldSsoid, String oldAuthToken, String oldPrimaryToken) {

        // E.g. oldSsoid "DEFAULT_SSOID" is sent as "", while any other value, including null, is
        // sent unchanged.
        final String tempSsoid = TextUtils.equals(oldSsoid, DEFAULT_SSOID) ? "" : oldSsoid;
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<QueryUserinfoTokenBean.Response>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<QueryUserinfoTokenBean.Response>> createCall() {

                return mRemote.queryUserinfoByOvertimeToken(tempSsoid, oldAuthToken, oldPrimaryToken);
            }
        }).asLiveData();

    }

    @Override
    public LiveData<TreeMap<String, String>> queryPkgList() {
        return new ComputableLiveData<TreeMap<String, String>>() {
            @Override
            protected TreeMap<String, String> compute() {
                // Merged map of package name to secondary token, kept sorted by package name.
                TreeMap<String, String> treeMap = new TreeMap<>();
                List<SecondaryTokenInfo> secondaryTokenInfos = mStorageRepository.syncQueryAllSecondary();
                String[] autoLoginPkgs = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
                // Supported auto-login packages are seeded first, each with an empty token.
                if (autoLoginPkgs.length > 0) {
                    for (String pkg : autoLoginPkgs) {
                        treeMap.put(pkg, "");
                    }
                }

                // Stored rows are put afterwards, so a stored token overwrites an empty seed, and
                // packages that have stored rows but are outside the supported list are added too.
                // Example: supported {a, b} and stored a→t1 give {a=t1, b=""}.
                for (SecondaryTokenInfo secondaryTokenInfo : secondaryTokenInfos) {
                    treeMap.put(secondaryTokenInfo.getPkg(), secondaryTokenInfo.getSecondaryToken());
                }
                return treeMap;
            }
        }.getLiveData();
    }
}
