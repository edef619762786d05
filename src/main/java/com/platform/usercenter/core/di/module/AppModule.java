/*
 * Supplies application-level bindings for HtClientComponent: the application Context, screen
 * metrics, package name and signature digest, SIM subscription data, a configured URL, an
 * AccountSpHelper and an initialised ARouter. Several bindings feed others, such as Context into
 * DisplayMetrics and then into width and height, or package_name into package_sign. Every provider
 * here carries @AccountUiScope, so each value is computed on first request and then reused for the
 * component's lifetime.
 */
package com.platform.usercenter.core.di.module;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.utils.sim.DoubleSimCardHelper;
import com.platform.usercenter.core.di.scope.AccountUiScope;
import com.platform.usercenter.core.manager.AccountSpHelper;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;

import dagger.Module;
import dagger.Provides;

import java.util.Collections;
import java.util.List;

import javax.inject.Named;

/**
 * 通知DaggerHtClientComponent这是一组组件依赖关系
 * <p>
 * 注解
 * @AccountUiScope //作用域为AccountUiScope
 *
 */
@Module
public class AppModule {

    private final Context context;

    /**
     * 获取全局上下文
     * @param context 全局上下文
     */
    public AppModule(Context context) {
        // Keeping the application context avoids holding an Activity, and provideARouter's cast to
        // Application relies on it.
        this.context = context.getApplicationContext();
    }

    @AccountUiScope
    @Provides
    Context provideContext() {
        return context;
    }

    @AccountUiScope
    @Provides
    @Named("need_screen_pass")
    boolean provideScreenPass() {
        // True if either check passes: a ROM version code of 9 on a device where hasQ is true
        // still yields true.
        return UCRuntimeEnvironment.mRomVersionCode >= 10 || Version.hasQ();
    }

    @AccountUiScope
    @Provides
    @Named("phone_width")
    int provideWidth(DisplayMetrics metric) {
        return metric.widthPixels;
    }

    @AccountUiScope
    @Provides
    @Named("phone_height")
    int provideHeight(DisplayMetrics metric) {
        return metric.heightPixels;
    }

    @AccountUiScope
    @Provides
    DisplayMetrics provideDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display through the application context's window manager; the result
        // is a snapshot that is not updated on later display changes.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    @AccountUiScope
    @Provides
    @Named("static_url")
    String provideStaticUrl() {
        // HtClient's config must be available when this is first requested; a null URL makes the
        // factory's null check throw.
        return HtClient.get().getConfig().getStaticUrl();
    }

    @AccountUiScope
    @Provides
    @Named("package_name")
    String providePackageName(Context context) {
        return context.getPackageName();
    }

    @AccountUiScope
    @Provides
    @Named("package_sign")
    String providePackageSign(Context context, @Named("package_name") String name) {
        // The digest is computed for the package named by the package_name binding, which is this
        // app itself.
        return ApkInfoHelper.getSignatureDigest(name, context);
    }

    @AccountUiScope
    @Provides
    @Named("initIsDoubleTelephone")
    int initIsDoubleTelephone(@NonNull Context context) {
        return DoubleSimCardHelper.initIsDoubleTelephone(context);
    }

    /**
     * load the active subscription info list of the SIM cards
     *
     * @return the active list, or an empty list when unavailable
     */
    @AccountUiScope
    @Provides
    @Named("sim_info")
    List<SubscriptionInfo> getSimInfo(@NonNull Context context) {
        // Returns an immutable empty list below API 22, without READ_PHONE_STATE, on an exception
        // or on a null result; since the binding is scoped, a permission granted later is not
        // picked up by the same component.
        List<SubscriptionInfo> lstSubInfo;
        // if lower API 5.1 return []
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            lstSubInfo = Collections.emptyList();
        } else if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            lstSubInfo = Collections.emptyList();
        } else {
            try {
                // get current active subscribe info list
                lstSubInfo = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            } catch (Exception e) {
                UCLogUtil.e("getSimInfo-->" + e.getMessage());
                lstSubInfo = Collections.emptyList();
            }
            if (lstSubInfo == null) {
                lstSubInfo = Collections.emptyList();
            }
        }
        return lstSubInfo;
    }

    /** ===================================================UI模块================================================== **/

    @AccountUiScope
    @Provides
    AccountSpHelper provideAccountSpHelper(Context context) {
        return AccountSpHelper.getInstance(context);
    }

    @Provides
    @AccountUiScope
    ARouter provideARouter(Context context) {
        // Initialises ARouter when the binding is first resolved, before its instance is returned.
        ARouter.init((Application) context);
        return ARouter.getInstance();
    }

}
