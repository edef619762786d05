// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk;

import android.content.Context;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;

/**
 * Static door of the sign-in SDK. Each call goes to the agent registered with register(); with none
 * registered there is no account: not logged in, no token, and sign-in requests end not logged in.
 */
public final class AccountAgent {
    private static volatile AccountAgentInterface sAgent;

    private AccountAgent() {
    }

    public static void register(Context context, AccountAgentInterface agent) {
        sAgent = agent;
    }

    public static boolean isLogin(Context context, String uid) {
        AccountAgentInterface agent = sAgent;
        return agent != null && agent.isLogin(context, uid);
    }

    /** The host has no guest accounts. */
    public static boolean isGuest(Context context) {
        return false;
    }

    public static String getToken(Context context, String uid) {
        AccountAgentInterface agent = sAgent;
        return agent == null ? null : agent.getToken(context, uid);
    }

    public static AccountEntity getAccountEntity(Context context, String uid) {
        AccountAgentInterface agent = sAgent;
        return agent == null ? null : agent.getAccountEntity(context, uid);
    }

    public static String reqAccountCountry(Context context) {
        AccountAgentInterface agent = sAgent;
        return agent == null ? null : agent.reqAccountCountry(context);
    }

    public static void reqSignInAccount(Context context, String uid, AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        AccountAgentInterface agent = sAgent;
        if (agent != null) {
            agent.reqSignInAccount(context, uid, callback);
        } else {
            finishNotLogin(callback);
        }
    }

    public static void getSignInAccount(Context context, String uid, AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        AccountAgentInterface agent = sAgent;
        if (agent != null) {
            agent.getSignInAccount(context, uid, callback);
        } else {
            finishNotLogin(callback);
        }
    }

    private static void finishNotLogin(AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        if (callback == null) {
            return;
        }
        SignInAccount account = new SignInAccount();
        account.isLogin = false;
        account.resultCode = StatusCodeUtil.CODE_NOT_LOGIN;
        account.resultMsg = StatusCodeUtil.matchResultMsg(account.resultCode);
        callback.onReqStart();
        callback.onReqFinish(account);
    }
}
