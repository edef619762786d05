/*
 * Abstract activity base that resets locale, font scale and night mode on attach, on every
 * configuration change and on destroy, and drives a fixed creation sequence. onCreate first sets
 * the class loader on the saved fragment bundle on API 28 and 29. It then sets up the status bar
 * and calls super. Next it calls the subclass's setContentView and, unless isFirstOpenApp is true,
 * calls init, initViews, getDataByFirst and onCreateEnd in that order. The fragment helpers come
 * in two kinds. Plain commits skip once state is saved. State-loss commits skip only once the
 * manager is destroyed.
 */
package com.lanmenix.base.app;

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
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.PermissionResultDispatcher;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.rule.common.other.LanguageHelper;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Log tag for every LogUtil2 call in this class; it holds the class's full name.
     */
    public static final String TAG = "com.lanmenix.base.app.BaseActivity";

    /**
     * Returns base wrapped by the subclass's LanguageHelper, or base unchanged when
     * getLanguageHelper returns null. It runs from attachBaseContext before onCreate, so
     * getLanguageHelper cannot rely on anything set up in init.
     */
    public Context refreshLanguageWithSetting(Context base) {
        LanguageHelper languageHelper = getLanguageHelper();
        if (languageHelper != null) {
            return languageHelper.updateLanguageWithSetting(base);
        }
        return base;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The localised context is attached first because getResources on the next line reads from
        // the attached context, so the font reset applies to the localised resources.
        super.attachBaseContext(refreshLanguageWithSetting(newBase));
        resetFontScale(getResources());
        // 如果不支持夜间模式，则取消夜间模式的功能。
        if (!isSupportNightModel()) {
            // setDefaultNightMode is process-wide, so this also affects every activity created
            // afterwards.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil2.info(TAG, "onConfigurationChanged:" + newConfig);
        refreshLanguageWithSetting(this);
        // A configuration change can bring back the system font scale, so it is forced to 1.0
        // again after each change.
        resetFontScale(getResources());
        // Runs only after the font scale has been reset, so AutoSize works from the updated
        // configuration; a failure is only logged.
        refreshAutoSizeDensity();
        // 如果不支持夜间模式，则取消夜间模式的功能。
        if (!isSupportNightModel()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the configuration-change steps after super.onDestroy, so language, font scale,
        // density and night mode are set again for whatever stays in the process.
        refreshLanguageWithSetting(this);
        resetFontScale(getResources());
        refreshAutoSizeDensity();
        // 如果不支持夜间模式，则取消夜间模式的功能。
        if (!isSupportNightModel()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Writes fontScale 1.0 into the resources' live configuration and applies it with
     * updateConfiguration, so sp text ignores the system font size setting. For example, at a
     * system scale of 1.3, 10sp would render as 13dp; after this it renders as 10dp. A null
     * Resources or Configuration returns with nothing changed.
     */
    private void resetFontScale(Resources res) {
        if (res == null) {
            return;
        }
        Configuration config = res.getConfiguration();
        if (config == null) {
            return;
        }
        // default fontScale = 1.0f
        final float fontScale = 1.0f;
        config.fontScale = fontScale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * 是否支持夜间模式，以子类中实现为准。
     *
     * @return 要返回真或假。
     */
    public abstract boolean isSupportNightModel();

    /**
     * 获取当前是否是第一启动app
     *
     * @return false 不是
     */
    public boolean isFirstOpenApp() {
        // Default false lets onCreate run the whole init chain. A subclass that returns true makes
        // onCreate skip init, initViews, getDataByFirst and onCreateEnd.
        return false;
    }

    /**
     * 构造当前的GetLanguage,以子类中实现为准。
     *
     * @return 构造后的GetLanguage。
     */
    public abstract LanguageHelper getLanguageHelper();

    /**
     * 每次创建当前Activity时，会最先调用的方法。
     *
     * @param savedInstanceState 保存的信息对象。
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * 设置布局的资源id。
     */
    public abstract void setContentView();

    /**
     * 初始化视图，以子类中实现为准。
     */
    public abstract void initViews();

    /**
     * 第一次加载界面上的数据，以子类实现为准，此方法会在onCreate方法中调用。
     */
    public void getDataByFirst() {
    }

    /**
     * 再次获取数据，以子类实现为准。
     */
    public void getDataByAgain() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil2.info(TAG, "onCreate:" + this);
        // Must come before super.onCreate, which restores saved fragments from savedInstanceState;
        // setting the class loader after that restore would have no effect on it.
        fixFragmentManagerStateNotFoundBug(this, savedInstanceState);
        StatusBarUtil.init(this);
        super.onCreate(savedInstanceState);
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Every subclass gets a white status bar before its layout is set.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        // Calls the subclass's abstract no-argument setContentView, not a framework overload, so
        // each subclass picks its own layout here.
        setContentView();
        // Autofill flags exist only from API 26 (O); this value excludes the decor view and every
        // view under it from autofill.
        if (currentApiVersion >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // Runs these four hooks once per creation, in this order, so views exist before
        // getDataByFirst loads data into them.
        if (!isFirstOpenApp()) {
            init(savedInstanceState);
            initViews();
            getDataByFirst();
            onCreateEnd();
        }
    }

    public void onCreateEnd() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result, whatever its request code, to PermissionResultDispatcher together
        // with this activity, after the framework's own handling.
        PermissionResultDispatcher.dispatch(this, requestCode, permissions, grantResults);
    }

    /**
     * 添加Fragment。
     *
     * @param resId 要布局的ID。
     * @param fg    要添加的Fragment。
     */
    protected void addFragment(int resId, Fragment fg) {
        if (fg == null) {
            return;
        }
        // commit throws IllegalStateException once state is saved, so the add is dropped silently
        // instead and the caller gets no sign of it.
        if (this.getSupportFragmentManager().isStateSaved()) {
            // State already saved
            return;
        }
        // The fragment's class name becomes its tag, so
        // findFragmentByTag(SomeFragment.class.getName()) finds it. Adding two instances of one
        // class gives two fragments with the same tag.
        this.getSupportFragmentManager().beginTransaction().add(resId, fg, fg.getClass().getName()).commit();
    }

    /**
     * 添加Fragment，允许状态丢失。
     *
     * @param resId 要布局的ID。
     * @param fg    要添加的Fragment。
     */
    protected void addFragmentAllowingStateLoss(int resId, Fragment fg) {
        if (fg == null) {
            return;
        }
        // Refuses only a destroyed manager; after onSaveInstanceState the add still commits but
        // can be lost if the activity is recreated.
        if (this.getSupportFragmentManager().isDestroyed()) { // Check if the FragmentManager is safe to use
            return;
        }
        this.getSupportFragmentManager().beginTransaction().add(resId, fg, fg.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * 替换Fragment
     *
     * @param resId 要布局的ID。
     * @param fg    要替换的Fragment。
     */
    protected void replaceFragment(int resId, Fragment fg) {
        // Resource id 0 is never a valid container, so it is rejected along with a null fragment.
        if (resId == 0 || fg == null) {
            return;
        }
        if (this.getSupportFragmentManager().isStateSaved()) {
            // State already saved
            return;
        }
        // replace removes every fragment now in the resId container and adds fg without a tag, so
        // it cannot be found by class name the way addFragment allows.
        this.getSupportFragmentManager().beginTransaction().replace(resId, fg).commit();
    }

    /**
     * 替换Fragment，允许状态丢失。
     *
     * @param resId 要布局的ID。
     * @param fg    要替换的Fragment。
     */
    protected void replaceFragmentAllowingStateLoss(int resId, Fragment fg) {
        if (resId == 0 || fg == null) {
            return;
        }
        if (this.getSupportFragmentManager().isDestroyed()) { // Check if the FragmentManager is safe to use
            return;
        }
        this.getSupportFragmentManager().beginTransaction().replace(resId, fg).commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     *
     * @param fg 要隐藏的Fragment。
     */
    protected void hideFragment(Fragment fg) {
        if (fg == null) {
            return;
        }
        if (this.getSupportFragmentManager().isStateSaved()) {
            // State already saved
            return;
        }
        // hide keeps fg added and only hides its view. fg is expected to belong to this activity's
        // support fragment manager.
        this.getSupportFragmentManager().beginTransaction().hide(fg).commit();
    }

    /**
     * 隐藏Fragment，允许状态丢失。
     *
     * @param fg 要隐藏的Fragment。
     */
    protected void hideFragmentAllowingStateLoss(Fragment fg) {
        if (fg == null) {
            return;
        }
        if (this.getSupportFragmentManager().isDestroyed()) { // Check if the FragmentManager is safe to use
            return;
        }
        this.getSupportFragmentManager().beginTransaction().hide(fg).commitAllowingStateLoss();
    }

    /**
     * 显示Fragment
     *
     * @param fg 要显示的Fragment。
     */
    protected void showFragment(Fragment fg) {
        if (fg == null) {
            return;
        }
        if (this.getSupportFragmentManager().isStateSaved()) {
            // State already saved
            return;
        }
        // show reverses hideFragment without recreating the fragment or its view.
        this.getSupportFragmentManager().beginTransaction().show(fg).commit();
    }

    /**
     * 显示Fragment，允许状态丢失。
     *
     * @param fg 要显示的Fragment。
     */
    protected void showFragmentAllowingStateLoss(Fragment fg) {
        if (fg == null) {
            return;
        }
        if (this.getSupportFragmentManager().isDestroyed()) { // Check if the FragmentManager is safe to use
            return;
        }
        this.getSupportFragmentManager().beginTransaction().show(fg).commitAllowingStateLoss();
    }

    protected void fixFragmentManagerStateNotFoundBug(Context context, Bundle saveBundle) {
        try {
            int currentApiVersion = Build.VERSION.SDK_INT;
            // Runs only on API 28 (P) and 29 (Q); every other level returns at once.
            if ((currentApiVersion != Build.VERSION_CODES.P) && (currentApiVersion != Build.VERSION_CODES.Q)) {
                return;
            }
            LogUtil2.info(TAG, "fixFragmentManagerStateNotFoundBug begin:" + context);
            // On a fresh start saveBundle is null, so there is nothing to patch.
            if (context == null || context.getClassLoader() == null || saveBundle == null) {
                return;
            }
            // These are the nested keys where the saved-state registry keeps the support fragment
            // manager's state inside savedInstanceState.
            Bundle savedStateRegistryBundle = saveBundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            LogUtil2.info(TAG, "savedStateRegistryBundle:" + savedStateRegistryBundle);
            if (savedStateRegistryBundle == null) {
                return;
            }
            Bundle saveFragmentsStateBundle = savedStateRegistryBundle.getBundle("android:support:fragments");
            LogUtil2.info(TAG, "saveFragmentsStateBundle:" + saveFragmentsStateBundle);
            if (saveFragmentsStateBundle == null) {
                return;
            }
            LogUtil2.info(TAG, "saveFragmentsStateBundle classloader 1:" + saveFragmentsStateBundle.getClassLoader());
            // Gives the nested bundle the activity's class loader so the Parcelable fragment state
            // inside it can be unpacked with the app's own classes.
            saveFragmentsStateBundle.setClassLoader(context.getClassLoader());
            LogUtil2.info(TAG, "saveFragmentsStateBundle classloader 2:" + saveFragmentsStateBundle.getClassLoader());
            return;
        } catch (Exception e) {
            // Any exception is only logged, so onCreate goes on and the restore proceeds without
            // the patch.
            LogUtil2.info(TAG, "fixFragmentManagerStateNotFoundBug error:" + e.toString());
            return;
        }
    }

    /**
     * 通过反射更新AutoSize的density值
     */
    private void refreshAutoSizeDensity() {
        try {
            // Looking the class up by name lets this code run whether or not AutoSize is on the
            // classpath; a missing class or method lands in the catch.
            Class autoSizeCls = Class.forName("me.jessyan.autosize.AutoSize");
            Method method = autoSizeCls.getMethod("autoConvertDensityOfGlobal", Activity.class);
            // The first argument is the receiver, which Method.invoke ignores for a static method;
            // the second is the Activity parameter.
            method.invoke(this, this);
        } catch (Exception e) {
            LogUtil2.info(TAG, "onConfigurationChanged exception:" + e);
        }
    }
}
