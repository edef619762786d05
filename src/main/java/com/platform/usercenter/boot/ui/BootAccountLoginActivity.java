/*
 * Hosts the boot login flow and turns its outcome into one result for the caller. onCreate injects
 * dependencies, exits early for the JP region, records the requesting package, and observes the
 * session view model's process LiveData, which the flow's fragments write to. A skip, success or
 * logged event either finishes at once through notifyResult or, for a success when the cloud
 * provider asks for it, opens the cloud boot guide and waits for onActivityResult. mAccountData,
 * set by dispatchSuccessData, is the state the later cloud callbacks read, and every exit sets
 * RESULT_OK with a string payload and finishes.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.account.R;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.beans.BootNotifyResult;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.common.business.AppInfo;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ui.BaseAccountActivity;

import androidx.annotation.NonNull;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * 开机向导登录页面
 */
public class BootAccountLoginActivity extends BaseAccountActivity {
    public static final String TAG = "BootAccountLoginActivity";
    /**
     * Request code handed to the router navigation so the cloud guide's result is recognised in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CLOUD = 0x300;
    /**
     * Compared case-insensitively, so "jp" also ends the flow before any layout is set.
     */
    private static final String REGION_MARK_JP = "JP";

    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    ARouter mRouter;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    private BootAccountSessionViewModel mSessionViewModel;

    /**
     * Filled by dispatchSuccessData just before the cloud decision; null means no successful login
     * was dispatched, which the cloud callbacks report as a failure.
     */
    private BootNotifyResult.AccountData mAccountData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are already set when the
        // base class runs and when the framework restores saved fragments there.
        AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create().injectComponent(AccountUiInject.getInstance());
        AccountUiInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);

        String regionMark = UCDeviceInfoUtil.getRegionMark();
        UCLogUtil.i(TAG, "current region mark = " + regionMark);
        // A null region mark makes equalsIgnoreCase false, so only a JP match finishes here; the
        // return skips layout and view-model setup entirely.
        if (REGION_MARK_JP.equalsIgnoreCase(regionMark)) {
            notifyResult(BootNotifyResult.fail("JP not support"));
            return;
        }

        setContentView(R.layout.activity_boot_account_login);
        mSessionViewModel = ViewModelProviders.of(this, mFactory).get(BootAccountSessionViewModel.class);

        String appPkgName = null;
        // Any exception while reading the extra is swallowed, leaving the package name null.
        try {
            Intent intent = getIntent();
            appPkgName = intent.getStringExtra("extra_package_name");
        } catch (Exception e) {
        }

        // Stores the requesting package globally; dispatchSuccessData later reads it back to pick
        // that package's secondary token, so this has to happen before any success event arrives.
        GlobalReqPackageManager.getInstance().setReqAppinfo(getAppInfo(this, appPkgName));
        // Observed with this activity as lifecycle owner, so events are delivered only while it is
        // at least started.
        mSessionViewModel.mLoginRegisterProcessLiveData.observe(this, loginRegisterProcessObserver());
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        // Each provider call sits in its own try, so a missing account provider still lets the
        // cloud config query run.
        if (mIsExp) {
            UCLogUtil.i(TAG, "mIsExp initAfterCTA ");
            try {
                HtClient.get().getComponentService()
                        .getProvider(IAccountProvider.class)
                        .initAfterCTA();
            } catch (ComponentException e) {
                UCLogUtil.e(TAG, e);
            }
            try {
                HtClient.get().getComponentService()
                        .getProvider(ICloudServiceProvider.class)
                        .queryCloudConfig();
            } catch (ComponentException e) {
                UCLogUtil.e(TAG, e);
            }
        }
        disableAutoFill();
    }

    /**
     * 禁止弹输入键盘时自动填充浮层
     */
    private void disableAutoFill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Excludes the decor view and all its descendants from autofill; this API exists only
            // from Android 8.0, hence the version check.
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    private void dispatchSuccessData(UserInfo userInfo) {
        UCLogUtil.i(TAG, "dispatch start");
        // A null user or a missing or empty token map ends the flow as a failure before any cloud
        // decision.
        if (userInfo == null || userInfo.secondaryTokenMap == null || userInfo.secondaryTokenMap.size() == 0) {
            UCLogUtil.i(TAG, "dispatch token null");
            notifyResult(BootNotifyResult.fail("token null"));
            return;
        }

        String packageName = GlobalReqPackageManager.getInstance().getPackageName();
        // The map may lack this package, in which case the token is null and is still carried in
        // the account data.
        String secondaryToken = userInfo.secondaryTokenMap.get(packageName);
        mAccountData = new BootNotifyResult.AccountData(userInfo.accountName, secondaryToken);
        // Starts false so that a ComponentException from the provider falls through to a success
        // that skips the cloud step.
        boolean isCloud = false;
        try {
            isCloud = HtClient.get().getComponentService().getProvider(ICloudServiceProvider.class).isNeedShowBootGuide();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
        if (isCloud) {
            UCLogUtil.i(TAG, "notifyResult success go cloud");
            intentCloud();
        } else {
            UCLogUtil.i(TAG, "notifyResult success not cloud");
            notifyResult(BootNotifyResult.successSkipCloud(mAccountData));
        }
    }


    /**
     * The version code is looked up for the given package, which is null when the launching intent
     * carried no package extra.
     */
    public static AppInfo getAppInfo(Context context, String appPkgName) {
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = appPkgName;
        appInfo.appVersion = ApkInfoHelper.getVersionCode(context, appPkgName);
        return appInfo;
    }

    private void intentCloud() {
        UCLogUtil.i(TAG, "intentCloud start");

        // Opened with a request code, so the guide's result comes back through onActivityResult;
        // onLost fires instead when the route cannot be resolved.
        mRouter.build("/cloud/boot_guide_page")
                .navigation(BootAccountLoginActivity.this, REQUEST_CODE_CLOUD, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        UCLogUtil.i(TAG, "intent cloud success");
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        // The fallback keeps the login: with account data the caller gets a
                        // success without cloud data, otherwise a failure.
                        UCLogUtil.i(TAG, "intent cloud fail");
                        // 返回
                        if (mAccountData != null) {
                            UCLogUtil.i(TAG, "intent cloud fail notify");
                            notifyResult(BootNotifyResult.successSkipCloud(mAccountData));
                        } else {
                            UCLogUtil.i(TAG, "intent cloud fail account null ");
                            notifyResult(BootNotifyResult.fail("intent cloud fail"));
                        }
                    }
                });
    }

    @NonNull
    private Observer<BootLoginRegisterProcessBean> loginRegisterProcessObserver() {
        return new Observer<BootLoginRegisterProcessBean>() {
            @Override
            public void onChanged(BootLoginRegisterProcessBean bean) {
                // Checks run in the order skip, success, logged; a bean matching none of them
                // leaves the activity open.
                if (bean.isSkip()) {
                    //这里做数据处理或跳转
                    if (mSessionViewModel.mUserInfo != null) {
                        //虽然数据已经成功了，由于UI层进入了跳过页面，所以还是根据开关走到云备份的流程
                        UCLogUtil.i(TAG, "loginRegisterProcessObserver call logged skip ");
                        // The bean's user info, not the view model's, is what dispatchSuccessData
                        // checks for tokens.
                        dispatchSuccessData(bean.mUserInfo);
                    } else {
                        UCLogUtil.i(TAG, "loginRegisterProcessObserver call skip");
                        // With no user info yet, the caller is told the user skipped login.
                        notifyResult(BootNotifyResult.skip());
                    }
                } else if (bean.isSuccess()) {
                    UCLogUtil.i(TAG, "loginRegisterProcessObserver call success");
                    dispatchSuccessData(bean.mUserInfo);
                } else if (bean.isLogged()) {
                    UCLogUtil.i(TAG, "loginRegisterProcessObserver call logged ");
                    // Unlike success, logged ends with no account data in the result.
                    notifyResult(BootNotifyResult.logged());
                }
            }
        };
    }

    /**
     * Single exit point: the result code is always RESULT_OK, so the outcome lives only in the
     * string form of the message under "notifyResult"; finish follows at once.
     */
    private void notifyResult(BootNotifyResult msg) {
        Intent intent = new Intent();
        intent.putExtra("notifyResult", msg.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cloud guide's request code is handled; other codes reach only super.
        if (requestCode == REQUEST_CODE_CLOUD) {
            if (resultCode == RESULT_OK) {
                try {
                    UCLogUtil.i(TAG, "intent cloud onActivityResult ok");
                    String backupData = data.getStringExtra("cloud_extra_backup_data");
                    String cardData = data.getStringExtra("cloud_extra_card_data");
                    // Missing extras fall back to false for the open flag and -1 for the jump
                    // type, while the string extras come back null.
                    boolean openCloud = data.getBooleanExtra("cloud_extra_open_cloud", false);
                    String openDateFormat = data.getStringExtra("cloud_extra_open_data");
                    int jumpType = data.getIntExtra("cloud_extra_jump_type", -1);
                    // Cloud data is only reported together with account data; without mAccountData
                    // the cloud result is dropped and a failure is sent.
                    if (mAccountData != null) {
                        UCLogUtil.i(TAG, "intent cloud onActivityResult ok notify");
                        notifyResult(BootNotifyResult.success(mAccountData, new BootNotifyResult.CloudData(backupData, cardData, openCloud, openDateFormat, jumpType)));
                    } else {
                        UCLogUtil.i(TAG, "intent cloud onActivityResult ok account null ");
                        notifyResult(BootNotifyResult.fail("account data null"));
                    }

                } catch (Exception e) {
                    // Any exception while reading the extras is logged here.
                    UCLogUtil.e(TAG, e);
                }
            } else {
                // Any code other than RESULT_OK, a cancel included, keeps the login and skips the
                // cloud step when account data exists.
                UCLogUtil.i(TAG, "intent cloud onActivityResult cancel");
                //返回
                if (mAccountData != null) {
                    UCLogUtil.i(TAG, "intent cloud onActivityResult cancel notify");
                    notifyResult(BootNotifyResult.successSkipCloud(mAccountData));
                } else {
                    UCLogUtil.i(TAG, "intent cloud onActivityResult cancel account null ");
                    notifyResult(BootNotifyResult.fail("account data null"));
                }
            }
        }
    }

}
