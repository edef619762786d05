/*
 * Opens the full login screen (AccountLoginActivity) from a half-screen login flow. The fragment
 * passed to the constructor is observed, so its onCreate records the start time and subscribes to
 * the one-key view model's full-login signal. doHandle and that signal both lead to
 * startFullLogin. startFullLogin copies the fragment activity's component config and session input
 * into the new intent. The host activity is then finished. All three view models are scoped to the
 * host activity, so other fragments in the same activity see the same session and config data.
 */
package com.platform.usercenter.observer;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.ArrayList;

/**
 * 显示全部登录列表
 */
public class FullLoginObserver extends AbstractHalfLoginHandler implements DefaultLifecycleObserver {

    private static final String TAG = "FullLoginObserver";
    private static final String FROM_MUL_CHOOSE_TYPE = "fromMulChooseType";

    /**
     * Extra keys the full login screen reads to restore what the user typed on the half screen;
     * LOGIN_FULL tags the timing trace.
     */
    private static final String HALF_ERROR_MSG = "error_msg";
    private static final String HALF_INPUT_PHONE = "input_phone";
    private static final String HALF_INPUT_COUNTRY_CODE = "input_country_code";
    private static final String LOGIN_FULL = "login_full";

    private final Fragment mTargetFragment;
    private final SessionViewModel mSessionViewModel;
    private final ComponentConfigViewModel mComponentConfigViewModel;
    private final OneKeyViewModel mOneKeyViewModel;
    /**
     * Set in onCreate; doHandle measures elapsed time from it, so the handler is expected to run
     * after the fragment is created.
     */
    private long mStartLoading;
    private final boolean mShowFullLogin;

    /**
     * Registering itself on the fragment lifecycle is what makes onCreate run; without it the
     * full-login signal is never observed and mStartLoading stays 0.
     */
    protected FullLoginObserver(@NonNull Fragment targetFragment,
                                @NonNull ViewModelProvider.Factory factory,
                                boolean showFullLogin) {
        mTargetFragment = targetFragment;
        mOneKeyViewModel = ViewModelProviders.of(targetFragment.requireActivity(),
                factory).get(OneKeyViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(targetFragment.requireActivity(),
                factory).get(ComponentConfigViewModel.class);
        mSessionViewModel = ViewModelProviders.of(targetFragment.requireActivity(),
                factory).get(SessionViewModel.class);
        mShowFullLogin = showFullLogin;
        targetFragment.getLifecycle().addObserver(this);
    }

    /**
     * Always reports the request handled and always finishes the host activity; the full login
     * screen is opened first only when showFullLogin was true.
     */
    @Override
    protected boolean doHandle() {
        AutoTrace.Companion.get().upload(TechnologyTrace.skipFull("is show full login" + mShowFullLogin, TAG));
        if (mShowFullLogin) {
            startFullLogin();
            // Elapsed milliseconds since onCreate, sent as a string; for example, a start at 1000
            // and a finish at 1450 upload "450".
            String costTime = "" + (System.currentTimeMillis() - mStartLoading);
            AutoTrace.Companion.get().upload(LoginHalfTrace.processEnd(costTime, LOGIN_FULL));
        }
        mTargetFragment.requireActivity().finish();
        return true;
    }

    private void startFullLogin() {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_KEY_PARSE_PARAMS", false);
        args.putString(FROM_MUL_CHOOSE_TYPE, "1");
        Intent intent = mTargetFragment.requireActivity().getIntent();
        // A missing launching intent counts as not coming from user info, so the flag defaults to
        // false.
        boolean extra = intent != null && intent.getBooleanExtra("is_from_userinfo", false);
        args.putBoolean("is_from_userinfo", extra);
        Intent loginIntent = new Intent(mTargetFragment.requireActivity(), AccountLoginActivity.class);
        // The raw cast lets the config list be passed as a parcelable list extra.
        loginIntent.putParcelableArrayListExtra("fullComponentConfig", (ArrayList) mComponentConfigViewModel.getConfigMaps());
        loginIntent.putExtra(HALF_INPUT_PHONE, mSessionViewModel.mInputPhone);
        loginIntent.putExtra(HALF_INPUT_COUNTRY_CODE, mSessionViewModel.mInputCountryCode);
        loginIntent.putExtra(HALF_ERROR_MSG, mSessionViewModel.mErrorMsg);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (FoldScreenUtils.isMagicWindows(mTargetFragment.requireActivity())) {
            // setFlags replaces the earlier value, so in a magic window the intent carries only
            // NEW_TASK and not CLEAR_TOP.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        loginIntent.putExtras(args);
        mTargetFragment.startActivity(loginIntent);
        mTargetFragment.requireActivity().finish();
        // Must follow finish so the slide-up enter animation replaces the default close
        // transition.
        mTargetFragment.requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, 0);
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mStartLoading = System.currentTimeMillis();
        // Every emission opens the full login screen; the emitted Boolean is not inspected.
        mOneKeyViewModel.mFullLogin.observe(owner, aBoolean -> startFullLogin());
    }


}
