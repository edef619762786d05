/*
 * Stores the logged-in account locally and answers secondary token lookups for the requesting app.
 * insertOrUpdate is the entry point, and a LoginResult is first converted by parseData. Next,
 * saveLastLogin records the login in ILoginRecordRepository. Then insertNewTb writes the account
 * and its per-package secondary tokens to IStorageRepository and sends out login notifications.
 * Finally the message box pull is started. Both query methods look up the token by the package
 * name from GlobalReqPackageManager and that package's signature digest.
 */
package com.platform.usercenter.repository.local;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.statistics.NearMeStatistics;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.constant.PublicContext;
import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.diff.api.IMsgBoxProvider;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.basic.core.mvvm.ComputableLiveData;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.support.push.IPush;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.PrototypeUtil;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class LocalUserDataSource implements IUserDataSource {
    private final Context mContext;
    private final IStorageRepository mStorageRepository;
    private final ILoginRecordRepository mLoginRecordRepository;

    @Inject
    public LocalUserDataSource(Context context, @Local IStorageRepository storageRepository, ILoginRecordRepository loginRecordRepository) {
        mContext = context;
        mStorageRepository = storageRepository;
        mLoginRecordRepository = loginRecordRepository;
    }

    /**
     * 保存用户信息
     */
    private void insertNewTb(UserInfo info) {
        // info.ssoid must be non-null, since ssoid.hashCode() is called here and again for each
        // secondary token; the hash is stored as a decimal string in both records.
        AccountInfo accountInfo = new AccountInfo(
                info.ssoid,
                info.primaryToken,
                info.refreshTicket,
                info.userName,
                info.country,
                PrototypeUtil.value(info.needBind),
                PrototypeUtil.value(info.nameModified),
                System.currentTimeMillis(),
                info.avatarUrl,
                info.deviceId,
                info.accountName,
                "1",
                "1",
                "" + info.ssoid.hashCode(),
                ""
                );
        mStorageRepository.insert(accountInfo);

        Map<String, String> secondaryTokenMap = info.secondaryTokenMap;
        // A null or empty map skips the secondary insert entirely, so only the account row is
        // written.
        if (secondaryTokenMap != null && secondaryTokenMap.size() > 0) {
            List<SecondaryTokenInfo> secondaryTokenInfos = new ArrayList<>(secondaryTokenMap.size());
            Set<Map.Entry<String, String>> entries = secondaryTokenMap.entrySet();
            for (Map.Entry<String, String> secondaryItem : entries) {
                String pkg = secondaryItem.getKey();
                String secondaryToken = secondaryItem.getValue();
                // Each token is stored with its package's signature digest, and the query methods
                // match on both values. A token is found only for the same package name with the
                // same signature.
                String signatureDigest = ApkInfoHelper.getSignatureDigest(pkg, mContext);
                SecondaryTokenInfo secondaryTokenInfo = new SecondaryTokenInfo(info.ssoid, pkg, signatureDigest, secondaryToken, "" + info.ssoid.hashCode(), "");
                secondaryTokenInfos.add(secondaryTokenInfo);
            }
            mStorageRepository.insertAllSecondary(secondaryTokenInfos);
        }

        // Throwable is caught so a statistics failure cannot stop the broadcasts and push setup
        // that follow.
        try {
            NearMeStatistics.setSsoID(mContext, info.ssoid);
        } catch (Throwable t) {
            UCLogUtil.e("NearMeStatistics error");
        }
        SendBroadCastHelper.sendComponentSafeLoginSuccess(JsonUtil.toJson(info));
        SendBroadCastHelper.sendAccountRefreshSuccess();
        // The push helper is looked up by route path and may be absent, in which case push
        // initialization is skipped.
        IPush iPushHelper = (IPush) ARouter.getInstance().build("/export/pushHelper").navigation();
        if (iPushHelper != null) {
            iPushHelper.initMcs(mContext);
        }
        try {
            // Both invite entries are cleared for the user center package; a ComponentException
            // from the lookup is logged and does not abort the login save.
            IMsgBoxProvider iMsgBoxProvider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            if (iMsgBoxProvider != null) {
                iMsgBoxProvider.bindAndDel(mContext, "NOLOGIN_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
                iMsgBoxProvider.bindAndDel(mContext, "LOCAL_NOLOGIN_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
            }
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    private static final String PHONE_FORMAT = "***";

    /**
     * 保存本地临时缓存
     */
    private void saveLastLogin(String loginUserName, String ssoid, String countryCode) {
        // Normalizes the dial code: "86" becomes "+86" while "+86" is kept, and empty or null
        // values are left alone.
        if (!StringUtil.isEmpty(countryCode) && !countryCode.startsWith("+")) {
            countryCode = "+" + countryCode;
        }
        // A null name, or one containing "***", is not stored, and the country code is blanked
        // with it so the record never holds a code without a name. For example, "abc***xyz" with
        // "+86" is saved as "" and "".
        if (loginUserName == null || loginUserName.contains(PHONE_FORMAT)) {
            loginUserName = "";
            countryCode = "";
        }
        // A null countryCode with a usable name is stored as an empty string.
        SelectAcBean selectAcBean = new SelectAcBean(ssoid, loginUserName, countryCode == null ? "" : countryCode, System.currentTimeMillis());
        mLoginRecordRepository.insertOrUpdateLoginRecord(selectAcBean);
    }

    @Override
    public void insertOrUpdate(UserInfo userInfo) {
        // The login record is written before the account table, and the message box pull starts
        // only after insertNewTb returns.
        saveLastLogin(userInfo.loginUsername, userInfo.ssoid, userInfo.countryCode);
        insertNewTb(userInfo);
        try {
            // A ComponentException from the provider lookup is only logged; data stored above
            // stays in place.
            IMsgBoxProvider iMsgBoxProvider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            iMsgBoxProvider.startPullMsgBox(mContext, true);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    @Override
    public void insertOrUpdate(LoginResult loginResult) {
        // Null input is logged and ignored, so nothing is written and no broadcast is sent.
        if (loginResult == null) {
            UCLogUtil.e("userInfo is null");
            return;
        }
        UserInfo userInfo = parseData(loginResult);
        insertOrUpdate(userInfo);
    }

    @Override
    public UserInfo parseData(LoginResult loginResult) {
        UserInfo userInfo = new UserInfo();
        userInfo.ssoid = loginResult.ssoid;
        // userToken and refreshTicket both take loginResult.refreshTicket.
        userInfo.userToken = loginResult.refreshTicket;
        userInfo.primaryToken = loginResult.primaryToken;
        userInfo.userName = loginResult.userName;
        userInfo.needBind = loginResult.isNeedBind;
        userInfo.nameModified = loginResult.isNameModified;
        userInfo.accountName = loginResult.accountName;
        userInfo.deviceId = loginResult.deviceId;
        userInfo.secondaryTokenMap = loginResult.secondaryTokenMap;
        userInfo.userFullName = loginResult.userFullName;
        userInfo.firstName = loginResult.firstName;
        userInfo.lastName = loginResult.lastName;
        userInfo.avatarUrl = loginResult.avatarUrl;
        userInfo.country = loginResult.country;
        userInfo.refreshTicket = loginResult.refreshTicket;
        userInfo.loginUsername = loginResult.loginUsername;
        return userInfo;
    }

    @Override
    public ComputableLiveData<String> querySecondaryToken() {
        return new ComputableLiveData<String>() {
            @Override
            protected String compute() {
                // The package name and digest are read inside compute, so they reflect the request
                // package at computation time rather than when the LiveData was created.
                String reqPackageName = GlobalReqPackageManager.getInstance().getPackageName();
                String signatureDigest = ApkInfoHelper.getSignatureDigest(reqPackageName, mContext);
                AccountAndSecondaryToken accountAndSecondaryToken = mStorageRepository.syncQueryInfoByPkg(reqPackageName, signatureDigest);
                // Yields null when no record matches the package and digest pair.
                return accountAndSecondaryToken != null ? accountAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken() : null;
            }
        };
    }

    @Override
    public LiveData<AccountAndSecondaryToken> querySecondaryTokenEntity() {
        // Unlike querySecondaryToken, this method fixes the package and digest when it is called,
        // so the returned LiveData keeps using them even if the request package changes later.
        String reqPackageName = GlobalReqPackageManager.getInstance().getPackageName();
        String signatureDigest = ApkInfoHelper.getSignatureDigest(reqPackageName, mContext);
        return mStorageRepository.queryInfoByPkg(reqPackageName, signatureDigest);
    }
}
