/*
 * Hosts the password screen: it takes an optional process token and pass key from the launching
 * intent and passes them, only when both are non-empty, as arguments to a navigation graph shown
 * in a single container. The no-argument launch leaves them empty, so the fragment runs in
 * old-password mode.
 */
package com.platform.usercenter.ui.modifypwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.di.component.UserInfoCoreComponent;
import com.platform.usercenter.ui.BaseUserInfoInjectActivity;

/**
 * description 修改密码页面
 */
@Route(name = "修改密码", path = "/user_info/modify/password")
public class ModifyPwdActivity extends BaseUserInfoInjectActivity {

    private static final String PROCESS_TOKEN = "processToken";
    private static final String PASS_KEY = "passKey";
    public UserInfoCoreComponent mUserInfoCoreComponent;

    /**
     * Starts this screen with both values as intent extras and plays the slide-in transition right
     * after startActivity.
     */
    public static void launch(Activity activity, String processToken, String passKey) {
        Intent intent = new Intent(activity, ModifyPwdActivity.class);
        intent.putExtra(PROCESS_TOKEN, processToken);
        intent.putExtra(PASS_KEY, passKey);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
    }

    /**
     * 进入修改界面
     */
    public static void launch(Activity activity) {
        // Empty strings fail the non-empty check in onCreate, so the graph gets no token and the
        // old password field stays visible.
        launch(activity, "", "");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The component is built and injected before super.onCreate, so fragments restored during
        // super.onCreate already find mUserInfoCoreComponent set.
        mUserInfoCoreComponent = UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoCoreComponentFactory().create();
        mUserInfoCoreComponent.injectComponent(UserInfoInject.getInstance());
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        String processToken = getIntent().getStringExtra(PROCESS_TOKEN);
        String passKey = getIntent().getStringExtra(PASS_KEY);
        Bundle bundle = new Bundle();
        // Both values are needed; if either is empty the bundle stays empty and the fragment sees
        // a null processToken.
        if (!TextUtils.isEmpty(processToken) && !TextUtils.isEmpty(passKey)) {
            bundle.putString(PROCESS_TOKEN, processToken);
            bundle.putString(PASS_KEY, passKey);
        }
        NavHostFragment navHostFragment = NavHostFragment.create(R.navigation.nav_setting_pwd, bundle);
        setContentView(R.layout.activity_out);
        getSupportFragmentManager().beginTransaction().replace(R.id.out_container, navHostFragment).commit();
        // Making the host the primary navigation fragment lets system back go through its
        // NavController.
        navHostFragment.getParentFragmentManager().beginTransaction().setPrimaryNavigationFragment(navHostFragment).commit();
    }
}
