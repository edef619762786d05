/*
 * Shows a single password field and a next button. On submit it checks the password locally, then
 * either logs in without a password or registers and logs in, depending on the flow origin stored
 * in the activity-scoped SessionViewModel. mShowType is true when the host is
 * AccountLoginActivity, and it decides how back closes the screen, whether LoginFullTrace or
 * LoginHalfTrace events are uploaded, and whether the window tint and HomeDispatchObserver are
 * applied. Results arrive through mUserInfoObserver, which saves the user on the session view
 * model and signals completion there.
 */
package com.platform.usercenter.ui.register;

import com.platform.usercenter.ui.nav.PlatformNavController;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.PasswordInputViewAllInOne;

import javax.inject.Inject;

@VisitPage(pid = "AccountSetPasswordFragment")
public class AccountSetPasswordFragment extends BaseInjectFragment {

  public static final String TAG = AccountSetPasswordFragment.class.getSimpleName();
  /**
   * Replaced in onCreate before any other use, so the default true never takes effect.
   */
  private boolean mShowType = true;
  /**
   * Needs to be injected before onCreate, because every ViewModelProviders call there uses it.
   */
  @Inject
  ViewModelProvider.Factory mFactory;
  private RegisterViewModel mRegisterViewModel;
  private AccountLoginHeadView mAccountLoginHeadView;
  private PasswordInputViewAllInOne mEtPwd;
  private NearButton mBtnNext;
  private LoginViewModel mLoginViewModel;
  private SessionViewModel mSessionViewModel;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_register_set_password, container, false);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The callback is registered with this fragment as lifecycle owner. It only handles back
    // presses while the fragment is started, and it is removed when the fragment is destroyed.
    requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        close();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Activity activity = requireActivity();
    mShowType = activity instanceof AccountLoginActivity;
    if (!mShowType) {
      //非一登，页面处理透明度以及软键盘模式
      TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
      requireActivity().getWindow().setSoftInputMode(245);
    }
    super.onCreate(savedInstanceState);
    // The session model is scoped to the activity, so it shares the user name, country code,
    // process token and flow origin with other screens, and a completion flag set here reaches the
    // activity. The login and register models are scoped to this fragment.
    mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
    mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
    mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
    if (!mShowType) {
      getLifecycle().addObserver(new HomeDispatchObserver(this));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Screenshots are blocked here and allowed again in onPause, so the block only applies while
    // the password screen is in the foreground.
    ScreenUtils.setDisableScreenShot(requireActivity());
    AutoTrace.Companion.get().upload(mShowType ? LoginFullTrace.setPassword("login") : LoginHalfTrace.setPassword("login"));
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
  }


  private void initView(View view) {
    mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
    mEtPwd = view.findViewById(R.id.input_password_layout_1);
    mBtnNext = view.findViewById(R.id.fragment_register_nextstep_btn);
    // resetSubmitBtn runs again at the end of initView, so an empty field still leaves the button
    // disabled.
    mBtnNext.setEnabled(true);
    mBtnNext.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        requestSetPassword();
      }
    });
    mEtPwd.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void afterTextChanged(Editable s) {
        resetSubmitBtn(mBtnNext);
      }
    });
    // Posted on the password view, so the keyboard is requested on the UI thread 300 ms after the
    // view is set up.
    mEtPwd.postDelayed(() -> {
      showSoftInput();
    }, 300);
    mAccountLoginHeadView.getBackView().setOnClickListener(v -> close());
    mBtnNext.setText(getString(R.string.ac_ui_uc_next));
    resetSubmitBtn(mBtnNext);
  }

  private void close() {
    if (mShowType) {
      PlatformNavController navController = findNavController();
      // Pops back to fragment_login and keeps it on the stack, because inclusive is false.
      navController.popBackStack(R.id.fragment_login, false);
    } else {
      // Outside AccountLoginActivity, closing sends a login-fail broadcast with reason cancel to
      // the requesting package recorded in GlobalReqPackageManager. It then clears that record and
      // finishes the activity.
      SendBroadCastHelper.sendLoginFailBroadcast(requireContext(),
          GlobalReqPackageManager.getInstance().getPackageName(),
          30001004, "cancel");
      GlobalReqPackageManager.getInstance().clearReqPackage();
      requireActivity().finish();
    }
    // Runs after both branches and always uses LoginFullTrace, whatever mShowType is.
    AutoTrace.Companion.get().upload(LoginFullTrace.setPasswordSkipBtn("login"));
  }

  private void requestSetPassword() {
    String password = mEtPwd.getInputContentNoTrim();

    int viewId = 0;
    boolean isGoToFocus = true;
    // Results 1, 2 and 3 select the empty, length and content error messages, and any other result
    // counts as valid. For example, a result of 2 shows the length error toast and returns before
    // any request is made.
    switch (StringUtil.checkPswIsLegal(password)) {
      case 1:
        viewId = R.string.ac_ui_quick_register_set_psw_empty;
        break;
      case 2:
        viewId = R.string.ac_ui_quick_register_set_psw_length_error;
        break;
      case 3:
        viewId = R.string.ac_ui_quick_register_set_psw_error;
        break;
      default:
        isGoToFocus = false;
    }
    if (isGoToFocus) {
      CustomToast.showToast(requireActivity(), viewId);
      return;
    }
    // The keyboard is hidden only after the password passes validation, so on an error the user
    // can keep typing.
    KeyboardUtils.hideSoftKeyboard(mEtPwd);
    String userName = mSessionViewModel.mUserName;
    String from = mSessionViewModel.mFrom;
    // Only these three origins start a request. For any other value of mFrom, the keyboard is
    // hidden and nothing is sent.
    if (TextUtils.equals(from, "free_pass_normal_register")
        || TextUtils.equals(from, "no_pass_login")) {
      // Both branches report to the same observer, bound to the view lifecycle so that updates
      // stop once the view is destroyed.
      mLoginViewModel.noPasswordLogin(mSessionViewModel.mProcessToken, mSessionViewModel.mCountryCode, userName, password).observe(getViewLifecycleOwner(), mUserInfoObserver);
    } else if (TextUtils.equals(from, "free_pass_one_key_register")) {
      mRegisterViewModel.registerAndLogin(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode, password,
          "", "", mSessionViewModel.mProcessToken).observe(getViewLifecycleOwner(), mUserInfoObserver);
    }
  }

  /**
   * On success with non-null data, the user is wrapped with origin no_pass_login for every flow,
   * including one-key register, and mLoginRegisterProcessComplete is set to true on the shared
   * model. On error, the trace reason is the code concatenated with the message, for example code
   * 1001 and message x give 1001x.
   */
  private final Observer<Resource<UserInfo>> mUserInfoObserver = data -> {
    if (Resource.isSuccessed(data.status) && data.data != null) {
      mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("no_pass_login", data.data);
      mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
      AutoTrace.Companion.get().upload(mShowType ? LoginFullTrace.setPasswordNextBtn("success", "login") : LoginHalfTrace.setPasswordNextBtn("success", "login"));
    } else if (Resource.isError(data.status)) {
      CustomToast.showToast(requireActivity(), data.message);
      AutoTrace.Companion.get().upload(mShowType ? LoginFullTrace.setPasswordNextBtn(data.code + data.message, "login") : LoginHalfTrace.setPasswordNextBtn(data.code + data.message, "login"));
    } else if (Resource.isLoading(data.status)) {
      AutoTrace.Companion.get().upload(mShowType ? LoginFullTrace.setPasswordNextBtn("loading", "login") : LoginHalfTrace.setPasswordNextBtn("loading", "login"));
    }
  };

  @Override
  public void onPause() {
    super.onPause();
    ScreenUtils.setAllowScreenShot(requireActivity());
  }

  private void resetSubmitBtn(NearButton btn) {
    // Enables the button whenever getInputContent is non-empty. Length and character rules are
    // left to requestSetPassword, which reads getInputContentNoTrim instead.
    boolean isTrue = TextUtils.isEmpty(mEtPwd.getInputContent());
    btn.setEnabled(!isTrue);
  }

  private void showSoftInput() {
    // Focus is requested first so the keyboard opens for the password input.
    mEtPwd.getInputText().requestFocus();
    KeyboardUtils.showSoftInput(mEtPwd.getInputText());
  }
}
