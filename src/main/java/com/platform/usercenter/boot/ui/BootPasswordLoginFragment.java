/*
 * Reads the account and country code from its navigation arguments and sends them, with the typed
 * password, through BootPasswordLoginViewModel. On success it hands the user to the activity-wide
 * BootAccountSessionViewModel, whose live data carries the outcome to its observers. Errors only
 * show a toast, so the page stays open for another try.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Boot password login: signs the account of the previous page in with its password, or opens
 * the forgotten-password page.
 */
public class BootPasswordLoginFragment extends BaseBootFragment {

    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    private BootAccountSessionViewModel mSessionViewModel;
    private BootPasswordLoginViewModel mPasswordLoginViewModel;
    private String mCountryCode;
    private String mUserName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so all boot screens share this session model; the password model
        // below is scoped to this fragment alone.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mPasswordLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootPasswordLoginViewModel.class);
        // Without arguments, the user name and country code stay null and are sent as null.
        if (getArguments() != null) {
            BootPasswordLoginFragmentArgs args = BootPasswordLoginFragmentArgs.fromBundle(getArguments());
            mCountryCode = args.getCountryCode();
            mUserName = args.getUserName();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boot_password_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText password = view.findViewById(R.id.boot_password_edit);
        // The password is read at click time, not when the view is built.
        view.findViewById(R.id.boot_password_login_btn).setOnClickListener(v -> login(password.getText().toString()));
        view.findViewById(R.id.boot_password_forget_tv).setOnClickListener(v ->
                findNavController().navigate(BootPasswordLoginFragmentDirections.actionToFragmentBootForgetPassword()));
    }

    private void login(String password) {
        // An empty password sends nothing and gives no feedback.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Each click starts a new request and a new observer, tied to the view lifecycle so it
        // stops when the view is destroyed; the two trailing arguments are passed as null.
        mPasswordLoginViewModel.passwordLogin(mUserName, mCountryCode, password, null, null).observe(getViewLifecycleOwner(), resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                // mUserInfo is set before the outcome is posted, so observers of the live data can
                // already read the user.
                mSessionViewModel.mUserInfo = resource.data;
                mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.success(resource.data));
            } else if (Resource.isError(resource.status)) {
                toast(resource.message);
            }
        });
    }
}
