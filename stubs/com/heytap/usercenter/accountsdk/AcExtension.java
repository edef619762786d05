// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk;

/** Extra switches a caller hands to the SDK through AccountSDKConfig.Builder.extension. */
public interface AcExtension {
    boolean isShowAcPage();

    boolean isForeground();
}
