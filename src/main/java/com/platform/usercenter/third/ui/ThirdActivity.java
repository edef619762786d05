/*
 * Runs the third-party login and account-binding flow inside one activity, and an intent extra
 * picks the first screen. onCreate reads the half-screen flag and sets the orientation. init then
 * creates the activity-scoped ThirdAccountViewModel. On a fresh start it stores the process token
 * and loads the first fragment; on recreation it only restores the workflow code.
 * instanceFistFragment maps the fragment name to a fragment, sets the global workflow code in
 * ThirdConstant and fills the view model from the intent. A progress LiveData observer drives a
 * dialog fragment, and a separate spinner dialog backs showLoading and hideLoading. Back press
 * cancels the whole flow, and onDestroy clears the workflow.
 */
package com.platform.usercenter.third.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.ac.utils.UcNavigationUtils;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.dialog.AccountDialogFragment;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountBindInfo;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseAccountActivity;

import java.util.List;
import java.util.Map;

@Route(name = "三方登录对外暴露界面", path = "/third_login/third_login_page")
@VisitPage(pid = "ThirdActivity")
public class ThirdActivity extends BaseAccountActivity {

    /**
     * Log tag used when reading the first fragment name fails.
     */
    public static final String TAG = "ThirdActivity";

    /**
     * Created in init. instanceFistFragment and the progress observer both use it, so init must
     * create it before either of them runs.
     */
    private ThirdAccountViewModel viewModel;
    /**
     * full loading
     */
    private Dialog mLoadingDialog;
    /**
     * full 注册/登录结果
     */
    public static final int RESULT_CODE_SUCCESS = 10000;
    /**
     * full 取消注册/登录
     */
    public static final int RESULT_CODE_CANCEL = 10001;


    /**
     * full 第一个fragment
     */
    public static final String FIRST_FRAGMENT = "FIRST_FRAGMENT";
    /**
     * third 是否直接进入全屏
     */
    public static final String FROM_FULL_SCREEN = "FULL_SCREEN";
    /**
     * full 绑定账号信息
     */
    public static final String KEY_BIND_ACCOUNT_INFO = "bind_account_info";
    /**
     * full 绑定用户数据
     */
    public static final String KEY_CHANGE_BIND_USER_DATA = "change_bind_error_data";
    /**
     * full 第一个Fragment相关请求数据
     */
    public static final String KEY_PROCESS_TOKEN = "process_token_key";
    /**
     * half 输入验证码、立即注册、输入密码、立即注册 携带过来的mProcessToken
     */
    public static final String PROCESS_TOKEN = "processToken";
    /**
     * half step1 输入验证码、立即注册、输入密码、立即注册 携带过来的手机号
     */
    public static final String MOBILE = "mobile";
    /**
     * half step1 输入验证码、立即注册、输入密码、立即注册 携带过来的区码
     */
    public static final String PHONE_COUNTRY_CODE = "phoneCountryCode";
    public static final String THIRD_CONFIRM_IDENTITY_FRAGMENT = "ThirdConfirmIdentityFragment";
    public static final String THIRD_COUNTRY_REGION_FRAGMENT = "ThirdCountryRegionFragment";
    public static final String THIRD_ACCOUNT_BIND_FRAGMENT = "ThirdAccountBindFragment";
    public static final String THIRD_CHANGE_BIND_FRAGMENT = "ThirdChangeBindFragment";
    public static final String THIRD_ACCOUNT_LIST_FRAGMENT = "ThirdAccountListFragment";
    public static final String THIRD_INPUT_CODE_FRAGMENT = "ThirdInputCodeFragment";
    public static final String THIRD_SET_PASS_FRAGMENT = "ThirdSetPassFragment";

    //fab change bind
    public static final String THIRD_CHANGE_BIND_FRAGMENT_FOR_HALF = "ThirdChangeBindFragmentForHalf";

    /**
     * Saved as true by onSaveInstanceState. In the progress observer it makes a recreated activity
     * skip one show request, then resets.
     */
    private static final String SWITCH_MODE = "switch_mode";

    public static final String KEY_FROM_EVENT = "from_event";

    /**
     * Bundle key for the ThirdConstant workflow code, so the code survives recreation.
     */
    private static final String KEY_FLOW = "KEY_FLOW";

    /**
     * The savedInstanceState passed to onCreate, kept for the progress observer; it is null on a
     * fresh start.
     */
    private Bundle mBundle;
    /**
     * 是否半屏
     */
    private boolean isHalf;

    /**
     * Must run after onCreate has set isHalf, because it copies that flag into the view model. The
     * fullscreen flag defaults to false when the extra is absent.
     */
    private void init(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory())
                .get(ThirdAccountViewModel.class);
        //whether it is fullscreeen
        viewModel.isFromFullscreen = getIntent().getExtras().getBoolean(FROM_FULL_SCREEN, false);
        viewModel.halfLogin = isHalf;
        // Only a fresh start reads the intent and adds the first fragment. On recreation the
        // fragment manager brings back its own fragments, so only the workflow code needs
        // restoring.
        if (savedInstanceState == null) {
            //初始化获取初始数据
            initGetIntent();
            //加载第一个fragment
            loadFirstFragment();
        } else {
            //HOT START
            int flow = savedInstanceState.getInt(KEY_FLOW, ThirdConstant.getCurWorkflow());
            // If KEY_FLOW is missing, the fallback is the current global value, so the workflow
            // stays unchanged.
            ThirdConstant.setCurWorkflow(flow);
        }
        //开始执行监听
        start();
    }


    /**
     * 初始化获取初始数据 第一个Fragment相关请求数据 processToken
     */
    private void initGetIntent() {
        // A missing token is stored as an empty string under PROCESS_TOKEN in application-wide
        // shared preferences.
        String processToken = getIntent().getExtras().getString(KEY_PROCESS_TOKEN, "");
        SPreferenceCommonHelper.setString(getApplicationContext(), PROCESS_TOKEN, processToken);
        ThirdConstant.initThirdPartyName(this);
    }

    /**
     * 加载第一个Fragment
     */
    private void loadFirstFragment() {
        // The fragment name comes from the FIRST_FRAGMENT string extra, with the extras bundle as
        // a second try. A thrown exception is only logged and leaves fragmentName null.
        Intent intent = getIntent();
        if (intent != null) {
            String fragmentName = null;
            Bundle args = null;
            try {
                args = intent.getExtras();
                fragmentName = intent.getStringExtra(FIRST_FRAGMENT);
                if (TextUtils.isEmpty(fragmentName)) {
                    fragmentName = args.getString(FIRST_FRAGMENT);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            //处理fab更改账号
            if (THIRD_CHANGE_BIND_FRAGMENT_FOR_HALF.equals(fragmentName)) {
                //更改绑定账号
                ThirdConstant.setCurWorkflow(302);
                // The error data arrives as a JSON string here, unlike the Serializable extra used
                // for THIRD_CHANGE_BIND_FRAGMENT. A null parse result leaves the view model
                // unchanged.
                String errorData = args.getString("errorData");
                ErrorData data = new Gson().fromJson(errorData, ErrorData.class);
                if (data != null) {
                    viewModel.setBindLoginError(data);
                }
                // Reuses a dialog already registered under this tag, otherwise creates a new one,
                // then shows it under the same tag.
                DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("halfChangeBindDialog");
                if (dialog == null) {
                    dialog = new HalfThirdChangeBindFragment();
                }
                dialog.show(getSupportFragmentManager(), "halfChangeBindDialog");
            } else {
                // An unknown or null name yields null, and switchFirst then finishes the activity.
                Fragment fragment = instanceFistFragment(fragmentName);
                switchFirst(fragment, args);
            }
        }
    }

    /**
     * Every match sets a workflow code before building the fragment. The first four names are
     * compared ignoring case; the last three need an exact match. For example,
     * "thirdaccountbindfragment" gives workflow 200, but "thirdsetpassfragment" matches nothing
     * and returns null.
     */
    private BaseThirdFragment instanceFistFragment(String fragmentName) {
        BaseThirdFragment result = null;
        if (THIRD_COUNTRY_REGION_FRAGMENT.equalsIgnoreCase(fragmentName)) {
            ThirdConstant.setCurWorkflow(100);
            result = new ThirdCountryRegionPassFragment();
        } else if (THIRD_ACCOUNT_BIND_FRAGMENT.equalsIgnoreCase(fragmentName)) {
            //绑定账号
            ThirdConstant.setCurWorkflow(200);
            result = new ThirdAccountBindFragment();
        } else if (THIRD_CHANGE_BIND_FRAGMENT.equalsIgnoreCase(fragmentName)) {
            ThirdConstant.setCurWorkflow(300);
            // Read as a Serializable extra. When it is absent, the view model keeps its earlier
            // bind error.
            ErrorData errorData = (ErrorData) getIntent().getSerializableExtra(KEY_CHANGE_BIND_USER_DATA);
            if (errorData != null) {
                viewModel.setBindLoginError(errorData);
            }
            result = new ThirdChangeBindFragment();
        } else if (THIRD_ACCOUNT_LIST_FRAGMENT.equalsIgnoreCase(fragmentName)) {
            //绑定账号列表
            ThirdConstant.setCurWorkflow(400);
            // The bind accounts arrive as a JSON array string and are converted to a list before
            // the list fragment is created.
            String jsonBindAccount = getIntent().getStringExtra(KEY_BIND_ACCOUNT_INFO);
            List<ThirdAccountBindInfo> list = JsonUtils.stringToArray(jsonBindAccount, ThirdAccountBindInfo[].class);
            viewModel.setBindInfoList(list);
            result = new ThirdAccountListFragment();
        } else if (THIRD_INPUT_CODE_FRAGMENT.equalsIgnoreCase(fragmentName)) {
            ThirdConstant.setCurWorkflow(300);
            Bundle bundle = getIntent().getExtras();
            String mobile = bundle.getString(MOBILE);
            String phoneCode = bundle.getString(PHONE_COUNTRY_CODE);
            String processToken = bundle.getString(PROCESS_TOKEN);
            // The phone-based branches all seed a TYPE_PHONE account from the mobile and
            // country-code extras. Each also saves the passed process token in the view model.
            ThirdAccountInfo info = new ThirdAccountInfo(ThirdAccountInfo.TYPE_PHONE);
            info.account = mobile;
            info.phoneCountryCode = phoneCode;
            viewModel.setAccountInfo(info);
            viewModel.saveProcessToken(processToken);
            result = new ThirdInputCodeFragment();
        } else if (THIRD_SET_PASS_FRAGMENT.equals(fragmentName)) {
            ThirdConstant.setCurWorkflow(301);
            Bundle bundle = getIntent().getExtras();
            String processToken = bundle.getString(PROCESS_TOKEN);
            String mobile = bundle.getString(MOBILE);
            String phoneCode = bundle.getString(PHONE_COUNTRY_CODE);
            ThirdAccountInfo info = new ThirdAccountInfo(ThirdAccountInfo.TYPE_PHONE);
            info.account = mobile;
            info.phoneCountryCode = phoneCode;
            viewModel.saveProcessToken(processToken);
            viewModel.setAccountInfo(info);
            result = new ThirdSetPassFragment();
        } else if (THIRD_CONFIRM_IDENTITY_FRAGMENT.equals(fragmentName)) {
            //更改绑定账号
            ThirdConstant.setCurWorkflow(303);
            Bundle bundle = getIntent().getExtras();
            String processToken = bundle.getString(PROCESS_TOKEN);
            CheckValidateCodeAndUserstatusBean.ErrorData identityInfo = JsonUtils.stringToClass(
                    bundle.getString("identityInfo"),
                    CheckValidateCodeAndUserstatusBean.ErrorData.class);
            viewModel.setIdentityInfo(identityInfo);
            viewModel.saveProcessToken(processToken);
            String mobile = bundle.getString(MOBILE);
            String phoneCode = bundle.getString(PHONE_COUNTRY_CODE);
            ThirdAccountInfo info = new ThirdAccountInfo(ThirdAccountInfo.TYPE_PHONE);
            info.account = mobile;
            info.phoneCountryCode = phoneCode;
            // Only this branch marks the account info as half screen.
            info.screenType = "HALF_SCREEN";
            viewModel.setAccountInfo(info);
            result = new ThirdConfirmIdentityFragment();
            // Tags the identity screen with the register event in its own arguments.
            Bundle data = new Bundle();
            data.putString("from_event_id", "register");
            result.setArguments(data);
        }
        return result;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The core component must be injected into AccountUiInject before AccountUiInject can
        // inject this activity. Both steps happen before onCreate.
        AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create().injectComponent(AccountUiInject.getInstance());
        AccountUiInject.getInstance().inject(this);
    }

    /**
     * 开始执行监听
     */
    private void start() {
        /**
         * 核心 dialog
         */
        viewModel.mProgressLiveData.observe(this, (ProgressBean progress) -> {
            // Reuses the dialog already registered under the tag. A new one takes its tip and
            // cancel flag from the current ProgressBean, while a reused dialog keeps the ones it
            // was built with.
            AccountDialogFragment dialog = (AccountDialogFragment) supportFragment(AccountDialogFragment.TAG);
            if (dialog == null) {
                dialog = AccountDialogFragment.newInstance(progress.getTip(), progress.isCancel());
            }
            if (progress.isShow()) {
                // An added dialog is dismissed first, so the next show does not act on a dialog
                // that is already attached.
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                }
                // After recreation mBundle holds SWITCH_MODE true. The first show request is then
                // dropped and the flag cleared, so later requests show normally.
                if (mBundle == null || !mBundle.getBoolean(SWITCH_MODE, false)) {
                    dialog.show(getSupportFragmentManager(), AccountDialogFragment.TAG);
                } else {
                    mBundle.putBoolean(SWITCH_MODE, false);
                }
            } else if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
        });
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the progress observer in the recreated activity tell that it is coming back from
        // saved state.
        outState.putBoolean(SWITCH_MODE, true);
        //当前工作流
        outState.putInt(KEY_FLOW, ThirdConstant.getCurWorkflow());
    }

    /**
     * 跳转第一个fragment界面，为空时关闭页面
     *
     * @param targetFragment
     */
    public void switchFirst(Fragment targetFragment, Bundle bundle) {
        // A null fragment means the name was not recognised, so the activity closes. Otherwise the
        // first screen goes in without animation but is still added to the back stack.
        if (targetFragment == null) {
            finish();
        } else {
            replaceFragment(0, targetFragment, false, true, bundle);
        }
    }

    /**
     * 跳转界面
     *
     * @param targetFragment
     */
    public void switchFragment(Fragment targetFragment) {
        // Shows the next screen with slide animations, adds it to the back stack and passes no
        // arguments.
        replaceFragment(0, targetFragment, true, true, null);
    }

    /**
     * 带参跳转
     *
     * @param targetFragment
     * @param bundle
     */
    public void switchFragment(Fragment targetFragment, Bundle bundle) {
        // Same as switchFragment without a bundle, but a non-null bundle replaces the target's
        // arguments.
        replaceFragment(0, targetFragment, true, true, bundle);
    }

    /**
     * 替换界面
     *
     * @param container
     * @param targetFragment
     * @param animation
     * @param addToBackStack
     * @param bundle
     */
    public void replaceFragment(int container, Fragment targetFragment, boolean animation, boolean addToBackStack, Bundle bundle) {
        // A null target is ignored. A container of 0 means R.id.container.
        if (targetFragment != null) {
            if (bundle != null) {
                targetFragment.setArguments(bundle);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            try {
                //定义动画
                if (animation) {
                    // The four animations apply in order to enter, exit, pop-enter and pop-exit.
                    ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                            R.anim.push_right_in, R.anim.push_right_out);
                }
                if (container == 0) {
                    container = R.id.container;
                }
                if (addToBackStack) {
                    ft.replace(container, targetFragment).addToBackStack(null);
                } else {
                    ft.replace(container, targetFragment);
                }
                // Allows the commit even after the state is saved. Any exception from building or
                // committing is only logged.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Uses the shared loading string as the title and sets no cancel listener.
        showLoading(com.platform.usercenter.data.R.string.NXcolor_loading_view_access_string, null);
    }

    /**
     * 显示加载框
     *
     * @param title
     * @param cancelListener
     */
    public void showLoading(int title, DialogInterface.OnCancelListener cancelListener) {
        // Does nothing while the activity is finishing. The spinner is created once and reused,
        // and a title id of 0 or less keeps the previous title.
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new NearRotatingSpinnerDialog(this);
            }
            if (title > 0) {
                mLoadingDialog.setTitle(getString(title));
            }
            // Replaces the cancel listener on every call, so passing null removes an earlier one.
            mLoadingDialog.setOnCancelListener(cancelListener);
            // Shows the dialog only if it is hidden. A failure in show is logged, not thrown.
            if (!mLoadingDialog.isShowing() && !isFinishing()) {
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                    UCLogUtil.e(e);
                }
            }
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        // Dismisses without a try block, unlike hideLoadingDialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Guards dismiss with a try block; onDestroy uses this method, after super.onDestroy has run.
     */
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        }
    }

    /**
     * @return 加载框是否正在显示
     */
    public boolean isLoading() {
        // Returns false when the spinner has never been created.
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /**
     * 显示网络异常时的提示
     */
    public boolean showNetErrorToast() {
        // True only when the activity is not finishing and NetInfoHelper reports no connection.
        // The toast appears only in that case, so callers can branch on the result.
        boolean isError = !isFinishing() && !NetInfoHelper.isConnectNet(this);
        if (isError) {
            CustomToast.showToast(this, R.string.network_status_tips_no_connect);
        }
        return isError;
    }

    public void statisticsCloseAccountBindPage() {
        // Uploads a close-page trace for the bind screen, using the login/register event id.
        String eventId = ThirdLoginStatistic.eventIdLoginRegister();
        AutoTrace.Companion.get().upload(ThirdOldTrace.thirdActivity(eventId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the global workflow code so the next launch does not inherit this flow's code.
        ThirdConstant.clearWorflow();
        hideLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // Checks the fragment currently in the container, so the trace event fits the screen being
        // left.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof ThirdAccountBindFragment) {
            statisticsCloseAccountBindPage();
        }
        if (fragment instanceof ThirdChangeBindFragment) {
            // The trace set is chosen from the ThirdLoginStatistic tag: half-screen events for
            // "login_half", full-screen events otherwise.
            Map<String, String> eventId = ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBindReturnBtn() : LoginFullTrace.changeBindReturnBtn();
            AutoTrace.Companion.get().upload(eventId);
        }
        // Every back press ends the whole activity with RESULT_CODE_CANCEL. It does not pop the
        // fragment back stack.
        setResult(RESULT_CODE_CANCEL);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the callback after passing it to the superclass.
        UCLogUtil.d("onActivityResult==================");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the progress observer can see the saved state.
        mBundle = savedInstanceState;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        UcNavigationUtils.unScrollPage(this, getResources().getColor(R.color.navigation_bar_color));
        // Pads follow the sensor; other devices get a non-sensor orientation.
        if (UCDeviceTypeFactory.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        //判断全屏还是半屏
        Intent intent = getIntent();
        // isHalf stays false when the extra is absent.
        if (intent != null && intent.hasExtra("key_isHalfLogin")) {
            isHalf = intent.getBooleanExtra("key_isHalfLogin", false);
        }
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        // Runs last, after isHalf is known and the content view holding R.id.container exists.
        init(savedInstanceState);
    }

}
