/*
 * Forwards token refresh, verification-code, password-login and ticket requests to
 * IRefreshTokenRepository and returns the repository's LiveData. Most network calls pass through a
 * ProtocolHelper owned by this model, each under a key made by concatenating some of its
 * arguments. getTicket and the account and package queries go straight to the repository.
 * checkResult is the only local logic: it combines the caller's package name with the last
 * secondary-token refresh package and time stored through UCSPHelper to produce a result code.
 */
package com.platform.usercenter.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.UpdateLoginStatus;
import com.platform.usercenter.basic.core.mvvm.ComputableLiveData;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.RefreshTicket;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.repository.IRefreshTokenRepository;
import com.platform.usercenter.utils.PackageUtil;

import java.util.TreeMap;

import javax.inject.Inject;

public class RefreshTokenViewModel extends ViewModel {
    public int codeLength;

    public String nextProcessToken;
    public boolean isFrozenAccountLogout;

    public MutableLiveData<QueryUserinfoTokenBean.Response> mQueryTokenResponse = new MutableLiveData<>();

    public MutableLiveData<Boolean> mExistLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mSuccess = new MutableLiveData<>();
    /**
     * Created here rather than injected like the repository, so each RefreshTokenViewModel has its
     * own helper instance.
     */
    private final ProtocolHelper mHelper = new ProtocolHelper();

    private final IRefreshTokenRepository mRepository;

    @Inject
    public RefreshTokenViewModel(IRefreshTokenRepository refreshTokenRepository) {
        mRepository = refreshTokenRepository;
    }

    public LiveData<Resource<DiffLoginResult>> refreshToken(String userName, String accessToken, String cmd, String systemId, String deviceInfo, boolean isPhone) {
        // The key is systemId + deviceInfo; userName, accessToken, cmd and isPhone do not affect
        // it.
        return mHelper.runIfNotRunning(systemId + deviceInfo, mRepository.refreshToken(userName, accessToken, cmd, systemId, deviceInfo, isPhone));
    }

    public LiveData<Resource<SendVerifyCodeBean.Response>> sendVerifyCode(String mobile, String src) {
        return mHelper.runIfNotRunning(mobile + src, mRepository.sendVerifyCode(mobile, src));
    }


    public LiveData<Resource<UserInfo>> validateVerifyCodeAndLogin(String mobile, String code, String processToken, String systemId) {
        // The entered code is part of the key, so a retry with a different code gets a different
        // key.
        return mHelper.runIfNotRunning(mobile + code + processToken + systemId,
                mRepository.validateVerifyCodeAndLogin(mobile, code, processToken, systemId));
    }


    /**
     * Computes an integer code for pkgName, where -1 is the outcome whenever no time window
     * applies. A package listed by PackageUtil.getSupportLoginPkgs gets 30001004 only if the
     * stored package string contains it and the last refresh was under 20 seconds ago. Any other
     * foreign package gets 30001007 if any refresh happened under 300 seconds ago. For example, a
     * supported package refreshed 25 seconds ago gives -1, while an unlisted package refreshed 100
     * seconds ago gives 30001007.
     */
    public LiveData<Integer> checkResult(String pkgName) {

        return new ComputableLiveData<Integer>() {
            @Override
            protected Integer compute() {
                // The app's own package returns -1 at once, before any stored value is read.
                if (TextUtils.equals(pkgName, BaseApp.mContext.getPackageName())) {
                    return -1;
                }
                long currentTime = System.currentTimeMillis();

                String pkgs = UCSPHelper.getLastRefreshSecondaryTokenPackage(BaseApp.mContext);
                long date = UCSPHelper.getLastRefreshSecondaryTokenDate(BaseApp.mContext);

                String[] supportedPkgs = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
                Integer iCode = checkResultExt(currentTime, pkgs, date, supportedPkgs, pkgName);
                // A non-null result means pkgName is in the supported list, and that decision is
                // final; the 300-second check below applies only to unlisted packages.
                if (null != iCode) {
                    return iCode;
                }

                // 300 * 1000 ms is five minutes, measured against the stored date of the last
                // refresh for any package.
                if (currentTime - date < 300 * 1000) {
                    return 30001007;
                }
                return -1;
            }
        }.getLiveData();
    }

    /**
     * 不同包名登录处理
     */
    @Nullable
    private Integer checkResultExt(long currentTime, String pkgs, long date, String[] supportedPkgs, String pkgName) {
        for (String supportedPkg : supportedPkgs) {
            if (TextUtils.equals(pkgName, supportedPkg)) {
                // contains is a plain substring test on the stored package string.
                if (null != pkgs && pkgs.contains(pkgName)) {
                    // 20 * 1000 ms is 20 seconds; a refresh 10 seconds ago gives 30001004, one 25
                    // seconds ago gives -1.
                    if (currentTime - date < 20 * 1000) {
                        return 30001004;
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            }
        }
        return null;
    }

    public LiveData<Resource<UserInfo>> validateLoginPassword(String mobile, String pd, String processToken, String systemId, String deviceInfo) {
        // The key is mobile + processToken + systemId + deviceInfo; the password pd is not part of
        // it.
        return mHelper.runIfNotRunning(mobile + processToken + systemId + deviceInfo,
                mRepository.validateLoginPassword(mobile, pd, processToken, systemId, deviceInfo));
    }

    public LiveData<Resource<QueryUserinfoTokenBean.Response>> queryUserInfoByOvertimeToken(String countryCode, String mobile, String overtimeToken) {
        return mHelper.runIfNotRunning(countryCode + overtimeToken,
                mRepository.queryUserInfoByOvertimeToken(countryCode, mobile, overtimeToken));
    }

    public LiveData<Resource<RefreshSecondaryTokenBean.Response>> refreshSecondaryToken(String cmd, String systemId, String listData, String deviceId, TreeMap params) {
        // deviceId and params are passed through but not used in the key.
        return mHelper.runIfNotRunning(cmd + systemId + listData,
                mRepository.refreshSecondaryToken(cmd, systemId, listData, deviceId, params));
    }

    public LiveData<Resource<RefreshTicket.Response>> refreshTicket(@NonNull String ssoid, @NonNull String mobile) {
        // The "refreshTicket" prefix keeps this key apart from keys of the other calls built from
        // similar strings.
        return mHelper.runIfNotRunning("refreshTicket" + ssoid + mobile, mRepository.refreshTicket(ssoid, mobile));
    }

    public LiveData<Resource<GetTicketBean.Response>> getTicket() {
        // Not wrapped in mHelper, so each call returns the repository's result directly.
        return mRepository.getTicket();
    }

    public LiveData<AccountInfo> queryAccountInfo() {
        return mRepository.queryAccountInfo();
    }

    public void deleteDefaultAccount(@NonNull String sSoid) {
        mRepository.deleteDefaultAccount(sSoid);
    }

    public void updateLoginStatus(@NonNull UpdateLoginStatus loginStatus) {
        mRepository.updateLoginStatus(loginStatus);
    }

    public LiveData<TreeMap<String, String>> queryPkgList() {
        return mRepository.queryPkgList();
    }

    public LiveData<AccountAndSecondaryToken> queryAccountAndSecondaryToken(String ssoid, String country) {
        return mRepository.queryAccountAndSecondaryToken(ssoid, country);
    }

}
