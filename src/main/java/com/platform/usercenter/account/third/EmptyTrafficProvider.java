/*
 * A no-op ITrafficProvider: init does nothing, hasTrafficLogin is always false, and trafficLogin
 * gives a LiveData that holds an error.
 */
package com.platform.usercenter.account.third;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;

/**
 * The traffic provider used when no phone-number login component is installed
 * (core/di/module/ProxyModule): it offers no number login, and a request for one fails.
 */
public class EmptyTrafficProvider implements ITrafficProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean hasTrafficLogin() {
        return false;
    }

    @Override
    public LiveData<Resource<String>> trafficLogin() {
        // The error carries code -1, a fixed message and no data, so observers take their error
        // path.
        return AbsentLiveData.create(Resource.error(-1, "no traffic login component", null));
    }
}
