/*
 * Shows a full-screen, untitled dialog where the user picks one-key login or account login.
 * Closing and account login are not handled here; they are signalled by setting values on
 * OneKeyViewModel. One-key login navigates straight from this fragment. The view model is scoped
 * to the host activity, so the activity and sibling fragments share the same mClose, mFullLogin
 * and selectSimIndex. A child fragment looked up through ARouter fills the third_one_key container
 * when the route returns a fragment.
 */
package com.platform.usercenter.ui.onkey.login;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ac.utils.FontUtils;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;

@VisitPage()
public class ChooseLoginFragment extends BaseInjectDialogFragment {


    public static final String TAG = ChooseLoginFragment.class.getSimpleName();

    /**
     * Must already be injected when onCreate runs, because onCreate passes it to
     * ViewModelProviders.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    ARouter mRouter;
    private NearButton mTvOneKeyLogin;
    private NearButton mBtnAccountLogin;
    private OneKeyViewModel mOneKeyViewModel;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Uploaded once per attach, while onResume uploads a separate page trace every time the
        // dialog returns to the foreground.
        AutoTrace.Companion.get().upload(LoginRegisterTrace.page());

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start_onekey_loading, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate, before the dialog is built, so the full-screen no-title
        // theme takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);

        SessionViewModel mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // Using requireActivity() as the owner shares one instance with everything else scoped to
        // the same activity. requireActivity throws IllegalStateException if the fragment is not
        // attached.
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        getLifecycle().addObserver(new HomeDispatchObserver(this));
        UCLogUtil.i(TAG, "onCreate");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvOneKeyLogin = view.findViewById(R.id.tvOnekeyLogin);
        mBtnAccountLogin = view.findViewById(R.id.btnAccountLogin);

        view.findViewById(R.id.ivClose).setOnClickListener(v -> cancel());
        FontUtils.setSansTypeface(mBtnAccountLogin, true);
        FontUtils.setSansTypeface(mTvOneKeyLogin, true);
        // The route may not resolve to a fragment; a null result skips the transaction and leaves
        // the third_one_key container empty.
        Fragment thirdOneKeyFragment = (Fragment) mRouter.build("/third_login/third_one_key_fragment").navigation();
        if (thirdOneKeyFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.third_one_key, thirdOneKeyFragment).commit();

        }
        // The listener returns true for every key, so this dialog consumes all key events. Only
        // back leads to cancel; other keys are swallowed and do nothing.
        requireDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                cancel();
            }
            return true;
        });
        oneKeyLoginImpl();
        passwordLoginImpl();
    }


    private void cancel() {
        // Closing is handed off: setting mClose to true leaves dismissal to whatever observes that
        // value.
        mOneKeyViewModel.mClose.setValue(true);
    }

    private void oneKeyLoginImpl() {
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AutoTrace.Companion.get().upload(LoginHalfTrace.selfLoginBtn());
                // Example: two supported entries open the SIM selection screen with type_business
                // "LOGIN". One entry, or three, takes the else branch.
                if (mOneKeyViewModel.mSupportedList.size() == 2) {
                    ChooseLoginFragment.this.findNavController()
                            .navigate(ChooseLoginFragmentDirections.actionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo("LOGIN"));
                } else {
                    // Reads entry 0, so this branch expects mSupportedList to hold at least one
                    // entry. The chosen card index is stored on the shared view model before
                    // navigating.
                    mOneKeyViewModel.selectSimIndex = mOneKeyViewModel.mSupportedList.get(0).mUsefulCardIndex;
                    ChooseLoginFragment.this.findNavController()
                            .navigate(R.id.action_fragment_mul_choose_login_to_fragment_onekey_login);
                }

            }
        }, mTvOneKeyLogin);
    }

    private void passwordLoginImpl() {
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AutoTrace.Companion.get().upload(LoginHalfTrace.accountLoginBtn());
                UCLogUtil.i(TAG, "open.guide.login");
                // Like cancel, this only signals the host through the shared view model; the
                // fragment does not navigate itself.
                mOneKeyViewModel.mFullLogin.setValue(true);
            }
        }, mBtnAccountLogin);
    }

    @Override
    public void onResume() {
        super.onResume();
        AutoTrace.Companion.get().upload(LoginRegisterOldTrace.chooseLoginPage());
    }
}
