/*
 * Base activity that sets up window, locale and font handling and runs a fixed init sequence for
 * subclasses. onCreate prepares the status bar, calls setContentLayout, excludes the window from
 * autofill and then, unless isSkipInit returns true, calls init, initViews, onPostInit and
 * onInitFinished in that order. attachBaseContext, onConfigurationChanged and onDestroy each
 * refresh region and language and pin the font scale to 1.0; the last two also reapply the
 * AutoSize density through reflection. The fragment helpers wrap add, replace, show and hide:
 * plain variants skip once state is saved, AllowingStateLoss variants skip only once the manager
 * is destroyed. Permission results are passed on to PermissionResultDispatcher.
 */
package com.rm.base.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rm.base.app.helper.RegionHelper;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.PermissionResultDispatcher;
import com.lanmenix.base.util.StatusBarUtil;

import java.lang.reflect.Method;

/**
 * Function: Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final String TAG = "com.rm.base.app.base.BaseActivity";

    /**
     * Android 9/10上将恢复的Fragment状态Bundle的ClassLoader设为当前Context的ClassLoader
     */
    protected void fixFragmentManagerState(Context base, Bundle savedInstanceState) {
        // Walks from savedInstanceState to the saved-state registry bundle to the fragments bundle
        // and gives that innermost bundle the ClassLoader of base, so the objects inside it can be
        // read with the app's classes. Any missing link returns quietly, and any exception is only
        // logged.
        try {
            int sdkVer = Build.VERSION.SDK_INT;
            // Only API 28 and 29 are touched; on other versions the method does nothing.
            if (sdkVer == Build.VERSION_CODES.P || sdkVer == Build.VERSION_CODES.Q) {
                LogUtil2.i(TAG, "fixFragmentManagerStateNotFoundBug begin:" + base);
                if (base == null) {
                    return;
                }
                if (base.getClassLoader() == null) {
                    return;
                }
                if (savedInstanceState == null) {
                    return;
                }
                // The key strings must match what the AndroidX libraries write; if they differ the
                // lookups give null and the method returns.
                Bundle savedStateRegistryBundle = savedInstanceState
                        .getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                LogUtil2.i(TAG, "savedStateRegistryBundle:" + savedStateRegistryBundle);
                if (savedStateRegistryBundle == null) {
                    return;
                }
                Bundle saveFragmentsStateBundle = savedStateRegistryBundle.getBundle("android:support:fragments");
                LogUtil2.i(TAG, "saveFragmentsStateBundle:" + saveFragmentsStateBundle);
                if (saveFragmentsStateBundle == null) {
                    return;
                }
                LogUtil2.i(TAG, "saveFragmentsStateBundle classloader 1:" + saveFragmentsStateBundle.getClassLoader());
                saveFragmentsStateBundle.setClassLoader(base.getClassLoader());
                LogUtil2.i(TAG, "saveFragmentsStateBundle classloader 2:" + saveFragmentsStateBundle.getClassLoader());
            }
        } catch (Exception ex) {
            LogUtil2.i(TAG, "fixFragmentManagerStateNotFoundBug error:" + ex.toString());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so the activity's resources already carry the
        // refreshed locale and a font scale of 1.0 when the layout is built.
        RegionHelper.get().refreshRegionAndLanguage(this);
        resetFontScale(getResources());//字体不跟随系统大小
    }

    /**
     * 添加Fragment，默认add
     */
    protected void addFragment(int containerViewId, @Nullable Fragment fragment) {
        if (null == fragment) {
            return;
        }
        // After state is saved a plain commit would throw, so the transaction is skipped and the
        // caller is not told.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The fragment is tagged with its class name, so two instances of one class share a tag.
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment, fragment.getClass().getName())
                .commit();
    }

    /**
     * 切换Fragment，默认replace
     */
    protected void replaceFragment(int containerViewId, @Nullable Fragment fragment) {
        // Container id 0 is rejected here, while addFragment does not check it.
        if (containerViewId == 0 || null == fragment) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment)
                .commit();
    }

    /**
     * 切换Fragment，默认replace
     */
    protected void replaceFragmentAllowingStateLoss(int containerViewId, @Nullable Fragment fragment) {
        if (containerViewId == 0 || null == fragment) {
            return;
        }
        // These variants still commit after state is saved and only stop once the manager is
        // destroyed; such a change can be lost if the activity is later restored.
        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment)
                .commitAllowingStateLoss();
    }

    protected void addFragmentAllowingStateLoss(int containerViewId, @Nullable Fragment fragment) {
        if (null == fragment) {
            return;
        }
        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * 显示Fragment
     */
    protected void showFragment(@Nullable Fragment fragment) {
        if (null == fragment) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .show(fragment)
                .commit();
    }

    /**
     * 显示Fragment
     */
    protected void showFragmentAllowingStateLoss(@Nullable Fragment fragment) {
        if (null == fragment) {
            return;
        }
        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     */
    protected void hideFragment(@Nullable Fragment fragment) {
        if (null == fragment) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(fragment)
                .commit();
    }

    protected void hideFragmentAllowingStateLoss(@Nullable Fragment fragment) {
        if (null == fragment) {
            return;
        }
        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil2.i(TAG, "onConfigurationChanged:" + newConfig);
        // Reapplied after super, so locale and font scale from the new configuration are
        // overwritten with the app's choice.
        RegionHelper.get().refreshRegionAndLanguage(this);
        resetFontScale(getResources());//字体不跟随系统大小
        applyAutoSizeDensity();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil2.i(TAG, "onCreate:" + this);
        // StatusBarUtil.init runs before super.onCreate, while the status bar colour is only set
        // after it and only from API 21 on.
        StatusBarUtil.init(this);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        }
        // The layout is set before the init hooks, so initViews can find its views.
        setContentLayout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, the decor view and all its descendants are left out of autofill.
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // A subclass returning true from isSkipInit gets none of the four hooks below and must run
        // its own setup.
        if (!isSkipInit()) {
            init(savedInstanceState);
            initViews();
            onPostInit();
            onInitFinished();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RegionHelper.get().refreshRegionAndLanguage(this);
        resetFontScale(getResources());//字体不跟随系统大小
        applyAutoSizeDensity();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Framework handling runs first, then the same result goes to PermissionResultDispatcher
        // together with this activity.
        PermissionResultDispatcher.dispatch(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void resetFontScale(Resources res) {
        if (null == res) {
            return;
        }
        Configuration configuration = res.getConfiguration();
        if (null == configuration) {
            return;
        }
        // Overwrites fontScale so sp-based text sizes ignore the system font size setting;
        // updateConfiguration applies it to these Resources.
        configuration.fontScale = 1.0f;
        res.updateConfiguration(configuration, res.getDisplayMetrics());
    }

    /**
     * 适配AutoSize
     */
    private void applyAutoSizeDensity() {
        try {
            // Looked up by name, so the app builds without the AutoSize library; if the class or
            // method is absent the exception is only logged.
            Class<?> autoSizeClass = Class.forName("me.jessyan.autosize.AutoSize");
            Method method = autoSizeClass.getMethod("autoConvertDensityOfGlobal",
                    Activity.class);
            // The activity is passed as the Activity argument.
            method.invoke(this, this);
        } catch (Exception e) {
            LogUtil2.i(TAG, "onConfigurationChanged exception:" + e);
        }
    }

    public void onPreInit() {
    }

    /**
     * 设置布局
     */
    abstract public void setContentLayout();

    /**
     * 初始化数据
     */
    public abstract void init(@Nullable Bundle savedInstanceState);

    /**
     * 初始化view或者操作view
     */
    public abstract void initViews();

    public void onPostInit() {
    }

    /**
     * 是否跳过初始化，返回true时onCreate中不执行初始化
     */
    public boolean isSkipInit() {
        return false;
    }

    public void onInitFinished() {
    }
}
