/*
 * Shows the full-page third-party login row. It reports isHalfLogin() as false, inflates a fixed
 * layout and hands the layout's root to the base class, which fills it with one button per allowed
 * ThirdType. On creation it clears the stored AuthorizeConstants state and builds a
 * FullThirdEventListener. That listener then receives every third-login event the base class or
 * its observer raises, including the button-click event.
 */
package com.platform.usercenter.ui.third;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.R;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.utils.FullThirdEventListener;

/**
 * 登录页面第三方登录展示
 */
@Route(
        path = "/third_login/third_fragment", name = "底部三方登录的页面")
public class AccountThirdPartyFragment extends BaseThirdPartyFragment {
    public static final int ERROR_ACCOUNT_BOUND = 1111012;
    private static final String TAG = "AccountThirdPartyFragment";
    private FullThirdEventListener mFullThirdEventListener;
    private ThirdLoginViewModel mThirdLoginViewModel;

    @Override
    public boolean isHalfLogin() {
        // False makes the base class add its row directly at full width and launch the agreement
        // check with "ALL" rather than "HALF".
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthorizeConstants.clear();
        // Must follow super.onCreate, since mProcessProvider is only assigned there; onThirdEvent
        // needs this listener to exist before any click.
        mFullThirdEventListener = new FullThirdEventListener(this, mProcessProvider);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 全量三方登录
        return inflater.inflate(R.layout.fragment_account_login_third_party, container, false);
    }

    @Override
    public void onThirdEvent(ThirdLoginObserver.ThirdLoginEvent event) {
        mFullThirdEventListener.onEvent(event);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflated root is cast to ViewGroup, so the layout's root element must be a
        // ViewGroup; the base adds its container as a child of it.
        initThirdModules((ViewGroup) view);
    }


}
