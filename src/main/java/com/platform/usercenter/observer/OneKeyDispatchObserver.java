/*
 * Chooses which one-key login flow a fragment runs and tells the parent fragment manager whether
 * the half-screen dispatch is the new or the old one. The constructor builds a chain of observers
 * that all share one FullLoginObserver (PhoneOrSmsUp feeds Traffic, which feeds Biometric), with
 * SmsUp kept apart, and registers this object on the fragment lifecycle. launch picks the
 * full-screen flow, the SmsUp flow, or the biometric flow; the biometric flow also queues a
 * progress indicator after 500 ms. onCreate records the start time and listens for four parent
 * fragment results. Each of these results registers a business type, uploads traces and posts a
 * HALF_DISPATCH result.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.process.ProcessManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.viewmodel.SessionViewModel;

/**
 * Des: 一键登录升级方案观察者
 */
public class OneKeyDispatchObserver implements DefaultLifecycleObserver, Handler.Callback {
    /**
     * 一键登录分发类型
     */
    public static final String UI_TYPE = "ui_type";
    /**
     * Bundle keys and the result key used when posting HALF_DISPATCH to the parent fragment
     * manager.
     */
    public static final String STATUS = "status";
    public static final String IS_NEW_HALF = "is_new_half";
    public static final String HALF_DISPATCH = "half_dispatch";
    private static final String TAG = "OneKeyDispatchObserver";
    private static final int SHOW_PROGRESS = 0;
    private static final int HIDE_PROGRESS = -1;
    /**
     * The progress indicator appears only if dispatch takes longer than this, because sendHideMsg
     * removes a SHOW message that is still pending.
     */
    private static final long DELAY_TIME = 500L;
    private final WeakHandler mHandler = new WeakHandler(this);
    private final SessionViewModel mSessionViewModel;
    private final FullLoginObserver mFullObserver;
    private final SmsUpObserver mUpObserver;
    private final BiometricLoginObserver mBiometricLoginObserver;
    /**
     * 欧盟国家
     */
    private final boolean mIsEurope;
    /**
     * 是否红名
     */
    private final boolean mIsRed;
    private final Fragment mFragment;
    /**
     * Set in onCreate, so each duration reported below is measured from lifecycle creation, not
     * from launch.
     */
    private long mStartLoading;

    /**
     * @param fragment           Fragment
     * @param factory            ViewModelFactory
     * @param isEurope           是否欧盟国家
     */
    public OneKeyDispatchObserver(@NonNull Fragment fragment,
                                  @NonNull ViewModelProvider.Factory factory,
                                  int type,
                                  boolean autoLogin,
                                  boolean isEurope,
                                  boolean returnNumFromCache,
                                  boolean setPwdType) {
        mFragment = fragment;
        FragmentActivity activity = fragment.requireActivity();
        // Scoped to the activity, so this is the same SessionViewModel instance that anything else
        // gets from that activity with this class.
        mSessionViewModel = ViewModelProviders.of(activity, factory).get(SessionViewModel.class);
        mIsEurope = isEurope;
        // The "red" flag is taken from the returnNumFromCache argument.
        mIsRed = returnNumFromCache;
        mFullObserver = new FullLoginObserver(fragment, factory, setPwdType);

        // SmsUpObserver and PhoneOrSmsUpObserver each receive the shared full-screen observer.
        mUpObserver = new SmsUpObserver(fragment, factory, type, mFullObserver);

        PhoneOrSmsUpObserver mPhoneOrSmsUp = new PhoneOrSmsUpObserver(fragment, factory, type, mFullObserver);

        TrafficObserver trafficObserver = new TrafficObserver(fragment, factory, autoLogin, mPhoneOrSmsUp, type);

        // Only the head of the chain is kept in a field; launch reaches the traffic and
        // phone-or-SMS observers through it.
        mBiometricLoginObserver = new BiometricLoginObserver(fragment, factory,
                trafficObserver);
        fragment.getLifecycle().addObserver(this);
    }

    private Message getMessage(int showProgress) {
        Message message = Message.obtain();
        message.what = showProgress;
        return message;
    }

    /**
     * 处理升级半屏的流程
     */
    private void newOneKeyLogin(String fromType) {
        String businessFromType;
        // The match ignores case: "traffic_login_register" is kept, "one_key_login_register"
        // becomes "onekey_captcha_login", and any other type, such as "biometric_login" or
        // "one_key_login", becomes "onekey_uplink_login".
        if (!"traffic_login_register".equalsIgnoreCase(fromType)) {
            if ("one_key_login_register".equalsIgnoreCase(fromType)) {
                businessFromType = "onekey_captcha_login";
            } else {
                businessFromType = "onekey_uplink_login";
            }
        } else {
            businessFromType = "traffic_login_register";
        }
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType(businessFromType)
                .group("one_key_login")
                .isHalfLogin(true));
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet("LoginEventStart", "HalfLogin", "HalfLogin", "HalfLogin", System.currentTimeMillis() + ""));
        // Milliseconds since onCreate, turned into a string for the trace.
        String endDur = System.currentTimeMillis() - mStartLoading + "";
        AutoTrace.Companion.get().upload(LoginHalfTrace.processEnd(endDur, fromType));
        // This new half-screen path is the one that clears the progress indicator before the
        // result is posted.
        sendHideMsg();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_NEW_HALF, true);
        bundle.putString(UI_TYPE, fromType);
        // Posted on the same parent fragment manager where onCreate registered its listeners.
        mFragment.getParentFragmentManager().setFragmentResult(HALF_DISPATCH, bundle);
    }

    /**
     * The old path uses a fixed business type and posts IS_NEW_HALF false without a UI_TYPE.
     */
    private void oldOneKeyLogin() {
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("old_onekey_uplink_login")
                .group("one_key_login")
                .isHalfLogin(true));
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet("LoginEventStart", "HalfLogin", "HalfLogin", "HalfLogin", System.currentTimeMillis() + ""));
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_NEW_HALF, false);
        mFragment.getParentFragmentManager().setFragmentResult(HALF_DISPATCH, bundle);
    }


    private void sendHideMsg() {
        // Removing a pending SHOW first means a dispatch finished within 500 ms never shows the
        // indicator, while the HIDE still uploads its trace and sets progress to false.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendMessage(getMessage(HIDE_PROGRESS));
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case HIDE_PROGRESS:
                long endTime = System.currentTimeMillis();
                // Measured from mStartLoading, so it covers the whole time since onCreate, not
                // only how long the indicator was visible.
                long endDur = endTime - mStartLoading;
                AutoTrace.Companion.get().upload(TechnologyTrace.oneKeyDispatchEnd("show loading is " + endDur + "ms",
                        TAG));
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_load_more_footer_doing_update, false));
                break;
            case SHOW_PROGRESS:
                AutoTrace.Companion.get().upload(TechnologyTrace.oneKeyDispatch(TAG));
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_load_more_footer_doing_update, true));
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Clears any pending progress messages, including a SHOW queued by launch that has not yet
        // run.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.removeMessages(HIDE_PROGRESS);
    }

    public void launch() {
        // Defaults to false when the config has no value.
        boolean enable = UcConfigManager.getInstance()
                .getValue("newOpAccountUpgradeHalfEnable", Boolean.FALSE, Boolean.class).booleanValue();
        // A red account is forced to full screen only while the switch is off; with mIsRed true
        // and enable true, isRed is false and the later branches decide.
        boolean isRed = mIsRed && !enable;
        if (mIsEurope || isRed) {
            //欧盟国家或红名使用全屏方案
            UCLogUtil.i(TAG, "full login");
            mFullObserver.process();
        } else if (EUConfigurations.isMinorRestriction()) {
            // The minor-restriction branch marks the show type "half_register", so a later
            // "one_key_login" result takes the old path.
            mSessionViewModel.mShowType = "half_register";
            mUpObserver.process();
        } else {
            //使用一键登录升级方案
            mHandler.sendMessageDelayed(getMessage(SHOW_PROGRESS), DELAY_TIME);
            // The "one_key_login" listener checks this value to choose between the new and the old
            // half-screen dispatch.
            mSessionViewModel.mShowType = "HALF_SCREEN";
            mBiometricLoginObserver.process();
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // All four listeners are bound to owner and removed when it is destroyed.
        mFragment.getParentFragmentManager().setFragmentResultListener("biometric_login", owner,
                (requestKey, result) -> {
                    newOneKeyLogin("biometric_login");
                });
        mFragment.getParentFragmentManager().setFragmentResultListener("traffic_login_register", owner,
                (requestKey, bundle) -> newOneKeyLogin("traffic_login_register"));
        mFragment.getParentFragmentManager().setFragmentResultListener("one_key_login_register", owner,
                (result, bundle) -> newOneKeyLogin("one_key_login_register"));
        mFragment.getParentFragmentManager().setFragmentResultListener("one_key_login", owner,
                (result, bundle) -> {
                    // The new path is taken only when the shared show type is "HALF_SCREEN", which
                    // the half-screen branch of launch sets; any other value falls back to
                    // oldOneKeyLogin.
                    if (TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN")) {
                        newOneKeyLogin("one_key_login");
                    } else {
                        oldOneKeyLogin();
                    }
                });
        //埋点记录开始时间
        mStartLoading = System.currentTimeMillis();
        AutoTrace.Companion.get().upload(LoginHalfTrace.processStart());
    }

}
