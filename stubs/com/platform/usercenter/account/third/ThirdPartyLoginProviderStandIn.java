/*
 * Stand-in for the third-party sign-in host (the outside sign-in services' SDKs, not in the tree):
 * no third-party sign-in service is supported here. It offers no sign-in type, and a sign-in or
 * sign-out asked of it answers an error.
 */
package com.platform.usercenter.account.third;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.basic.core.mvvm.Resource;

import java.util.Collections;
import java.util.List;

@Route(path = "/third_login/provider")
public class ThirdPartyLoginProviderStandIn implements IThirdPartyLoginProvider {

    private static final String UNSUPPORTED = "no third-party sign-in service here";

    @Override
    public void init(Context context) {
    }

    @Override
    public LiveData<Resource<ThirdPartyBean>> login(FragmentActivity activity, ThirdType type) {
        return new MutableLiveData<>(Resource.error(-1, UNSUPPORTED, null));
    }

    @Override
    public LiveData<Resource<ThirdPartyBean>> logout(FragmentActivity activity, ThirdType type) {
        return new MutableLiveData<>(Resource.error(-1, UNSUPPORTED, null));
    }

    @Override
    public List<ThirdType> supportType() {
        return Collections.emptyList();
    }
}
