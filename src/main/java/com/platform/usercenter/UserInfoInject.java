/*
 * Single shared holder of the user-info Dagger component and of the Android injector used to
 * inject this module's objects.
 */
package com.platform.usercenter;

import com.platform.usercenter.di.component.DaggerUserInfoComponent;
import com.platform.usercenter.di.component.UserInfoComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

public class UserInfoInject implements HasAndroidInjector {

    private static UserInfoInject INSTANCE;

    /**
     * Creates the one instance lazily; synchronized so two threads cannot each build the
     * component.
     */
    public static synchronized UserInfoInject getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserInfoInject();
        }
        return INSTANCE;
    }

    /**
     * The constructor does not set this field; UserInfoInject_MembersInjector fills it, and inject
     * and androidInjector see null until then.
     */
    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    private final UserInfoComponent mUserInfoComponent;

    /**
     * InitHelper.start() runs before the component is built. The component depends on the account client
     * component, so AccountInject must be usable by then.
     */
    private UserInfoInject() {
        r4.InitHelper.start();
        // The component is built once here, and getUserInfoComponent returns this same component
        // on every call.
        mUserInfoComponent = DaggerUserInfoComponent.factory()
                .create(AccountInject.getInstance().getClientComponent());
    }

    public UserInfoComponent getUserInfoComponent() {
        return mUserInfoComponent;
    }

    public void inject(Object obj) {
        androidInjector.inject(obj);
    }

}
