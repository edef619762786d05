/*
 * Abstract base for the two account paths. Every abstract method is protected, so code outside
 * this package and its subclasses reaches them only through AcAccountManager, which calls each one
 * on the manager init chose.
 */
package com.platform.usercenter.account.ams;

import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.clients.IAcAccountClient;
import com.platform.usercenter.common.constants.AccountLoginStatus;

/**
 * The two account paths behind AcAccountManager: AcIDAccountManager (an account app is installed)
 * and AcOpenAccountManager (the open H5 path). The facade in this package calls them.
 */
public abstract class AcIAccountManager {

    /**
     * AcAccountManager.init calls this after publishing the manager, passing the same config,
     * which may be null.
     */
    protected abstract void init(Context context, AcAccountConfig config);

    protected abstract int getVersionCode();

    protected abstract String getVersionName();

    protected abstract boolean isOpen();

    protected abstract IAcAccountClient getClient(String appId);

    protected abstract void registerLogoutCallback(ILogoutCallback callback);

    protected abstract void unregisterLogoutCallback(ILogoutCallback callback);

    protected abstract String getOldToken(Context context);

    protected abstract void refreshOldToken(AcCallback<AcApiResponse<AcAccountToken>> callback);

    protected abstract Intent getAccountSettingIntent(Context context);

    /** Only the installed-app path can tell; the open path reports none. */
    protected AccountLoginStatus getAccountLoginStatus() {
        // Default for subclasses that don't override it; null here means no status, so callers
        // must handle a null result.
        return null;
    }
}
