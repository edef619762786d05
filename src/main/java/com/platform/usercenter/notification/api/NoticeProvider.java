/*
 * Looks up the account core provider through ARouter on every call, so no state is kept.
 */
package com.platform.usercenter.notification.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.accountbase.api.provider.AccountCoreRouter;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;

/** The notices' service at "/ucBusiness/notice": the device id is the account core's, "" without one. */
@Route(path = "/ucBusiness/notice")
public class NoticeProvider implements INoticeProvider {

    @Override
    public String deviceId() {
        // navigation() returns an Object. The instanceof check covers a missing or unexpected
        // provider, which ends in "" instead of null.
        Object core = ARouter.getInstance().build(AccountCoreRouter.AC_CORE).navigation();
        String id = core instanceof IAccountCoreProvider ? ((IAccountCoreProvider) core).getDeviceId() : null;
        return id == null ? "" : id;
    }

    /**
     * ARouter calls init once when it creates the provider; nothing here needs setting up.
     */
    @Override
    public void init(Context context) {
    }
}
