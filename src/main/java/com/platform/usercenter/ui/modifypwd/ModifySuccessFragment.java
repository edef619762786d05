/*
 * Shows the screen that confirms a password change and ends the host activity once the user leaves
 * it. The system back press, the toolbar arrow and the bottom button all go through close(), so
 * every exit finishes the whole activity instead of popping a fragment. The ViewModel factory is
 * filled in by injection before use.
 */
package com.platform.usercenter.ui.modifypwd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;

import javax.inject.Inject;

public class ModifySuccessFragment extends BaseUserInfoInjectFragment {

    @Inject
    ViewModelProvider.Factory mFactory;

    private LottieAnimationView mSafeAnimationView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Passing this fragment as the lifecycle owner ties the callback to the fragment, so back
        // presses are intercepted only while it is alive; it is created enabled so it takes effect
        // at once.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_pwd_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_title_modify_pwd);
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> close());

        mSafeAnimationView = view.findViewById(R.id.check_animation_view);

        view.findViewById(R.id.fragment_register_nextstep_btn).setOnClickListener(v -> close());
    }

    /**
     * Finishing the activity, rather than going back, keeps the user from returning to the
     * password form that has already been submitted.
     */
    private void close() {
        requireActivity().finish();
    }
}
