// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.os.Handler;

import com.heytap.service.accountsdk.IStatistics;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.tools.env.IEnvConstant;

/** The agent an account app registers through AccountAgent.register; AccountAgent hands each call on to it. */
public interface AccountAgentInterface {
    AccountEntity getAccountEntity(Context context, String uid);

    String getAccountName(Context context, String uid);

    AccountResult getAccountResult(Context context, String uid);

    String getToken(Context context, String uid);

    String getUserName(Context context, String uid);

    void init(Context context, IStatistics statistics, IEnvConstant envConstant);

    boolean isLogin(Context context, String uid);

    boolean isSupportAccountCountry(Context context);

    boolean hasUserCenterApp(Context context);

    boolean isVersionUpV320(Context context);

    String reqAccountCountry(Context context);

    void reqLogout(Context context, String uid);

    void reqReSignin(Context context, Handler handler, String uid);

    void reqToken(Context context, Handler handler, String uid);

    void startAccountSettingActivity(Context context, String uid);

    void sendSingleReqMessage(UserEntity userEntity);

    void getSignInAccount(Context context, String uid, AccountNameTask.onReqAccountCallback<SignInAccount> callback);

    void reqSignInAccount(Context context, String uid, AccountNameTask.onReqAccountCallback<SignInAccount> callback);
}
