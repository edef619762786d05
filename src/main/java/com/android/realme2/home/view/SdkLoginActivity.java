/*
 * Runs a token-based login screen. On first data load it either hands control to the start
 * listener's login activity when no token is held, or asks the presenter to log in with the token.
 * The presenter's outcome arrives in onLoginSuccess or onLoginCancel, and both finish the
 * activity; only success returns RESULT_OK. onStart skips its first call and, on later returns,
 * re-checks login state and token to either close or retry. mPresent is assigned only through
 * setPresent and must be set before getDataByFirst or the later onStart calls use it.
 */
package com.android.realme2.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.app.base.BaseActivity;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.OppoAnalyticsUtil;
import com.android.realme2.home.contract.LoginContract;
import com.android.realme2.home.present.SdkLoginPresent;
import com.lanmenix.community.R;
import com.lanmenix.base.util.ToastUtil;
import com.android.realme2.widget.LoadBaseView;
import com.lanmenix.community.databinding.ActivitySdkLoginBinding;

public class SdkLoginActivity extends BaseActivity<ActivitySdkLoginBinding> implements LoginContract.View {
    private SdkLoginPresent mPresent;

    /**
     * False until the first onStart, so onStart can tell the initial start from returns out of
     * another activity such as the login screen.
     */
    private boolean mIsInit = false;

    private LoadBaseView mBaseView;

    /**
     * A null activity is ignored, so callers need not check before starting.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, SdkLoginActivity.class));
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        if (LanguageHelper.get().isEuropeRegion()) {
            mPresent.logRegionVisitAccept();
        }
        // Without a token, login cannot proceed here, so the start listener's login screen takes
        // over; the return is handled in onStart.
        if (TextUtils.isEmpty(CommunityCoreManager.get().getToken())) {
            CommunityCoreManager.get().getActivityStartListener().startLoginActivity(this);
        } else {
            mPresent.sdkLogin();
        }
    }

    @Override
    public void init(Bundle bundle) {
        // The presenter is created and tied to the lifecycle here; mPresent itself is filled only
        // when setPresent receives it.
        getLifecycle().addObserver(new SdkLoginPresent(this));
    }

    @Override
    public void initViews() {
        mBinding.viewBase.getLoadingView().setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void showLoading() {
        mBinding.viewBase.setVisibility(View.VISIBLE);
        mBinding.viewBase.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void onLoginSuccess() {
        // Success path: the device id upload and guide check are sent before the loading view is
        // hidden and the activity closes with RESULT_OK.
        mPresent.uploadDUID(OppoAnalyticsUtil.getDUID());
        mPresent.isGuide();
        mBinding.viewBase.setVisibility(View.GONE);
        mBinding.viewBase.showWithState(LoadBaseView.SUCCESS);
        ToastUtil.show(getString(com.lanmenix.community.R.string.str_login_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginCancel(String loginCancelMessage) {
        // Cancel closes without calling setResult, so the caller never gets RESULT_OK; the message
        // argument is not shown.
        ToastUtil.show(getString(com.lanmenix.community.R.string.str_login_fail));
        mBinding.viewBase.setVisibility(View.GONE);
        mBinding.viewBase.showWithState(LoadBaseView.ERROR);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The first onStart follows creation, where getDataByFirst already does the login work, so
        // it is skipped.
        if (!mIsInit) {
            mIsInit = true;
            return;
        }
        // On later starts, such as after the login screen, being logged in or still having no
        // token both end the flow; a token without a session retries sdkLogin.
        if (UserRepository.get().isLogined() || TextUtils.isEmpty(CommunityCoreManager.get().getToken())) {
            finish();
        } else {
            mPresent.sdkLogin();
        }
    }

    @Override
    public void setPresent(BasePresent present) {
        // Any other presenter type fails here with ClassCastException.
        mPresent = (SdkLoginPresent) present;
    }

    @Override
    protected ActivitySdkLoginBinding getViewBinding(LayoutInflater from) {
        return ActivitySdkLoginBinding.inflate(from);
    }

    @Override
    public void openAccountComplianceUrl(String url) {

    }
}
