/*
 * Links a credential-storage provider to a fragment's lifecycle. When mIsExp is true, onCreate
 * looks up an IThirdProvider at the "/third/smart_lock" route and registers it for activity
 * results. onStart then asks for stored credentials once per key, and that key is recorded in the
 * view model's isFirstCallGugeSmart map. onStop releases the client, and saveCredentialClicked
 * stores an account and password. Every provider result goes to mCallback. When mIsExp is false
 * the provider stays null, so each later lifecycle call and save does nothing.
 */
package com.platform.usercenter.observer;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.third.api.IThirdProvider;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;

public class GugeSmartLockObserver implements DefaultLifecycleObserver {
    private final boolean mIsExp;
    private final Fragment mTargetFragment;
    private final GugeSmartLockViewModel mGugeSmartLockViewModel;
    private IThirdProvider provider;
    private final ComponentConfigData.ConfigMap mPrimaryConfig;

    private Callback<Resource<GugeSmartLockBean>> mCallback;

    public GugeSmartLockObserver(Fragment targetFragment, Callback callback, boolean isExp
            , GugeSmartLockViewModel gugeSmartLockViewModel, ComponentConfigData.ConfigMap primaryConfig) {
        mTargetFragment = targetFragment;
        mCallback = callback;
        mIsExp = isExp;
        mGugeSmartLockViewModel = gugeSmartLockViewModel;
        mPrimaryConfig = primaryConfig;

        // Self-registration means the lifecycle drives onCreate, onStart and onStop. If the
        // fragment is already past those states, androidx replays the missed events on
        // addObserver.
        mTargetFragment.getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        if(!mIsExp) {
            return;
        }
        // The provider can stay null even in this branch, which is why every later use checks it
        // first.
        provider = (IThirdProvider) ARouter.getInstance().build("/third/smart_lock").navigation();
        if(provider != null) {
            provider.registerActivityResult(mTargetFragment);
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

        SimpleArrayMap<String, Boolean> isFirstCallGugeSmart = mGugeSmartLockViewModel.isFirstCallGugeSmart;
        // The key is the fragment class's simple name plus the config name, or plus "" when there
        // is no config. For example, LoginFragment with config "phone" gives "LoginFragmentphone".
        // The key is stored before any request, even when the provider is null, so later onStart
        // calls skip the request.
        if(isFirstCallGugeSmart.get(mTargetFragment.getClass().getSimpleName() + (mPrimaryConfig == null?"":mPrimaryConfig.getName())) == null) {
            isFirstCallGugeSmart.put(mTargetFragment.getClass().getSimpleName() + (mPrimaryConfig == null?"":mPrimaryConfig.getName()), true);
            if(provider != null) {
                provider.requestCredentials(mTargetFragment, resource -> mCallback.callback(resource));
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if(provider != null) {
            // This runs on every stop. A later onStart does not request again because the key is
            // already recorded.
            provider.releaseCredentialClient(mTargetFragment);
        }
    }

    public void saveCredentialClicked(String account, String password) {
        if(provider != null) {
            // The result goes to the same mCallback that receives the credential request result.
            provider.saveCredentials(mTargetFragment, new GugeSmartLockBean(account, password), resource -> mCallback.callback(resource));
        }
    }
}
