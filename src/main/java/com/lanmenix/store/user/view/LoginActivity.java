/*
 * Login screen that hosts LoginPresent as a lifecycle observer and starts the flow from
 * getDataByFirst with reqToken. mPresent is assigned only in setPresenter, which must run before
 * getDataByFirst. The loading overlay follows the presenter's progress, and every outcome,
 * including the back button, ends in finishWithResult. That method always returns RESULT_OK with
 * an is_login extra, so callers must read is_login rather than the result code.
 */
package com.lanmenix.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.R;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.user.contract.LoginContract;
import com.lanmenix.store.user.present.LoginPresent;

/**
 * Description 登录页面
 */
@PageTrack(pid = "login")
public class LoginActivity extends AppBaseActivity implements LoginContract.View {

    private LoginPresent mPresent;

    private LoadBaseView mBaseView;

    public static Intent getLoginIntent(Activity activity) {
        return new Intent(activity, LoginActivity.class);
    }

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void startForResult(Activity activity) {
        if (activity == null) {
            return;
        }
        // Request code 102 is shared by the Activity and Fragment variants, so callers match 102
        // in onActivityResult.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 102);
    }

    public static void startForResult(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), 102);
    }

    @Override
    public void refreshData(Void event) {

    }

    @Override
    public void setContentView() {
        setContentView(com.lanmenix.store.R.layout.activity_login);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is not stored here; mPresent is set only through setPresenter.
        getLifecycle().addObserver(new LoginPresent(this));
    }

    @Override
    public void initViews() {
        StatusBarUtil.setTransparentStatusBar(this);

        mBaseView = findViewById(com.lanmenix.store.R.id.view_base);
        // The loading view gets a transparent background, and the base view stays hidden until
        // showLoadingView makes it visible.
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(R.color.transparent));

        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        mPresent.reqToken();
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        ToastUtil.showToast(com.lanmenix.store.R.string.login_success);
        mBaseView.setVisibility(View.GONE);
        mBaseView.setState(4);
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showErrorView(String message) {
        ToastUtil.showToast(com.lanmenix.store.R.string.login_fail);
        mBaseView.setVisibility(View.GONE);
        mBaseView.setState(3);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (LoginPresent) presenter;
    }

    @Override
    public void loginCancelWithErrorCode(String code) {
        // An empty code, as from a null result or null context, gives the plain failure toast;
        // otherwise the code, for example "3", becomes the argument of login_fail_format.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(com.lanmenix.store.R.string.login_fail);
        } else {
            ToastUtil.showToast(String.format(getResources().getString(com.lanmenix.store.R.string.login_fail_format), code));
        }
        mBaseView.setVisibility(View.GONE);
        finishWithResult(false);
    }

    @Override
    public void finishWithResult(boolean isLogin) {
        Intent intent = new Intent();
        intent.putExtra("is_login", isLogin);
        // RESULT_OK is used for both success and failure; the outcome is carried only in is_login.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so leaving by back always reports
        // is_login=false.
        finishWithResult(false);
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }
}
