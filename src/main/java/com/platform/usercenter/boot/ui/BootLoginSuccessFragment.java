/*
 * Shows the signed-in account after boot login and lets the user go back, skip or continue.
 * onCreate fetches the session view model scoped to the host activity, so events written here
 * reach the activity that observes it. onViewCreated then fills the avatar and name from the
 * account core provider and wires the three buttons to this fragment's onClick. Back finishes the
 * activity, skip posts a skip event and continue posts a logged event, each after a statistics
 * upload.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.utils.RtlUtil;
import com.platform.usercenter.widget.AccountLoginHeadView;

import javax.inject.Inject;
import javax.inject.Named;

public class BootLoginSuccessFragment extends BaseBootFragment implements View.OnClickListener {
    @Inject
    ViewModelProvider.Factory mFactory;

    @Inject
    @Named("is_exp")
    boolean mIsExp;
    private BootAccountSessionViewModel mSessionViewModel;
    private AccountLoginHeadView mAccountLoginHeadView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boot_login_success, container, false);
    }

    private void initView(View root) {
        ImageView avatarView = root.findViewById(R.id.avatar);
        TextView accountView = root.findViewById(R.id.account);
        mAccountLoginHeadView = root.findViewById(R.id.account_login_head_view);

        // Stays null when the provider is missing, in which case the avatar and name keep what the
        // layout sets.
        AccountAndSecondaryToken modelAccount = null;
        try {
            modelAccount = (AccountAndSecondaryToken) HtClient.get()
                    .getComponentService().getProvider(IAccountCoreProvider.class).account();
        } catch (ComponentException e) {
            e.printStackTrace();
        }
        if (modelAccount != null && modelAccount.getAccountInfo() != null) {
            // The avatar is loaded as a circle sized at 50 dp converted to pixels for this
            // screen's density.
            int dpAvatar = DisplayUtils.dip2px(requireContext(), 50F);
            GlideManager.getInstance().setCircularImage(avatarView, modelAccount.getAccountInfo().getAvatar(), true,
                    dpAvatar, R.drawable.ac_boot_avater, false);
            accountView.setText(RtlUtil.getRtlShowName(modelAccount.getAccountInfo().getAccountName()));
        }

        // The head view's right text acts as the skip button; onClick matches it by the tv_right
        // id.
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        View backButtonView = root.findViewById(R.id.back_btn);
        backButtonView.setOnClickListener(this);
        View loginButtonView = root.findViewById(R.id.login_btn);
        loginButtonView.setOnClickListener(this);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onClick(View v) {
        // Finishes the whole host activity without posting an event, so no observer callback runs.
        if (v.getId() == R.id.back_btn) {// 返回按钮
            uploadStatistics(PowerOnLoginTrace.loginSuccessReturnBtn());
            getActivity().finish();
        } else if (v.getId() == R.id.tv_right) {// 跳过按钮
            uploadStatistics(PowerOnLoginTrace.loginSuccessSkipBtn());
            // setValue delivers synchronously on the main thread to active observers; the activity
            // then chooses between a plain skip and dispatching user info.
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
        } else if (v.getId() == R.id.login_btn) {// 继续按钮
            uploadStatistics(PowerOnLoginTrace.loginSuccessContinueBtn());
            // Continue reports logged, which the activity turns into a result with no account
            // data.
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.logged());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate, before onViewCreated wires the buttons, so the view model exists
        // before any click can reach onClick.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        uploadStatistics(PowerOnLoginTrace.loginSuccessPage());
    }
}
