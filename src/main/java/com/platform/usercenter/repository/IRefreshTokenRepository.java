/*
 * A contract for keeping a login alive. It covers refreshing the token or the secondary token,
 * re-verifying by code or password, and fetching and refreshing tickets. It also covers reading
 * and updating stored account data. Network operations return LiveData of Resource.
 * queryAccountInfo, queryAccountAndSecondaryToken and queryPkgList return plain LiveData.
 * updateLoginStatus and deleteDefaultAccount return nothing.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.UpdateLoginStatus;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.RefreshTicket;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;

import java.util.TreeMap;

public interface IRefreshTokenRepository {


    /**
     * showToast is the only non-string parameter. The other five identify the package, the user,
     * the two tokens and the account type.
     */
    LiveData<Resource<DiffLoginResult>> refreshToken(String packageName,
                                                     String userId,
                                                     String secondaryToken,
                                                     String accountType,
                                                     String serviceToken,
                                                     boolean showToast);

    LiveData<Resource<SendVerifyCodeBean.Response>> sendVerifyCode(String packageName,
                                                                   String secondaryToken);

    /**
     * Besides the code itself, this takes its verifyCodeId and verifyCodeType.
     */
    LiveData<Resource<UserInfo>> validateVerifyCodeAndLogin(String packageName,
                                                            String verifyCode,
                                                            String verifyCodeId,
                                                            String verifyCodeType);


    /**
     * Returns plain LiveData with no Resource wrapper, unlike the network operations.
     */
    LiveData<AccountInfo> queryAccountInfo();

    /**
     * Looks up an account together with its secondary token by thirdId and type.
     */
    LiveData<AccountAndSecondaryToken> queryAccountAndSecondaryToken(String thirdId,
                                                                     String type);

    LiveData<Resource<QueryUserinfoTokenBean.Response>> queryUserInfoByOvertimeToken(String packageName,
                                                                                     String userId,
                                                                                     String secondaryToken);


    LiveData<Resource<GetTicketBean.Response>> getTicket();

    LiveData<Resource<UserInfo>> validateLoginPassword(String packageName,
                                                       String verifyMessage,
                                                       String sign,
                                                       String clientId,
                                                       String secret);

    /**
     * Both arguments are marked NonNull, so callers must supply a package name and a fastCheckTk.
     */
    LiveData<Resource<RefreshTicket.Response>> refreshTicket(@NonNull String packageName,
                                                             @NonNull String fastCheckTk);


    /**
     * Returns nothing, so this contract gives callers no completion or failure signal.
     */
    void updateLoginStatus(@NonNull UpdateLoginStatus updateLoginStatus);

    void deleteDefaultAccount(@NonNull String authAccountType);

    /**
     * The extra parameters arrive as a raw TreeMap, so the compiler does not check its key and
     * value types. A TreeMap keeps its entries sorted by key.
     */
    LiveData<Resource<RefreshSecondaryTokenBean.Response>> refreshSecondaryToken(String packageName,
                                                                                 String userId,
                                                                                 String accessToken,
                                                                                 String accountType,
                                                                                 TreeMap paramMap);

    /**
     * The package list comes back as a TreeMap from String to String, so iterating over it follows
     * key order.
     */
    LiveData<TreeMap<String, String>> queryPkgList();

}
