/*
 * Singleton that owns the DiffComponent, built on top of AccountInject's client component, and the
 * Android injector that Dagger injects into it. getInstance throws until init has run. init sets
 * the flag first, so its own getInstance call succeeds. It then builds the component and injects
 * the singleton, which fills androidInjector. getDiffComponent runs init lazily, and inject
 * forwards objects to the dispatching injector.
 */
package com.platform.usercenter;

import com.platform.usercenter.di.DaggerDiffComponent;
import com.platform.usercenter.di.DiffComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

public class DiffInject implements HasAndroidInjector {

    private static boolean mHasInit;
    private static DiffComponent diffComponent;

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    private DiffInject() {

    }

    /**
     * The holder class delays creating the instance until getInstance first reads it.
     */
    private static class SingletonHolder {
        public static DiffInject instant = new DiffInject();
    }

    public static DiffInject getInstance() {
        if (!mHasInit) {
            throw new RuntimeException("DiffInject::Init::Invoke init() first!");
        }
        return SingletonHolder.instant;
    }

    /**
     * 对DaggerDiffComponent进行初始化，并且注入一些预定义的内容
     */
    public static void init() {
        if (!mHasInit) {
            mHasInit = true;
        }
        //使用依赖注入
        diffComponent = DaggerDiffComponent.builder()
                .htClientComponent(AccountInject.getInstance().getClientComponent()).build();
        // Fills androidInjector; inject and androidInjector return or use null before this runs.
        diffComponent.injectComponent(DiffInject.getInstance());
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public DiffComponent getDiffComponent() {
        if (null == diffComponent) {
            init();
        }

        return diffComponent;
    }

    public void inject(Object o) {
        androidInjector.inject(o);
    }
}
